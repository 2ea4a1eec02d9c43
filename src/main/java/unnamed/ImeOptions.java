/*
 * Immutable set of keyboard options compared field by field. DEFAULT serves as the shared
 * baseline: not single-line, capitalization 0, autocorrect on, keyboard type 1, action 1 and
 * LocaleSet.EMPTY hint locales.
 */
package unnamed;

public final class ImeOptions {
   public final boolean autoCorrect;
   public final int keyboardType;
   public final boolean singleLine;
   public final int capitalization;
   public final int imeAction;
   public final LocaleSet hintLocales;
   public static final ImeOptions DEFAULT;

   public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction, LocaleSet hintLocales) {
      this.singleLine = singleLine;
      this.capitalization = capitalization;
      this.autoCorrect = autoCorrect;
      this.keyboardType = keyboardType;
      this.imeAction = imeAction;
      this.hintLocales = hintLocales;
   }

   @Override
   public boolean equals(Object other) {
      // Identity short-circuits to true, and any non-ImeOptions, including null, is unequal. The
      // five primitive fields must match exactly, and hintLocales is compared with areEqual.
      if (this != other) {
         if (other instanceof ImeOptions) {
            ImeOptions var2 = (ImeOptions)other;
            if (this.singleLine != var2.singleLine || this.capitalization != var2.capitalization || this.autoCorrect != var2.autoCorrect || this.keyboardType != var2.keyboardType || this.imeAction != var2.imeAction || !Equality.areEqual(this.hintLocales, var2.hintLocales)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Folds the five primitive fields in constructor order through the ShortcutFactory mixers,
      // then adds the hash of hintLocales' locales list.
      int hash = Boolean.hashCode(this.singleLine) * 31;
      hash = ShortcutFactory.mixBoolean(ShortcutFactory.mixInt(this.capitalization, hash, 31), 31, this.autoCorrect);
      hash = ShortcutFactory.mixInt(this.keyboardType, hash, 31);
      hash = ShortcutFactory.mixInt(this.imeAction, hash, 961);
      return this.hintLocales.locales.hashCode() + hash;
   }

   @Override
   public String toString() {
      String var1 = Capitalizations.nameOf(this.capitalization);
      String var2 = KeyboardTypes.nameOf(this.keyboardType);
      String var3 = ImeActions.nameOf(this.imeAction);
      // The three int codes are printed through their name lookups, and platformImeOptions is
      // always printed as null because this class holds no such field.
      return "ImeOptions(singleLine=" + this.singleLine + ", capitalization=" + var1 + ", autoCorrect=" + this.autoCorrect + ", keyboardType=" + var2 + ", imeAction=" + var3 + ", platformImeOptions=null, hintLocales=" + this.hintLocales + ")";
   }

   static {
      // Created once when the class loads and shared by every user of DEFAULT.
      DEFAULT = new ImeOptions(false, 0, true, 1, 1, LocaleSet.EMPTY);
   }
}

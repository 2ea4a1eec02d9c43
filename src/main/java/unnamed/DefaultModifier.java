/*
 * Neutral uw0 whose fold returns the initial value, whose predicate check always passes, and whose
 * combination yields the other operand unchanged.
 */
package unnamed;

public final class DefaultModifier implements uw0 {
  public static final DefaultModifier INSTANCE = new DefaultModifier();

  @Override
  public Object a(h90 operation, Object initial) {
    return initial;
  }

  @Override
  public boolean b(ActionFunction predicate) {
    return true;
  }

  @Override
  public uw0 c(uw0 other) {
    return other;
  }

  @Override
  public String toString() {
    return "Modifier";
  }
}

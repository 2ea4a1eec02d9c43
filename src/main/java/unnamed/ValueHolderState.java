/*
 * Local value map that treats only the noKey sentinel as empty and returns the holder's current
 * state value from getResult.
 */
package unnamed;

public final class ValueHolderState extends LocalValueMap {
   public ValueHolder state;

   @Override
   public boolean isEmpty(LocalKey key) {
      return key == Equality.noKey;
   }

   @Override
   public Object getResult() {
      LocalKey key = CoreUtils.defaultKey;
      if (key != Equality.noKey) {
         Checks.fail("Check failed.");
      }

      return this.state.valueState.getValue();
   }
}

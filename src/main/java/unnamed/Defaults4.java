/*
 * Holds one shared Style default, built once in the static initializer from a DefaultFactory.
 */
package unnamed;

public abstract class Defaults4 {
   public static final Style LocalDefault;

   public Defaults4() {
   }

   static {
      DefaultFactory factory = new DefaultFactory((byte) 20);
      LocalDefault = new Style(factory, (byte) 1);
   }
}

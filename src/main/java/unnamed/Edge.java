/*
 * Lists three sides (top, left and right) and no bottom.
 */
package unnamed;

public enum Edge {
   TOP,
   LEFT,
   RIGHT;

   private Edge() {
   }
}

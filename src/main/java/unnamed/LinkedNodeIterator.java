/*
 * Walks a chain of linked nodes from current to end inclusive, stepping to previous when direction
 * is 0 and to next otherwise. onNodeRemoved adjusts both ends when a node leaves the chain.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends LinkedNodeBase implements Iterator {
    public final byte direction;
    public LinkedNode end;
    public LinkedNode current;

   public LinkedNodeIterator(LinkedNode current, LinkedNode end, byte direction) {
      this.direction = direction;
      this.end = end;
      this.current = current;
   }

   @Override
   public void onNodeRemoved(LinkedNode removed) {
      LinkedNode last = this.end;
      if(last == removed && removed == this.current) {
         this.current = null;
         this.end = null;
         last = null;
      }

      if(last == removed) {
         switch(this.direction) {
         case 0:
            // End moves one node back toward current, against the walk direction, so the remaining
            // range shrinks.
            last = last.next;
            break;
         default:
            last = last.previous;
         }

         this.end = last;
      }

      LinkedNode node = this.current;
      if(node == removed) {
         // A removed current that is also the end, or that has no end left, finishes the walk;
         // otherwise current steps on.
         if(node != last && last != null) {
            node = this.step(node);
         } else {
            node = null;
         }

         this.current = node;
      }

   }

   public final LinkedNode step(LinkedNode node) {
      switch(this.direction) {
      case 0:
         return node.previous;
      default:
         return node.next;
      }
   }

   public boolean hasNext() {
      return this.current != null;
   }

   public Object next() {
      LinkedNode node = this.current;
      LinkedNode last = this.end;
      LinkedNode following;
      // After returning the end node, or when there is no end, current becomes null and hasNext
      // turns false.
      if(node == last || last == null) {
         following = null;
      } else {
         following = this.step(node);
      }

      this.current = following;
      return node;
   }
}

/*
 * Yields the ints first, first+step, and so on up to last, keeping the next value to hand out and
 * a flag that turns false once last itself has been returned.
 */
package app.ranges;

import java.util.NoSuchElementException;

import collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
   private final int finalElement;
   private boolean hasNext;
   private final int step;
   private int next;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.finalElement = last;
      boolean hasElements = true;
      if (step > 0 ? first > last : first < last) {
         hasElements = false;
      }

      this.hasNext = hasElements;
      // An empty run parks next on last, so the first nextInt call reaches the throwing branch.
      this.next = hasElements ? first : last;
   }

   @Override
   public int nextInt() {
      int value = this.next;
      // Iteration ends only when next equals last exactly, so last must be reachable from first by
      // whole steps; e.g. (1, 3, 1) yields 1, 2, 3 and then throws.
      if (value != this.finalElement) {
         this.next = this.step + value;
      } else {
         if (!this.hasNext) {
            throw new NoSuchElementException();
         }

         this.hasNext = false;
      }

      return value;
   }

   @Override
   public boolean hasNext() {
      return this.hasNext;
   }
}

/*
 * Closed int range with step 1, where emptiness means first greater than last and all empty ranges
 * count as equal.
 */
package app.ranges;

import internal.DefaultConstructorMarker;

public final class IntRange extends IntProgression {
   static {
      // Both instances are created at class load and not kept.
      new Companion(null);
      new IntRange(1, 0);
   }

   public IntRange(int first, int last) {
      super(first, last, 1);
   }

   public boolean equals(Object other) {
      if (other instanceof IntRange) {
         // Any two empty ranges are equal whatever their bounds, so 5..1 equals 9..0.
         if (this.isEmpty() && ((IntRange)other).isEmpty()) {
            return true;
         } else {
            return this.getFirst() == ((IntRange)other).getFirst() && this.getLast() == ((IntRange)other).getLast();
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Empty ranges share hash -1 to stay consistent with equals; 1..3 hashes to 1*31+3 = 34.
      return this.isEmpty() ? -1 : this.getFirst() * 31 + this.getLast();
   }

   @Override
   public boolean isEmpty() {
      return this.getFirst() > this.getLast();
   }

   public String toString() {
      return this.getFirst() + ".." + this.getLast();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

/*
 * Describes a stepped run of ints by its first value, last value and step, and hands iteration to
 * IntProgressionIterator. isEmpty decides from the sign of step which way the run goes.
 */
package app.ranges;

import collections.IntIterator;

/**
 * Ints from first towards last in steps of step, last included when reached.
 */
public class IntProgression implements Iterable<Integer> {
    public static final Companion Companion = new Companion();

    private final int first;
    private final int last;
    private final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public final int getFirst() {
        return first;
    }

    public final int getLast() {
        return last;
    }

    public boolean isEmpty() {
        // A positive step runs upward and a zero or negative step downward: (1, 5, 2) is not
        // empty, (5, 1, 1) is empty, and (5, 1, -1) is not empty because 5 < 1 is false.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public IntIterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Passes the three values through unchanged to the constructor.
         */
        public IntProgression fromClosedRange(int rangeStart, int rangeEnd, int step) {
            return new IntProgression(rangeStart, rangeEnd, step);
        }
    }
}

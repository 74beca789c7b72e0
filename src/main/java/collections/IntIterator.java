/*
 * Base class for iterators that produce primitive ints; subclasses write nextInt, and next boxes
 * its value for Iterator callers.
 */
package collections;

import java.util.Iterator;

/**
 * Iterator over primitive ints; next boxes nextInt.
 */
public abstract class IntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }

    @Override
    public void remove() {
        // Every iterator built on this class refuses removal.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

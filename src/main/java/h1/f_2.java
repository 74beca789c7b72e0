package h1;

/**
 * A compiled statement: p0 inserts and returns the row id, v updates or deletes and returns the
 * row count.
 */
public interface f_2 extends d_2 {
    long p0();

    int v();
}

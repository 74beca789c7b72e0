/*
 * Holds two view ID values, assigned once during class initialization.
 */
package app.res;

/**
 * 视图 ID。
 */
public final class ViewIds {
    static {
        first = 0x7f0a0002;
        second = 0x7f0a0017;
    }

    public static final int first;

    public static final int second;
}

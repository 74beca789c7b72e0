/*
 * Its only constructor is private, so no instance can exist outside this class.
 */
package internal;

/**
 * Marks the synthetic overload of a constructor; only null is ever passed.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}

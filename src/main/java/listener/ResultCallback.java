/*
 * Generic over the success type T and the error type E.
 */
package listener;

/**
 * Result of a fetch or download: the value, or the error.
 */
public interface ResultCallback<T, E> {
    void onSuccess(T result);

    void onError(E error);
}

/*
 * Callback carrying either a result value or a failure message.
 */
package callback;

/**
 * Result of a dialog, ad or permission request: the value, or a failure message.
 */
public interface ResultCallback<T> {
    void onResult(T result);

    void onFailure(String message);
}

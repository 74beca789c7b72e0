/*
 * Two-outcome callback: onSuccess carries the typed result, onError a message.
 */
package app.callback;

public interface BooleanCallback<T> {
    void onSuccess(T result);

    void onError(String message);
}

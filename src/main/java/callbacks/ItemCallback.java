/*
 * Callback carrying either the loaded item or a failure message.
 */
package callbacks;

public interface ItemCallback<T> {
    void onSuccess(T item);

    void onFailure(String message);
}

/*
 * Handle returned for a registered listener; unregister removes it.
 */
package app.keyboard;

public interface ListenerRegistration {
    void unregister();
}

/*
 * Callback told whether the keyboard has just opened or closed.
 */
package app.keyboard;

public interface KeyboardListener {
    void onKeyboardVisibilityChanged(boolean isOpen);
}

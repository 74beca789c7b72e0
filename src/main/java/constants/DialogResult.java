/*
 * The three ways a yes/no dialog can end: positive, negative or cancelled.
 */
package constants;

/**
 * How a yes/no dialog was closed.
 */
public enum DialogResult {
    KEY_POSITIVE_BUTTON,
    KEY_NEGATIVE_BUTTON,
    KEY_CANCEL
}

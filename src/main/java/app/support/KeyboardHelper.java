/*
 * Hides or shows the soft keyboard for whichever view currently holds focus in an activity,
 * through the system InputMethodManager. Both calls do nothing when the activity is null or no
 * view has focus.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper
{
    private static KeyboardHelper instance;

    private KeyboardHelper() {}

    public static KeyboardHelper getInstance()
    {
        synchronized (KeyboardHelper.class) {
            if (instance == null) {
                synchronized (KeyboardHelper.class) {
                    if (instance == null) {
                        instance = new KeyboardHelper();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Passes HIDE_NOT_ALWAYS, so a keyboard that was opened with a forced show request stays
     * visible.
     */
    public void hideKeyboard(Activity activity)
    {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * SHOW_IMPLICIT marks the request as not directly user-initiated, so the system may decline to
     * show the keyboard.
     */
    public void showKeyboard(Activity activity)
    {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

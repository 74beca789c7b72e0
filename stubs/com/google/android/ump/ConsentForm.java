// Stand-in for UMP's ConsentForm: consent is never required, so showing it dismisses at once.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

// Stand-in for Google Mobile Ads' FullScreenContentCallback: hooks a full-screen ad calls.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}

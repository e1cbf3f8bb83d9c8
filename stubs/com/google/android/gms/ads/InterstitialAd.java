// Stand-in for Google Mobile Ads' interstitial: no network is used. loadAd makes it loaded (its
// listener hears onAdLoaded once one is set); show() opens and at once closes the placeholder,
// telling the listener onAdOpened and then onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        if (loaded) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            // Both calls happen within show, unlike the real interstitial, which closes only when
            // the user dismisses it.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}

// Stand-in for the Facebook Audience Network's NativeAd: no network is used; loading succeeds at
// once and onAdLoaded is posted to the main looper, as the real callback arrives there.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private AdListener listener;
    private boolean destroyed;

    /**
     * Both arguments are ignored here, while the real ad uses the placement id to request an ad.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}

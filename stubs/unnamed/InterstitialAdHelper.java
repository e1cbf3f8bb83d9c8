// Stand-in for the ad network's interstitial: no network is used. loadAd makes it loaded (its
// listener hears onAdLoaded once one is set); show() opens and at once closes the placeholder,
// telling the listener onAdOpened and then onAdClosed.
package unnamed;

import android.content.Context;

public class InterstitialAdHelper {
    private InterstitialListener listener;
    private boolean loaded;

    public InterstitialAdHelper(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void setListener(InterstitialListener listener) {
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
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}

/*
 * Holds the ad unit ids that ad views read as constants. It also decides, on each call, whether
 * ads appear by asking ConnectivityManager for the active network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ad unit ids handed to the ad views, and whether ads are shown at all. The ids are placeholders,
 * not a real account's.
 */
public class AdConfig {
    public static final String bannerUnitId = "banner-placeholder";
    public static final String interstitialUnitId = "interstitial-placeholder";
    public static final String nativePlacementId = "native-placeholder";

    // Ads are shown only while the device has a connected network.
    public static boolean shouldShowAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both give null here, and
        // null reads as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}

// Stand-in for the ad network's interstitial listener: what an interstitial tells the screen.
package unnamed;

public interface InterstitialListener {
    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();
}

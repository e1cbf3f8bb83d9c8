/*
 * Home screen that launches the voice calculator, the normal calculator and the help screen, and
 * carries an interstitial ad and a native ad. onCreate works in a fixed order: it initialises the
 * SDK and logs app activation, requests the interstitial, requests the native ad into its
 * container, and only then runs bindViews. bindViews wires the buttons, whose click handlers read
 * the interstitial field. Pressing back does not close this screen; it opens one of two other
 * screens depending on AdConfig.
 */
package com.tools.apps.speak.calculator.voicecalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tools.apps.speak.calculator.voicecalculator.welcome.ExitMainActivity;
import com.tools.apps.speak.calculator.voicecalculator.welcome.Splash1;

import unnamed.AdConfig;
import unnamed.SettingsLoader;
import unnamed.SettingsManager;

public class ActivityHome extends Activity
{
    /**
     * Shared settings singleton; bindViews overwrites it with the values SettingsLoader reads for
     * this context.
     */
    protected SettingsManager settings = SettingsManager.getInstance();

    private LinearLayout nativeAdContainer;
    LinearLayout startButton, normalCalcyButton, helpButton;
    public static NativeAd nativeAd;
    private TextView  buttonC;


    /**
     * Same pattern as the history screen's loader, but with its own static field. The ad view is
     * added only on a successful load, errors are ignored, and onDestroy destroys the stored ad.
     */
    public static void loadNativeAd(final Context context, final LinearLayout adContainer, String adId,
                                     final NativeAdView.Type adType) {
        nativeAd = new NativeAd(context, adId);
        nativeAd.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(context, nativeAd, adType);
                adContainer.addView(adView);
            }

            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        nativeAd.loadAd();
    }

    private void bindViews() {
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        startButton = (LinearLayout) findViewById(R.id.btn_start);
        normalCalcyButton = (LinearLayout) findViewById(R.id.btn_normal_calcy);
        helpButton = (LinearLayout) findViewById(R.id.btn_help);
        buttonC = (TextView) findViewById(R.id.buttonC);

        // Settings are applied here, before any listener is attached, so no button click can run
        // ahead of them.
        settings.apply(SettingsLoader.load(this));
        // Each button first starts its target screen and then shows the interstitial only if one
        // has finished loading; otherwise navigation happens with no ad.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityHome.this, ActivityCalculator.class));

                if (interstitialAd.isLoaded()) {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }


            }
        });
        normalCalcyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityHome.this, NormalCalcyActivity.class));
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }

            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityHome.this, ActivityHelp.class));
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }


            }
        });

    }

    /**
     * Created once by loadInterstitial during onCreate and reloaded after each close, so the
     * button handlers reuse it for every click.
     */
    private InterstitialAd interstitialAd;

    /**
     * Requests the first ad at once. The listener set afterwards acts only on close, reloading so
     * an ad is ready for the next click. Load failures are ignored, which leaves isLoaded false so
     * the buttons skip the ad.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // reload so the next click has an ad ready
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }


    /**
     * super is not called, so back never finishes this activity by itself. It always starts
     * another screen: the splash screen when ads are enabled, the exit screen otherwise.
     */
    @Override
    public void onBackPressed() {
        if(AdConfig.shouldShowAds(this)){
            startActivity(new Intent(getApplicationContext(), Splash1.class));
        } else {
            startActivity(new Intent(getApplicationContext(), ExitMainActivity.class));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        loadInterstitial();

        // Uses the taller HEIGHT_400 layout, against HEIGHT_100 on the history screen.
        loadNativeAd(ActivityHome.this, (LinearLayout) findViewById(R.id.native_ad_container), AdConfig.nativePlacementId, NativeAdView.Type.HEIGHT_400);

        bindViews();
    }

    /**
     * Releases the static native ad and nulls the field, so the next load starts fresh.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }


}

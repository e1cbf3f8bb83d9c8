/*
 * Shows the stored history entries for one calculator in a list, with a native ad above them.
 * onCreate reads the calcName extra, loads that calculator's entries from HistoryLog and falls
 * back to a one-line placeholder when there are none. confirmClearHistory asks before wiping the
 * same calculator's entries, then swaps the placeholder in. The ad lives in a static field that
 * loadNativeAd fills and onDestroy releases.
 */
package com.tools.apps.speak.calculator.voicecalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.HistoryLog;

public class ActivityHistory extends Activity {

	private ListView historyList;
	private ArrayAdapter<String> historyAdapter;

	private ArrayList<String> historyItems;
	private HistoryLog historyDatabase;
	/**
	 * Single-item array shown in place of the list whenever there are no entries, both at start
	 * and right after a clear.
	 */
	private String[] emptyHistoryMessage = { "There is  no history yet" };
	/**
	 * Key passed to HistoryLog for both loading and clearing; it is set from the launching intent
	 * in onCreate.
	 */
	private String calcName = "";
	public static NativeAd nativeAd;

	/**
	 * Creates the ad and stores it in the static field so onDestroy can release it. The rendered
	 * view is added to the container only once loading succeeds, so a failed load leaves the
	 * container empty. Calling this again replaces the stored ad.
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

	public void confirmClearHistory() {
		new AlertDialog.Builder(ActivityHistory.this)
				.setTitle("Clear History")
				.setMessage("Do you want to clear history?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears by the same key used to load. It then replaces the adapter rather
						// than emptying the old one, because after a clear the list must show the
						// placeholder.
						historyDatabase.clearHistory(calcName);
						historyAdapter = new ArrayAdapter<String>(
								ActivityHistory.this,
								android.R.layout.simple_list_item_1,
								emptyHistoryMessage);
						historyList.setAdapter(historyAdapter);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void onClick(View v) {
		confirmClearHistory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		loadNativeAd(ActivityHistory.this, (LinearLayout) findViewById(R.id.native_ad_container), AdConfig.nativePlacementId, NativeAdView.Type.HEIGHT_100);
		historyList = (ListView) findViewById(R.id.listView);
		historyDatabase = new HistoryLog(this);
		calcName = getIntent().getStringExtra("calcName");

		// An empty result selects the placeholder adapter, so the list never appears blank.
		historyItems = historyDatabase.loadHistory(calcName);
		if (historyItems.isEmpty()) {
			historyAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, emptyHistoryMessage);
		} else {
			historyAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, historyItems);
		}
		historyList.setAdapter(historyAdapter);
		ImageView backArrow = (ImageView) findViewById(R.id.ivback);
		backArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
		super.onDestroy();
	}

	/**
	 * The home item finishes the screen. Every item, handled or not, is still passed to super, and
	 * super's result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:

		}

		return super.onOptionsItemSelected(item);
	}
}

// Stand-in for the Facebook Audience Network's NativeAdView: render gives a plain placeholder of
// the type's height, marked "Ad".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class NativeAdView {
    public enum Type {
        HEIGHT_100(100), HEIGHT_400(400);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    private NativeAdView() {
    }

    /**
     * The nativeAd argument is ignored, unlike the real render, which fills the view with that
     * ad's content.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.rgb(255, 224, 130));
        int height = (int) (type.heightDp * context.getResources().getDisplayMetrics().density);
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return placeholder;
    }
}

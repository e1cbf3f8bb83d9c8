// Stand-in for Google Mobile Ads' AdSize: the size of a banner, in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 320 by 50 dp, unlike the real smart banner, which spans the screen width.
     */
    public static final AdSize SMART_BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}

// Stand-in for the ad network's AdSize: the size of a banner, in dp.
package unnamed;

public class AdSize {
    public static final AdSize bannerSize = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}

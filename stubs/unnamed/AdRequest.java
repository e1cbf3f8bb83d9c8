// Stand-in for the ad network's AdRequest: a request carries nothing, as no network is asked.
package unnamed;

public class AdRequest {
    private AdRequest() {
    }

    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the ad SDK's ad request, which no registry here serves: it carries nothing; nothing
// reaches a network.
package ads;

public final class AdRequest {
    public static final class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

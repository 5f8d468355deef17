// Stand-in for the ad SDK's configuration, which no registry here serves: the builder sets no
// field, so width and height stay 0; nothing reaches a network.
package ads;

public final class AdConfig {
    private final int width;
    private final int height;

    private AdConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static final class AdConfigBuilder {
        public AdConfig build() {
            return new AdConfig(0, 0);
        }
    }
}

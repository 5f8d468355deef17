// Stand-in for the ad SDK's ad event listener, which no registry here serves; nothing reaches a
// network.
package ads;

public interface AdEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(AdError error);

    void onAdImpression();

    void onAdOpened();

    void onAdSwipeGestureClicked();

    void onAdSwipeGestureShown();
}

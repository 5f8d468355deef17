// Stand-in for the ad SDK's load callback, which no registry here serves; nothing reaches a
// network.
package ads;

public interface LoadCallback {
    void onAdFailedToLoad(AdError error);

    void onAdLoaded(Object ad);
}

// Stand-in for the ad SDK's banner size, which no registry here serves: it keeps nothing;
// nothing reaches a network.
package ads;

import android.content.Context;

public final class AdSize {
    /**
     * width is in dp.
     */
    public static AdSize forWidth(Context context, int width) {
        return new AdSize();
    }
}

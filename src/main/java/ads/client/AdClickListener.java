/*
 * Declares a binder interface with a single click callback, onAdClicked.
 */
package ads.client;

import android.os.IInterface;

public interface AdClickListener extends IInterface {
    public abstract void onAdClicked();
}

/*
 * Declares a binder interface with one callback, onAdMetadataChanged, which takes no arguments.
 */
package ads.client;

import android.os.IInterface;

public interface AdMetadataListener extends IInterface {
    public abstract void onAdMetadataChanged();
}

/*
 * Declares a binder interface whose one callback, onError, receives an AdErrorParcel.
 */
package ads.client;

import android.os.IInterface;

public interface AdErrorListener extends IInterface {
    public abstract void onError(AdErrorParcel error);
}

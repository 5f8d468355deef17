/*
 * Declares a binder interface that receives paid-event values and reports whether they are
 * enabled.
 */
package ads.client;

import android.os.IInterface;

public interface PaidEventListener extends IInterface {
    public abstract void onPaidEvent(AdValueParcel value);

    boolean isPaidEventEnabled();
}

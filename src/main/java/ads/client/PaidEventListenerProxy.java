/*
 * Sends paid-event calls across a binder: onPaidEvent writes the value and issues code 1, while
 * isPaidEventEnabled issues code 2 and takes its answer from the reply.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Ic;
import com.google.android.gms.internal.ads.Kc;

public final class PaidEventListenerProxy extends Ic implements PaidEventListener {
    PaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final void onPaidEvent(AdValueParcel value) {
        Parcel data = a();
        Kc.d(data, value);
        I0(1, data);
    }

    @Override
    public final boolean isPaidEventEnabled() {
        // The reply is recycled after its value has been extracted, so it must not be used
        // afterwards.
        Parcel reply = D0(2, a());
        boolean enabled = Kc.g(reply);
        reply.recycle();
        return enabled;
    }
}

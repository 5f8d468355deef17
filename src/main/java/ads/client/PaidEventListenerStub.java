/*
 * Receiving side of the paid-event listener, paired with PaidEventListenerProxy: code 1 unparcels
 * an AdValueParcel and calls onPaidEvent, code 2 answers isPaidEventEnabled, and other codes
 * return false. asInterface picks a local object or a proxy for a given binder.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Kc;

public abstract class PaidEventListenerStub extends Jc implements PaidEventListener {
    public PaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    public static PaidEventListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Same-process binders return their local listener directly, remote ones get a
        // PaidEventListenerProxy, and a null binder gives null.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        if (localInterface instanceof PaidEventListener) {
            return (PaidEventListener) localInterface;
        }
        return new PaidEventListenerProxy(iBinder);
    }

    @Override
    protected final boolean Y5(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            boolean isPaidEventEnabled = isPaidEventEnabled();
            reply.writeNoException();
            // The answer is written as an int, 1 for enabled and 0 otherwise, after
            // writeNoException.
            reply.writeInt(isPaidEventEnabled ? 1 : 0);
            return true;
        }
        AdValueParcel value = (AdValueParcel) Kc.a(parcel, AdValueParcel.CREATOR);
        Kc.c(parcel);
        onPaidEvent(value);
        reply.writeNoException();
        return true;
    }
}

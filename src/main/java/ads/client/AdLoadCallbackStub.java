/*
 * Receives load-callback transactions on the binder side and routes them to the abstract
 * AdLoadCallback methods that subclasses such as AdLoadCallbackAdapter implement;
 * AdLoadCallbackProxy is the sending counterpart.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Kc;

/**
 * Code 1 calls onAdLoaded. Code 2 reads an AdErrorParcel and passes it to onAdFailedToLoad. Other
 * codes return false.
 */
public abstract class AdLoadCallbackStub extends Jc implements AdLoadCallback {
    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    protected final boolean Y5(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            AdErrorParcel error = (AdErrorParcel) Kc.a(parcel, AdErrorParcel.CREATOR);
            // The error is fully read before the callback runs, and both handled codes finish with
            // writeNoException before returning true.
            Kc.c(parcel);
            onAdFailedToLoad(error);
        } else {
            onAdLoaded();
        }
        reply.writeNoException();
        return true;
    }
}

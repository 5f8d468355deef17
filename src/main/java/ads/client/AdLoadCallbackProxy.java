/*
 * Sends load-callback events across a binder: onAdLoaded goes out as code 1 with an empty parcel,
 * and onAdFailedToLoad goes out as code 2 with the error written in, matching AdLoadCallbackStub's
 * dispatch.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Ic;
import com.google.android.gms.internal.ads.Kc;

public final class AdLoadCallbackProxy extends Ic implements AdLoadCallback {
    AdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final void onAdFailedToLoad(AdErrorParcel error) {
        Parcel data = a();
        Kc.d(data, error);
        I0(2, data);
    }

    @Override
    public final void onAdLoaded() {
        I0(1, a());
    }
}

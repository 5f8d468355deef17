/*
 * Sends ad-listener callbacks across a binder: each method builds a data parcel with a(), adds any
 * argument, and hands it to I0 with a fixed code. The codes (1 click, 2 integer failure, 3 loaded,
 * 4 opened, 5 closed, 6 impression, 7 swipe shown, 8 error parcel, 9 swipe clicked) are the ones
 * AdListenerStub switches on, so a change on one side must be mirrored on the other.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Ic;
import com.google.android.gms.internal.ads.Kc;

public final class AdListenerProxy extends Ic implements RemoteAdListener {
    AdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdFailedToLoadCode(int errorCode) {
        Parcel data = a();
        data.writeInt(errorCode);
        I0(2, data);
    }

    @Override
    public final void onAdImpression() {
        I0(6, a());
    }

    @Override
    public final void onAdSwipeGestureShown() {
        I0(7, a());
    }

    @Override
    public final void onAdLoaded() {
        I0(3, a());
    }

    @Override
    public final void onAdClicked() {
        I0(1, a());
    }

    @Override
    public final void onAdOpened() {
        I0(4, a());
    }

    @Override
    public final void onAdClosed() {
        I0(5, a());
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        I0(9, a());
    }

    @Override
    public final void onAdFailedToLoadError(AdErrorParcel error) {
        Parcel data = a();
        Kc.d(data, error);
        I0(8, data);
    }
}

/*
 * Decodes incoming ad-listener transactions in Y5 and turns each code into the matching
 * RemoteAdListener callback, mirroring AdListenerProxy's code table. Handled codes end with
 * writeNoException and return true; unknown codes return false without touching the reply.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Kc;

public abstract class AdListenerStub extends Jc implements RemoteAdListener {
    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    protected final boolean Y5(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1:
                onAdClicked();
                break;
            case 2:
                int errorCode = parcel.readInt();
                // The argument is read in full and Kc.c is called on the parcel before the
                // callback runs, the same order that code 8 follows.
                Kc.c(parcel);
                onAdFailedToLoadCode(errorCode);
                break;
            case 3:
                // acknowledged without a callback
                break;
            case 4:
                onAdOpened();
                break;
            case 5:
                onAdClosed();
                break;
            case 6:
                onAdImpression();
                break;
            case 7:
                onAdSwipeGestureShown();
                break;
            case 8:
                // The error object is obtained from Kc.a using AdErrorParcel.CREATOR and then
                // cast.
                AdErrorParcel error = (AdErrorParcel) Kc.a(parcel, AdErrorParcel.CREATOR);
                Kc.c(parcel);
                onAdFailedToLoadError(error);
                break;
            case 9:
                onAdSwipeGestureClicked();
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}

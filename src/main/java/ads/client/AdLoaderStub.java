/*
 * Dispatches loader transactions to RemoteAdLoader methods through a chain of code checks: 1 loads
 * one request, 2 returns the adapter name, 3 reports whether a load is running, 4 returns response
 * info, and 5 loads with an extra int limit. Query codes write writeNoException first and then the
 * value, so the caller must read them in that order; codes outside 1 to 5 return false.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Kc;

public abstract class AdLoaderStub extends Jc implements RemoteAdLoader {
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    protected final boolean Y5(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            return false;
                        }
                        AdRequestParcel request = (AdRequestParcel) Kc.a(parcel, AdRequestParcel.CREATOR);
                        // For code 5 the int follows the request in the parcel, so it can only be
                        // read after the request.
                        int limit = parcel.readInt();
                        Kc.c(parcel);
                        loadAdWithLimit(request, limit);
                        reply.writeNoException();
                        return true;
                    }
                    String responseInfo = getResponseInfo();
                    reply.writeNoException();
                    reply.writeString(responseInfo);
                    return true;
                }
                boolean isLoading = isLoading();
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false.
                reply.writeInt(isLoading ? 1 : 0);
                return true;
            }
            String adapterName = getAdapterName();
            reply.writeNoException();
            reply.writeString(adapterName);
            return true;
        }
        AdRequestParcel singleRequest = (AdRequestParcel) Kc.a(parcel, AdRequestParcel.CREATOR);
        Kc.c(parcel);
        loadAd(singleRequest);
        reply.writeNoException();
        return true;
    }
}

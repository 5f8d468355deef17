/*
 * Client side of the loader interface: loadAd writes the request into a parcel and issues it as
 * code 1, which AdLoaderStub decodes back into loadAd.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Ic;
import com.google.android.gms.internal.ads.Kc;

public final class AdLoaderProxy extends Ic implements RemoteAdLoader {
    AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final void loadAd(AdRequestParcel request) {
        Parcel data = a();
        Kc.d(data, request);
        I0(1, data);
    }
}

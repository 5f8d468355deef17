/*
 * Sends the metadata-changed notification across a binder as code 1 with an empty parcel;
 * AdMetadataListenerStub.asInterface creates it for remote binders.
 */
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.Ic;

public final class AdMetadataChangedProxy extends Ic implements AdMetadataListener {
    AdMetadataChangedProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    @Override
    public final void onAdMetadataChanged() {
        I0(1, a());
    }
}

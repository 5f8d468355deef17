/*
 * Receiving side of the metadata listener: Y5 calls onAdMetadataChanged for code 1 and rejects
 * other codes, while asInterface turns a raw binder into a usable AdMetadataListener.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Jc;

public abstract class AdMetadataListenerStub extends Jc implements AdMetadataListener {
    protected AdMetadataListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    public static AdMetadataListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder living in this process returns its own local object, so calls skip parceling;
        // any other binder is wrapped in a proxy, and a null binder yields null.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
        if (localInterface instanceof AdMetadataListener) {
            return (AdMetadataListener) localInterface;
        }
        return new AdMetadataChangedProxy(iBinder);
    }

    @Override
    protected final boolean Y5(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        onAdMetadataChanged();
        reply.writeNoException();
        return true;
    }
}

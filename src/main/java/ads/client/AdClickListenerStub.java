/*
 * Receives incoming binder calls for the click listener: Y5 handles only code 1, calling
 * onAdClicked and then writing an empty success reply, and returns false for any other code.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.Jc;

public abstract class AdClickListenerStub extends Jc implements AdClickListener {
    public AdClickListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    protected final boolean Y5(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        onAdClicked();
        reply.writeNoException();
        return true;
    }
}

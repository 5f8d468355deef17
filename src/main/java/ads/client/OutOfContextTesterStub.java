/*
 * Receiving side of the tester interface: for code 1, Y5 reads a string and two wrapped binders
 * and then calls runTest; other codes return false.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Kc;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class OutOfContextTesterStub extends Jc implements OutOfContextTester {
    public OutOfContextTesterStub() {
        super("com.google.android.gms.ads.internal.client.IOutOfContextTester");
    }

    @Override
    protected final boolean Y5(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        String readString = parcel.readString();
        // Each strong binder is converted with IObjectWrapper.Stub.asInterface; the read order
        // must match OutOfContextTesterProxy's write order, or the fields would shift.
        IObjectWrapper first = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        IObjectWrapper second = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        Kc.c(parcel);
        runTest(readString, first, second);
        reply.writeNoException();
        return true;
    }
}

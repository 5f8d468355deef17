/*
 * Sends runTest across a binder as code 1, writing the string followed by the two wrappers;
 * OutOfContextTesterStub reads them back in exactly that order.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Ic;
import com.google.android.gms.internal.ads.Kc;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class OutOfContextTesterProxy extends Ic implements OutOfContextTester {
    OutOfContextTesterProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTester");
    }

    @Override
    public final void runTest(String str, IObjectWrapper first, IObjectWrapper second) {
        Parcel data = a();
        data.writeString(str);
        Kc.f(data, first);
        Kc.f(data, second);
        I0(1, data);
    }
}

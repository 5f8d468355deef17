/*
 * Asks a remote creator for a tester: newOutOfContextTester writes both arguments and a fixed int,
 * sends code 1 through D0, and turns the binder returned in the reply into an OutOfContextTester.
 * The reply parcel is recycled only after the binder has been read from it.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Ic;
import com.google.android.gms.internal.ads.Kc;
import com.google.android.gms.internal.ads.Tm;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class OutOfContextTesterCreatorProxy extends Ic implements IInterface {
    OutOfContextTesterCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
    }

    public final OutOfContextTester newOutOfContextTester(IObjectWrapper wrapper, Tm tm, int i) {
        OutOfContextTester outOfContextTester;
        Parcel data = a();
        Kc.f(data, wrapper);
        Kc.f(data, tm);
        data.writeInt(241806000);
        Parcel reply = D0(1, data);
        IBinder binder = reply.readStrongBinder();
        // A null binder in the reply yields a null tester; a binder from this process is used
        // directly, and any other binder is wrapped in OutOfContextTesterProxy.
        if (binder == null) {
            outOfContextTester = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
            if (localInterface instanceof OutOfContextTester) {
                outOfContextTester = (OutOfContextTester) localInterface;
            } else {
                outOfContextTester = new OutOfContextTesterProxy(binder);
            }
        }
        reply.recycle();
        return outOfContextTester;
    }
}

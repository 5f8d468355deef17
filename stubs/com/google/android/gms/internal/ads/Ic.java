// Stand-in for the ad SDK's binder proxy base, which no registry here serves: it only wraps
// Binder.transact; nothing reaches a network.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class Ic implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected Ic(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Transacts, throws what the remote side threw, and recycles both parcels.
     */
    protected final void I0(int code, Parcel data) {
        D0(code, data).recycle();
    }

    /**
     * Transacts and returns the reply, read past its exception header; the caller
     * recycles it. data is recycled here.
     */
    protected final Parcel D0(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
        return reply;
    }
}

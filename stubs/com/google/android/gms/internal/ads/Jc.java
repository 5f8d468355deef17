// Stand-in for the ad SDK's binder stub base, which no registry here serves: it only dispatches
// local Binder calls; nothing reaches a network.
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Jc extends Binder implements IInterface {
    protected Jc(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Checks the interface token of call codes and hands them to Y5; system codes go to Binder.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return Y5(code, data, reply, flags);
    }

    /**
     * Reads the arguments of code after the token, calls the interface and writes the reply.
     * Returns false for an unknown code.
     */
    protected abstract boolean Y5(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}

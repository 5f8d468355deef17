package ads.client;

import android.os.IInterface;

import remote.RemoteObject;

/**
 * Binder interface with one call that takes a string and two remote objects.
 */
public interface OutOfContextTester extends IInterface {
    public abstract void runTest(String str, RemoteObject first, RemoteObject second);
}

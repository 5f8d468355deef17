/*
 * Declares a binder interface with one call, runTest, which takes a string and two object
 * wrappers.
 */
package ads.client;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface OutOfContextTester extends IInterface {
    public abstract void runTest(String str, IObjectWrapper first, IObjectWrapper second);
}

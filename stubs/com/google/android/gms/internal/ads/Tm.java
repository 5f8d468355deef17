// Stand-in for an ad SDK binder interface, which no registry here serves: only its binder is
// passed on; nothing reaches a network.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface Tm extends IInterface {
}

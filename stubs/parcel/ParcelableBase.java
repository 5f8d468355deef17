// Stand-in for the SDK's safe-parcelable base class, which no registry here serves; nothing
// reaches a network.
package parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}

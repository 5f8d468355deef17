/*
 * Carries a load request across a binder as two plain fields. writeToParcel writes the content URL
 * and then the child-directed tag with no safe-parcel headers, and CREATOR reads them back in that
 * order. A change to one side must be made to the other.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A load request as it crosses the binder: the content URL, then the child-directed treatment tag
 * (-1 when unspecified).
 */
public final class AdRequestParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new Parcelable.Creator<AdRequestParcel>() {
        @Override
        public AdRequestParcel createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the string is read before the int, as
            // written.
            return new AdRequestParcel(parcel.readString(), parcel.readInt());
        }

        @Override
        public AdRequestParcel[] newArray(int size) {
            return new AdRequestParcel[size];
        }
    };
    public final String contentUrl;
    public final int tagForChildDirectedTreatment;

    public AdRequestParcel(String contentUrl, int tagForChildDirectedTreatment) {
        this.contentUrl = contentUrl;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.contentUrl);
        parcel.writeInt(this.tagForChildDirectedTreatment);
    }
}

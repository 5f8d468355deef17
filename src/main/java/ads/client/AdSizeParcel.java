/*
 * Carries an ad width and height as a safe-parcelable, built either from two ints or from an
 * AdConfig.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.AdConfig;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdSizeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new AdSizeParcelCreator();
    public final int width;
    public final int height;

    public AdSizeParcel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public AdSizeParcel(AdConfig config) {
        this.width = config.getWidth();
        this.height = config.getHeight();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header marks where the object starts so that finishObjectHeader can record its size.
        // Width is written as field 1 and height as field 2, and those ids must stay matched with
        // whatever reads this parcel back.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.width);
        SafeParcelWriter.writeInt(parcel, 2, this.height);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

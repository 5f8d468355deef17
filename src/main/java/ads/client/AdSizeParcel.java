package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.AdConfig;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Width and height are copied once at construction, so later changes to an AdConfig are not seen.
 */
public final class AdSizeParcel extends ParcelableBase {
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
        // Field ids 1 for width and 2 for height must match the ids the creator reads.
        int header = ParcelWriter.begin(parcel);
        ParcelWriter.writeInt(parcel, 1, this.width);
        ParcelWriter.writeInt(parcel, 2, this.height);
        ParcelWriter.end(parcel, header);
    }
}

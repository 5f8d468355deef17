package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads field 1 as width and 2 as height, as AdSizeParcel writes them; other ids are skipped.
 */
public final class AdSizeParcelCreator implements Parcelable.Creator<AdSizeParcel> {
    @Override
    public final AdSizeParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.begin(parcel);
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int id = ParcelReader.readId(parcel);
            if (id == 1) {
                width = ParcelReader.readInt(parcel);
            } else if (id == 2) {
                height = ParcelReader.readInt(parcel);
            } else {
                ParcelReader.skip(parcel);
            }
        }
        return new AdSizeParcel(width, height);
    }

    @Override
    public final AdSizeParcel[] newArray(int size) {
        return new AdSizeParcel[size];
    }
}

package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads fields 2 start muted, 3 click to expand and 4 custom controls, as VideoOptionsParcel
 * writes them; other ids are skipped.
 */
public final class VideoOptionsParcelCreator implements Parcelable.Creator<VideoOptionsParcel> {
    @Override
    public final VideoOptionsParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.begin(parcel);
        boolean startMuted = false;
        boolean clickToExpand = false;
        boolean customControlsEnabled = false;
        while (parcel.dataPosition() < end) {
            int id = ParcelReader.readId(parcel);
            if (id == 2) {
                startMuted = ParcelReader.readBoolean(parcel);
            } else if (id == 3) {
                clickToExpand = ParcelReader.readBoolean(parcel);
            } else if (id == 4) {
                customControlsEnabled = ParcelReader.readBoolean(parcel);
            } else {
                ParcelReader.skip(parcel);
            }
        }
        return new VideoOptionsParcel(startMuted, clickToExpand, customControlsEnabled);
    }

    @Override
    public final VideoOptionsParcel[] newArray(int size) {
        return new VideoOptionsParcel[size];
    }
}

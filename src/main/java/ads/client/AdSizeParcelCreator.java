/*
 * Rebuilds an AdSizeParcel from safe-parcel format. validateObjectHeader returns the object's end
 * position, and the loop reads one field header at a time until dataPosition reaches that end. A
 * missing width or height stays 0.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads field 1 as width and 2 as height, as AdSizeParcel writes them; other ids are skipped.
 */
public final class AdSizeParcelCreator implements Parcelable.Creator<AdSizeParcel> {
    @Override
    public final AdSizeParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 1) {
                width = SafeParcelReader.readInt(parcel, header);
            } else if (id == 2) {
                height = SafeParcelReader.readInt(parcel, header);
            } else {
                // Skipping moves past the field's payload so the loop keeps advancing; otherwise
                // its bytes would be read as the next header.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        return new AdSizeParcel(width, height);
    }

    @Override
    public final AdSizeParcel[] newArray(int size) {
        return new AdSizeParcel[size];
    }
}

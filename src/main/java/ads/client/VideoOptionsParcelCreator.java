/*
 * Rebuilds a VideoOptionsParcel from safe-parcel format. validateObjectHeader gives the end
 * position of the object, and the loop reads field headers until dataPosition reaches it, taking
 * the payload by id. Fields may arrive in any order, because each one is matched by its id and not
 * by its position.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads fields 2 start muted, 3 click to expand and 4 custom controls, as VideoOptionsParcel
 * writes them; other ids are skipped.
 */
public final class VideoOptionsParcelCreator implements Parcelable.Creator<VideoOptionsParcel> {
    @Override
    public final VideoOptionsParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each flag stays false when its field is absent from the parcel.
        boolean startMuted = false;
        boolean clickToExpand = false;
        boolean customControlsEnabled = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 2) {
                startMuted = SafeParcelReader.readBoolean(parcel, header);
            } else if (id == 3) {
                clickToExpand = SafeParcelReader.readBoolean(parcel, header);
            } else if (id == 4) {
                customControlsEnabled = SafeParcelReader.readBoolean(parcel, header);
            } else {
                // Skipping consumes the unknown field's payload, so the next iteration starts at a
                // real header.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        return new VideoOptionsParcel(startMuted, clickToExpand, customControlsEnabled);
    }

    @Override
    public final VideoOptionsParcel[] newArray(int size) {
        return new VideoOptionsParcel[size];
    }
}

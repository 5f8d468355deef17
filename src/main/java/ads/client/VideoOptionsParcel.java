package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.VideoSettings;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * The three flags are copied once from VideoSettings at construction.
 */
public final class VideoOptionsParcel extends ParcelableBase {
    public static final Parcelable.Creator<VideoOptionsParcel> CREATOR = new VideoOptionsParcelCreator();
    public final boolean startMuted;
    public final boolean clickToExpand;
    public final boolean customControlsEnabled;

    public VideoOptionsParcel(VideoSettings settings) {
        this(settings.isStartMuted(), settings.isClickToExpand(), settings.isCustomControlsEnabled());
    }

    public VideoOptionsParcel(boolean startMuted, boolean clickToExpand, boolean customControlsEnabled) {
        this.startMuted = startMuted;
        this.clickToExpand = clickToExpand;
        this.customControlsEnabled = customControlsEnabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids start at 2, and id 1 is never written. Ids 2 to 4 must match what
        // VideoOptionsParcelCreator reads, or the flags land in the wrong fields.
        int header = ParcelWriter.begin(parcel);
        ParcelWriter.writeBoolean(parcel, 2, this.startMuted);
        ParcelWriter.writeBoolean(parcel, 3, this.clickToExpand);
        ParcelWriter.writeBoolean(parcel, 4, this.customControlsEnabled);
        ParcelWriter.end(parcel, header);
    }
}

/*
 * Carries three video playback flags as a safe-parcelable, taken either straight from booleans or
 * from a VideoSettings object through the three-argument constructor.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.VideoSettings;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VideoOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VideoOptionsParcel> CREATOR = new VideoOptionsParcelCreator();
    public final boolean startMuted;
    public final boolean clickToExpand;
    public final boolean customControlsEnabled;

    public VideoOptionsParcel(VideoSettings settings) {
        // Delegating keeps all field assignment in the boolean constructor.
        this(settings.isStartMuted(), settings.isClickToExpand(), settings.isCustomControlsEnabled());
    }

    public VideoOptionsParcel(boolean startMuted, boolean clickToExpand, boolean customControlsEnabled) {
        this.startMuted = startMuted;
        this.clickToExpand = clickToExpand;
        this.customControlsEnabled = customControlsEnabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // The flags are written under field ids 2, 3 and 4, with no field 1; readers match values
        // by id, so renumbering would change which flag they see.
        SafeParcelWriter.writeBoolean(parcel, 2, this.startMuted);
        SafeParcelWriter.writeBoolean(parcel, 3, this.clickToExpand);
        SafeParcelWriter.writeBoolean(parcel, 4, this.customControlsEnabled);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

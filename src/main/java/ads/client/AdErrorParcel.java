/*
 * Carries an ad error across a binder as three plain fields. writeToParcel writes code, message
 * and domain with writeInt and writeString, without safe-parcel field ids, and CREATOR reads them
 * back in the same order, so the two must change together. toAdError turns a received parcel into
 * an AdError.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.AdError;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An ad error as it crosses the binder: code, message and domain, written in that order.
 */
public final class AdErrorParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdErrorParcel> CREATOR = new Parcelable.Creator<AdErrorParcel>() {
        @Override
        public AdErrorParcel createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so readInt runs before the two readString
            // calls, matching the write order.
            return new AdErrorParcel(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        public AdErrorParcel[] newArray(int size) {
            return new AdErrorParcel[size];
        }
    };
    public final int code;
    public final String message;
    public final String domain;

    public AdErrorParcel(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public final AdError toAdError() {
        return new AdError(this.code, this.message, this.domain);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.domain);
    }
}

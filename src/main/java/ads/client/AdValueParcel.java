/*
 * Carries a paid-event value across a binder as three plain fields without safe-parcel ids.
 * writeToParcel writes precision type, currency code and micros, and CREATOR reads them back in
 * the same order, so the two must change together. For example, 1.5 units of a currency travel as
 * valueMicros 1500000.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The value of a paid event: precision type, currency code and the amount in micros of that
 * currency, written in that order.
 */
public final class AdValueParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdValueParcel> CREATOR = new Parcelable.Creator<AdValueParcel>() {
        @Override
        public AdValueParcel createFromParcel(Parcel parcel) {
            // Left-to-right argument evaluation keeps the reads in write order: int, string, then
            // long.
            return new AdValueParcel(parcel.readInt(), parcel.readString(), parcel.readLong());
        }

        @Override
        public AdValueParcel[] newArray(int size) {
            return new AdValueParcel[size];
        }
    };
    public final int precisionType;
    public final String currencyCode;
    public final long valueMicros;

    public AdValueParcel(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.precisionType);
        parcel.writeString(this.currencyCode);
        parcel.writeLong(this.valueMicros);
    }
}

// Stand-in for the SDK's safe-parcel writer, which no registry here serves: a simple own format,
// read back by ParcelReader; nothing reaches a network.
package parcel;

import android.os.Parcel;

/**
 * An object is an int body length followed by its fields; a field is an int id, an int payload
 * length and the payload.
 */
public final class ParcelWriter {
    /**
     * Reserves the body length and returns its position for end.
     */
    public static int begin(Parcel parcel) {
        int header = parcel.dataPosition();
        parcel.writeInt(0);
        return header;
    }

    public static void end(Parcel parcel, int header) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(header);
        parcel.writeInt(end - header - 4);
        parcel.setDataPosition(end);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(id);
        parcel.writeInt(4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }
}

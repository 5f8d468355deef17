// Stand-in for the SDK's safe-parcel reader, which no registry here serves: reads ParcelWriter's
// format; nothing reaches a network.
package parcel;

import android.os.Parcel;

public final class ParcelReader {
    /**
     * Reads the body length and returns the position where the object ends.
     */
    public static int begin(Parcel parcel) {
        int length = parcel.readInt();
        return parcel.dataPosition() + length;
    }

    public static int readId(Parcel parcel) {
        return parcel.readInt();
    }

    public static int readInt(Parcel parcel) {
        parcel.readInt(); // the payload length
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel) {
        return readInt(parcel) != 0;
    }

    /**
     * Skips the payload of a field whose id the reader does not know.
     */
    public static void skip(Parcel parcel) {
        int length = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + length);
    }
}

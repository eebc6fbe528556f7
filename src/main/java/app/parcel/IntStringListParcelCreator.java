/*
 * Rebuilds a zal object from a SafeParcel-encoded Parcel. Each field header's id routes its value
 * to an int, a string or a typed list of zam entries, and unknown ids are skipped. Fields missing
 * from the parcel keep their defaults of 0 or null. newArray supplies zal arrays when a Parcel
 * holds an array of these objects.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class IntStringListParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // validateObjectHeader reads the object header and returns the offset where this object's
        // fields end; the loop reads field headers until the position reaches it.
        int end = SafeParcelReader.validateObjectHeader(in);
        ArrayList createTypedList = null;
        int readInt = 0;
        String createString = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Ids other than 1 to 3 go to the default branch.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    readInt = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    createString = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    createTypedList = SafeParcelReader.createTypedList(in, header, zam.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Throws if the field reads did not stop exactly at end, so a length mismatch is never
        // silently accepted.
        SafeParcelReader.ensureAtEnd(in, end);
        return new zal(readInt, createString, createTypedList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zal[size];
    }
}

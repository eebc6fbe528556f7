/*
 * Rebuilds a SafeParcelResponse from a SafeParcel-encoded Parcel. Field 1 is an int, field 3 is a
 * zan read through its own creator, and field 2 is a raw byte block. That block is copied into a
 * separate Parcel instead of being decoded here. Unknown ids are skipped, and the final position
 * is checked against the header's end offset.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        Parcel parcel = null;
        zan fieldMappings = null;
        int readInt = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    readInt = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    // readSize gives the field's byte length, and the payload starts at the
                    // current position. For example, with dataPosition 100 and readSize 24, bytes
                    // 100 to 123 are copied and reading resumes at 124. Without setDataPosition,
                    // the next loop pass would read payload bytes as a header.
                    int readSize = SafeParcelReader.readSize(in, header);
                    int dataPosition = in.dataPosition();
                    if (readSize != 0) {
                        // Copy the embedded parcel bytes into a parcel of their own
                        parcel = Parcel.obtain();
                        parcel.appendFrom(in, dataPosition, readSize);
                        in.setDataPosition(dataPosition + readSize);
                        break;
                    } else {
                        // A zero-length block yields a null parcel rather than an empty one, and
                        // the position needs no advance.
                        parcel = null;
                        break;
                    }
                case 3:
                    fieldMappings = SafeParcelReader.createParcelable(in, header, zan.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new SafeParcelResponse(readInt, parcel, fieldMappings);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SafeParcelResponse[size];
    }
}

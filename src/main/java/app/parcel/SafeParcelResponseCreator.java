package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

/**
 * Builds SafeParcelResponse from field 1 (an int), field 2 (raw embedded parcel bytes) and field 3
 * (a zan).
 */
public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int validate = SafeParcelReader.validateObjectHeader(in);
        Parcel parcel = null;
        zan zan = null;
        int readInt = 0;
        while (in.dataPosition() < validate) {
            int readHeader = in.readInt();
            switch ((char) readHeader) {
                case 1:
                    readInt = SafeParcelReader.readInt(in, readHeader);
                    break;
                case 2:
                    // readSize is the length of the embedded bytes, which start at the current
                    // position.
                    int readSize = SafeParcelReader.readSize(in, readHeader);
                    int dataPosition = in.dataPosition();
                    if (readSize != 0) {
                        // Copy the embedded parcel bytes into a parcel of their own
                        parcel = Parcel.obtain();
                        parcel.appendFrom(in, dataPosition, readSize);
                        // Puts the position just past the copied bytes, so the next header is read
                        // after the embedded data and not from inside it.
                        in.setDataPosition(dataPosition + readSize);
                        break;
                    } else {
                        // A length of zero gives a null parcel, not an empty one.
                        parcel = null;
                        break;
                    }
                case 3:
                    zan = SafeParcelReader.createParcelable(in, readHeader, zan.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, validate);
        return new SafeParcelResponse(readInt, parcel, zan);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SafeParcelResponse[size];
    }
}

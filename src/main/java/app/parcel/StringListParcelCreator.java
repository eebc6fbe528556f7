/*
 * Rebuilds a zan object from a SafeParcel-encoded Parcel by routing each field id to its reader
 * and skipping unknown ids. The wire order differs from the constructor's order: id 2 is the list
 * of zal entries and id 3 is the string, but zan receives int, string, list. Absent fields stay 0
 * or null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zan;

import java.util.ArrayList;

public final class StringListParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        ArrayList createTypedList = null;
        int readInt = 0;
        String createString = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    readInt = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    // Each list element is decoded by zal.CREATOR, i.e. the same decoding that
                    // IntStringListParcelCreator provides, so those nested records must follow
                    // that layout.
                    createTypedList = SafeParcelReader.createTypedList(in, header, zal.CREATOR);
                    break;
                case 3:
                    createString = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new zan(readInt, createString, createTypedList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zan[size];
    }
}

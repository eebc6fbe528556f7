/*
 * Written through SafeParcelWriter and read back by the app's SafeParcelResponseCreator, which
 * must use the same field numbers.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.SafeParcelResponseCreator;

/**
 * Replacement for play-services-base's class of this name (whose constructor is package-private
 * there): an int, the bytes of an embedded parcel and a zan, written as SafeParcel fields 1, 2
 * and 3.
 */
public final class SafeParcelResponse implements Parcelable {
    public static final Parcelable.Creator<SafeParcelResponse> CREATOR = new SafeParcelResponseCreator();

    public final int versionCode;
    public final Parcel parcel;
    public final zan fieldMappings;

    public SafeParcelResponse(int versionCode, Parcel parcel, zan fieldMappings) {
        this.versionCode = versionCode;
        this.parcel = parcel;
        this.fieldMappings = fieldMappings;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, versionCode);
        SafeParcelWriter.writeParcel(out, 2, parcel, false);
        SafeParcelWriter.writeParcelable(out, 3, fieldMappings, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

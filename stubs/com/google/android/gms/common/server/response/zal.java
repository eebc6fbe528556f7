/*
 * Fields are written in constructor order and read back by the app's IntStringListParcelCreator.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import app.parcel.IntStringListParcelCreator;

/**
 * Replacement for play-services-base's class of this name (whose constructor is package-private
 * there): an int, a string and a list of zam, written as SafeParcel fields 1, 2 and 3.
 */
public final class zal implements Parcelable {
    public static final Parcelable.Creator<zal> CREATOR = new IntStringListParcelCreator();

    public final int versionCode;
    public final String className;
    public final ArrayList<zam> entries;

    public zal(int versionCode, String className, ArrayList<zam> entries) {
        this.versionCode = versionCode;
        this.className = className;
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, versionCode);
        SafeParcelWriter.writeString(out, 2, className, false);
        SafeParcelWriter.writeTypedList(out, 3, entries, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

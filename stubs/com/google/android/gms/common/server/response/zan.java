/*
 * The root class name is the second constructor argument but is written as field 3, after the
 * list.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import app.parcel.StringListParcelCreator;

/**
 * Replacement for play-services-base's class of this name (whose constructor takes other
 * arguments there): an int, a list of zal and a string, written as SafeParcel fields 1, 2 and 3.
 */
public final class zan implements Parcelable {
    public static final Parcelable.Creator<zan> CREATOR = new StringListParcelCreator();

    public final int versionCode;
    public final String rootClassName;
    public final ArrayList<zal> classes;

    public zan(int versionCode, String rootClassName, ArrayList<zal> classes) {
        this.versionCode = versionCode;
        this.rootClassName = rootClassName;
        this.classes = classes;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, versionCode);
        SafeParcelWriter.writeTypedList(out, 2, classes, false);
        SafeParcelWriter.writeString(out, 3, rootClassName, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * The key is written and read back as a bare string, without a SafeParcel header.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Replacement for play-services-base's class of this name: one entry of a zal, its key.
 */
public final class zam implements Parcelable {
    public static final Parcelable.Creator<zam> CREATOR = new Parcelable.Creator<zam>() {
        @Override
        public zam createFromParcel(Parcel in) {
            return new zam(in.readString());
        }

        @Override
        public zam[] newArray(int size) {
            return new zam[size];
        }
    };

    public final String key;

    public zam(String key) {
        this.key = key;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

package com.valbelor.basemusic.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import parcel.ParcelCreator;

public class ArtistEntity implements Serializable, Parcelable, Cloneable {

    public String id;
    public String name;
    public String artwork;
    public String info;

    public ArtistEntity() {

    }


    /**
     * Returns "0" for a null or empty id, so callers always get a non-empty string.
     */
    public final String getId() {
        if (TextUtils.isEmpty(this.id)) {
            return "0";
        }
        return id;
    }

    /**
     * "<Unknown>" stands in for a null or empty name.
     */
    public final String getName() {
        if (TextUtils.isEmpty(this.name)) {
            return "<Unknown>";
        }
        return name;
    }

    public static final Creator<ArtistEntity> CREATOR = new ParcelCreator(1);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: a reader must read id, name, artwork, info in the same
        // sequence.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(artwork);
        dest.writeString(info);
    }

    public ArtistEntity(int i) {}

    // library: ArtistFragment sets id, artwork (track count) and info (album count); the screens
    // read them under these names.
    public final String getArtistId() {
        return id;
    }

    public final String getNumberSong() {
        return artwork;
    }

    public final String getNumberOfAlbum() {
        return info;
    }
}

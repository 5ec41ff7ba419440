package com.valbelor.basemusic.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import parcel.ParcelCreator;

public class ArtistEntity implements Serializable, Parcelable, Cloneable {

    public String id;
    public String name;
    public String numberSong;
    public String numberOfAlbum;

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
        // This order is the parcel layout: a reader must read id, name, numberSong, numberOfAlbum
        // in the same sequence.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(numberSong);
        dest.writeString(numberOfAlbum);
    }

    public ArtistEntity(int i) {}

    /** The id as stored, where getId() gives "0" for a missing one. */
    public final String getArtistId() {
        return id;
    }
}

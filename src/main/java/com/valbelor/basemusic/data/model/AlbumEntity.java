package com.valbelor.basemusic.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import parcel.ParcelCreator;

public class AlbumEntity implements Serializable, Parcelable, Cloneable {
    public final String name;
    public final String artist;
    public final String artwork;

    public AlbumEntity(String name, String artist, String artwork) {
        this.name = name;
        this.artist = artist;
        this.artwork = artwork;
    }

    /**
     * Falls back to "<Unknown>" when artist is null or empty, so callers can display the result
     * directly.
     */
    public final String getArtist() {
        if (TextUtils.isEmpty(this.artist)) {
            return "<Unknown>";
        }
        return artist;
    }


    public static final Creator<AlbumEntity> CREATOR = new ParcelCreator(2);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes name, artist, then artwork; any reader must consume them in this order.
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeString(artwork);
    }

    // library: the code builds AlbumEntity(id, title, songCount) and reads the id and the count
    // under these names.
    public final String getAlbumId() {
        return name;
    }

    public final String getNumberSongs() {
        return artwork;
    }
}

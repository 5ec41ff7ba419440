package com.valbelor.basemusic.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import parcel.ParcelCreator;

public class AlbumEntity implements Serializable, Parcelable, Cloneable {
    public final String albumId;
    public final String title;
    public final String numberSongs;

    public AlbumEntity(String albumId, String title, String numberSongs) {
        this.albumId = albumId;
        this.title = title;
        this.numberSongs = numberSongs;
    }

    /**
     * Falls back to "<Unknown>" when title is null or empty, so callers can display the result
     * directly.
     */
    public final String getTitle() {
        if (TextUtils.isEmpty(this.title)) {
            return "<Unknown>";
        }
        return title;
    }


    public static final Creator<AlbumEntity> CREATOR = new ParcelCreator(2);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes albumId, title, then numberSongs; any reader must consume them in this order.
        dest.writeString(albumId);
        dest.writeString(title);
        dest.writeString(numberSongs);
    }
}

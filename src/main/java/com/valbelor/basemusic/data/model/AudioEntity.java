/*
 * Describes one audio track, adding artist, album art, a second album field, duration and display
 * state to MediaObject's id, title, album and path. The getters replace an empty artist or album
 * with "<Unknown>", and equalsEntity compares tracks by getId.
 */
package com.valbelor.basemusic.data.model;

import android.os.Parcel;
import android.text.TextUtils;

import parcel.ParcelCreator;

public class AudioEntity extends MediaObject {

    public String artist;
    public String albumArt;
    public String album2;
    public long duration;

    public String lyrics;
    public boolean checked = false;

    public AudioEntity(String id, String title, String album, String path,
                       String artist, String albumArt, String album2, long duration) {
        super(id, title, album, path);
        this.artist = artist;
        this.albumArt = albumArt;
        this.album2 = album2;
        this.duration = duration;
    }

    /**
     * Shared placeholder whose id "-1" matches what getId returns for an empty id.
     */
    public static final AudioEntity EMPTY = new AudioEntity("-1", "", "", "", "", "", "", -1);

    public final String getArtist() {
        if (TextUtils.isEmpty(this.artist)) {
            return "<Unknown>";
        }
        return this.artist;
    }

    /**
     * Reads album2, not the inherited album field.
     */
    public final String getAlbum() {
        if (TextUtils.isEmpty(this.album2)) {
            return "<Unknown>";
        }
        return this.album2;
    }


    public static final Creator<AudioEntity> CREATOR = new ParcelCreator(3);

    @Override
    public final int describeContents() {
        return 0;
    }

    public String genre;
    public String folder;
    public Object tag;

    /**
     * albumArt, lyrics, checked, folder and tag are not written, and neither are MediaObject's
     * dateAdded, size and matched, so none of them survive a Parcel.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Parcel layout is id, artist, path, title, album, album2, duration, genre; readers must
        // follow this order.
        dest.writeString(this.id);
        dest.writeString(this.artist);
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeString(this.album);
        dest.writeString(this.album2);
        dest.writeLong(this.duration);
        dest.writeString(this.genre);
    }

    /**
     * Leaves every field at its default, so getId gives "-1" and getTitle gives "Unknow" until
     * they are set.
     */
    public AudioEntity() {
    }

    public AudioEntity(String id, String title, String album, String path) {
        super(id, title, album, path);
    }

    /** The same song: the ids match (see getId). */
    public final boolean equalsEntity(AudioEntity other) {
        return other != null && getId().equals(other.getId());
    }
}

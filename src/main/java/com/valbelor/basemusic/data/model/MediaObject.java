package com.valbelor.basemusic.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

import parcel.ParcelCreator;

public class MediaObject implements Serializable, Parcelable, Cloneable {

    public MediaObject() {

    }

    public MediaObject(String id, String title, String album, String path) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.path = path;
    }

    public String id;
    public String title;
    public String album;
    public String path;
    public long dateAdded;
    public long size;
    public boolean matched;

    /**
     * "-1" for a null or empty id, the same id AudioEntity.EMPTY carries.
     */
    public final String getId() {
        if (TextUtils.isEmpty(id)) {
            return "-1";
        }
        return this.id;
    }

    public final String getPath() {
        if (TextUtils.isEmpty(this.path)) {
            return "";
        }
        return this.path;
    }

    /**
     * A missing title returns "Unknow" as spelled here. Otherwise HTML in the title is decoded to
     * plain text, e.g. "Rock &amp; Roll" becomes "Rock & Roll".
     */
    public final String getTitle() {
        if (TextUtils.isEmpty(this.title)) {
            return "Unknow";
        }
        return Html.fromHtml(this.title).toString();
    }


    @Override
    public final boolean equals(Object obj) {
        // Equality is id-based and goes through matchesAudio, including its write to matched; an
        // object always equals itself.
        return this == obj || this.matchesAudio(obj);
    }

    /** The id's hash, as equal objects share an id. */
    @Override
    public final int hashCode() {
        return getId().hashCode();
    }

    /**
     * True only when obj is an AudioEntity with the same getId(). A match also sets matched on
     * this object. Two objects with missing ids both report "-1" and therefore match.
     */
    public final boolean matchesAudio(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof AudioEntity && getId().equals(((AudioEntity) obj).getId())) {
            this.matched = true;
            return true;
        }
        return false;
    }

    public static final Creator<MediaObject> CREATOR = new ParcelCreator(0);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout is title, album, path, dateAdded, size, then matched as one byte (1 or 0).
        dest.writeString(this.title);
        dest.writeString(this.album);
        dest.writeString(this.path);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.size);
        dest.writeByte(this.matched ? (byte) 1 : (byte) 0);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public MediaObject(int i) {}
}

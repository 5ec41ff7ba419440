package com.valbelor.basemusic.data.model;

import java.io.Serializable;

/**
 * A genre of the device's songs. GenresFragment sets the name as title and the song count as
 * album; the adapter and GenresActivity read them as name and count.
 */
public class GenresEntity implements Serializable {
    public long id;
    public String name;
    public String count = "0";

    public final String getTitle() {
        return name;
    }

    public final void setTitle(String title) {
        this.name = title;
    }

    public final String getAlbum() {
        return count;
    }

    public final void setAlbum(String album) {
        this.count = album;
    }
}

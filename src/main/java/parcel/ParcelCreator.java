/*
 * Rebuilds model objects from a Parcel and makes typed arrays for them, with the class chosen by
 * the kind given at construction. createFromParcel reads the fields in a fixed order per class, so
 * each branch must follow the order its class writes; a field added to one side only shifts every
 * later read. Any kind other than 1, 2 or 3, including 0, falls through to MediaObject.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbelor.basemusic.data.model.AlbumEntity;
import com.valbelor.basemusic.data.model.ArtistEntity;
import com.valbelor.basemusic.data.model.AudioEntity;
import com.valbelor.basemusic.data.model.MediaObject;

/**
 * Parcelable.Creator of the model classes; kind 0 reads a MediaObject, kind 1 an ArtistEntity,
 * kind 2 an AlbumEntity, kind 3 an AudioEntity, each in its writeToParcel order.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction; both methods branch on it, so one creator always builds and types a
     * single class.
     */
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 1) {
            ArtistEntity artist = new ArtistEntity(1);
            artist.id = in.readString();
            artist.name = in.readString();
            artist.numberSong = in.readString();
            artist.numberOfAlbum = in.readString();
            return artist;
        }
        if (kind == 2) {
            // Java evaluates arguments left to right, so the three strings are read in parcel
            // order into the constructor's three parameters.
            return new AlbumEntity(in.readString(), in.readString(), in.readString());
        }
        if (kind == 3) {
            AudioEntity audio = new AudioEntity();
            audio.id = in.readString();
            audio.artist = in.readString();
            audio.path = in.readString();
            audio.title = in.readString();
            audio.album = in.readString();
            audio.album2 = in.readString();
            audio.duration = in.readLong();
            audio.genre = in.readString();
            return audio;
        }
        MediaObject media = new MediaObject(0);
        media.title = in.readString();
        media.album = in.readString();
        media.path = in.readString();
        media.dateAdded = in.readLong();
        media.size = in.readLong();
        // The flag travels as a byte: any nonzero value reads back as true, 0 as false.
        media.matched = in.readByte() != 0;
        return media;
    }

    @Override
    public Object[] newArray(int size) {
        // The array class follows the same kind mapping as createFromParcel, with every other kind
        // giving MediaObject arrays.
        switch (kind) {
            case 1: return new ArtistEntity[size];
            case 2: return new AlbumEntity[size];
            case 3: return new AudioEntity[size];
            default: return new MediaObject[size];
        }
    }
}

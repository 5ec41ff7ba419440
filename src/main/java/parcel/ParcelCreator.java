package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbelor.basemusic.data.model.ArtistEntity;
import com.valbelor.basemusic.data.model.MediaObject;

/**
 * The model classes' Parcelable.Creator: kind 0 reads a MediaObject, kind 1 an ArtistEntity, each
 * in the order its writeToParcel writes.
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel source) {
        if (kind == 1) {
            ArtistEntity artist = new ArtistEntity(1);
            artist.id = source.readString();
            artist.name = source.readString();
            artist.artwork = source.readString();
            artist.info = source.readString();
            return (T) artist;
        }
        MediaObject media = new MediaObject(0);
        media.title = source.readString();
        media.album = source.readString();
        media.path = source.readString();
        media.dateAdded = source.readLong();
        media.size = source.readLong();
        media.matched = source.readByte() != 0;
        return (T) media;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        return (T[]) (kind == 1 ? new ArtistEntity[size] : new MediaObject[size]);
    }
}

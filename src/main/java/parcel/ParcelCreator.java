package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbelor.basemusic.data.model.ArtistEntity;
import com.valbelor.basemusic.data.model.MediaObject;

/**
 * Parcelable creator of the models: kind 0 reads a MediaObject, kind 1 an ArtistEntity, each in
 * the order its writeToParcel writes.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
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
            artist.artwork = in.readString();
            artist.info = in.readString();
            return artist;
        }
        MediaObject media = new MediaObject(0);
        media.title = in.readString();
        media.album = in.readString();
        media.path = in.readString();
        media.dateAdded = in.readLong();
        media.size = in.readLong();
        media.matched = in.readByte() != 0;
        return media;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 1 ? new ArtistEntity[size] : new MediaObject[size];
    }
}

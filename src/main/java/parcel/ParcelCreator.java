package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbelor.basemusic.data.model.ArtistEntity;
import com.valbelor.basemusic.data.model.MediaObject;

/** Parcelable.Creator of the models: 0 MediaObject, 1 ArtistEntity, read in writeToParcel order. */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (type == 1) {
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
        return type == 1 ? new ArtistEntity[size] : new MediaObject[size];
    }
}

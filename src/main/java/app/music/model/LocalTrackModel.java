/*
 * Final BaseMediaSession subclass that only forwards its service and playlist store to the parent
 * constructor.
 */
package app.music.model;

import com.valbelor.basemusic.utils.PlaylistStore;

public final class LocalTrackModel extends BaseMediaSession {
    public LocalTrackModel(MusicService2 service2, PlaylistStore playlistStore) {
        super(service2, playlistStore);
    }
}

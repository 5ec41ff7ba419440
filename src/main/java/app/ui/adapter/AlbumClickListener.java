/*
 * One click listener serves two ArtistAdapter actions, chosen by mode: 0 plays the adapter's
 * tracks from the first item, and any other value shuffles them. Either path hands AppPrefs a new
 * ArrayList copy of the tracks and then rebinds every row with notifyDataSetChanged.
 */
package app.ui.adapter;

import android.view.View;

import com.valbelor.basemusic.data.model.AudioEntity;

import java.util.ArrayList;

import player.AppPrefs;

public final class AlbumClickListener implements View.OnClickListener {
    public final int mode;
    public final ArtistAdapter host;

    public AlbumClickListener(ArtistAdapter artistAdapter, int mode) {
        this.mode = mode;
        this.host = artistAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ArtistAdapter artistAdapter = this.host;
                // A fresh copy is passed, so the player receives a list object separate from the
                // adapter's own tracks list.
                ArrayList<AudioEntity> trashs = new ArrayList<>((java.util.List) artistAdapter.tracks);
                AppPrefs.play(trashs, 0, true);
                artistAdapter.notifyDataSetChanged();
                return;
            default:
                ArtistAdapter artistAdapter2 = this.host;
                ArrayList<AudioEntity> trashs2 = new ArrayList<>((java.util.List) artistAdapter2.tracks);
                AppPrefs.shuffle(trashs2);
                artistAdapter2.notifyDataSetChanged();
                return;
        }
    }
}

/*
 * Play-all and shuffle listener for AudioAdapter, chosen by mode: 0 plays a copy of all items from
 * index 0, and any other value shuffles a copy. Unlike SelectAudioClickListener, the items are not
 * filtered, so every entry reaches AppPrefs; both paths then rebind every row.
 */
package app.ui.adapter;

import android.view.View;

import java.util.ArrayList;

import player.AppPrefs;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final AudioAdapter host;

    public SelectionClickListener(AudioAdapter audioAdapter, int mode) {
        this.mode = mode;
        this.host = audioAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AudioAdapter audioAdapter = this.host;
                ArrayList<? extends Object> songs = new ArrayList<>(audioAdapter.items);
                AppPrefs.play((java.util.List) songs, 0, true);
                audioAdapter.notifyDataSetChanged();
                return;
            default:
                AudioAdapter audioAdapter2 = this.host;
                ArrayList<? extends Object> songs2 = new ArrayList<>(audioAdapter2.items);
                AppPrefs.shuffle((java.util.List) songs2);
                audioAdapter2.notifyDataSetChanged();
                return;
        }
    }
}

/*
 * Row click listener for LibraryAdapter that carries the row's position. Mode 0 starts playback of
 * a copy of the adapter's items at that position and refreshes all rows. Any other mode hands the
 * position, boxed as an Integer, to the adapter's listener function.
 */
package app.ui.adapter;

import android.view.View;

import java.util.ArrayList;

import player.AppPrefs;

public final class PositionClickListener implements View.OnClickListener {
    public final int mode;
    public final LibraryAdapter host;
    public final int position;

    public PositionClickListener(LibraryAdapter libraryAdapter, int position, int mode) {
        this.mode = mode;
        this.host = libraryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LibraryAdapter libraryAdapter = this.host;
                int position = this.position;
                ArrayList<? extends Object> songs = new ArrayList<>(libraryAdapter.items);
                AppPrefs.play((java.util.List) songs, position, true);
                libraryAdapter.notifyDataSetChanged();
                return;
            default:
                ((kotlin.jvm.functions.Function1<Object, ?>) this.host.listener).invoke(Integer.valueOf(this.position));
                return;
        }
    }
}

/*
 * Click listener for MixedItemAdapter rows: mode 0 passes the item's content to the adapter's
 * onSuggestClick callback, and any other mode passes it to onSongClick. The callbacks are read at
 * click time, so a callback replaced on the adapter also applies to rows that already exist.
 */
package app.ui.adapter;

import android.view.View;

import suggest.SuggestItem;

public final class InvokeClickListener implements View.OnClickListener {
    public final int mode;
    public final MixedItemAdapter host;
    public final SuggestItem item;

    public InvokeClickListener(MixedItemAdapter mixedItemAdapter, SuggestItem suggestItem, int mode) {
        this.mode = mode;
        this.host = mixedItemAdapter;
        this.item = suggestItem;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                host.getOnSuggestClick().invoke(item.content);
                return;
            default:
                host.getOnSongClick().invoke(item.content);
                return;
        }
    }
}

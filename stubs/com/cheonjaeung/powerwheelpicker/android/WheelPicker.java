// Stand-in for the powerwheelpicker library's WheelPicker view (not served by the registry): a plain
// container that shows the adapter's item at the current position; a tap steps to the next item.
package com.cheonjaeung.powerwheelpicker.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

public class WheelPicker extends FrameLayout {
    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder holder;
    private int currentPosition;
    private final java.util.List<Object> onScrollListeners = new java.util.ArrayList<>();

    public WheelPicker(Context context) { this(context, null); }
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (adapter != null && adapter.getItemCount() > 0) setCurrentPosition((currentPosition + 1) % adapter.getItemCount());
        });
    }

    public RecyclerView.Adapter getAdapter() { return adapter; }

    /** The stand-in does not scroll, so it holds no scroll listeners. */
    public java.util.List<Object> getOnScrollListeners() { return onScrollListeners; }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        holder = adapter.createViewHolder(this, 0);
        addView(holder.itemView);
        setCurrentPosition(0);
    }

    public int getCurrentPosition() { return currentPosition; }

    @SuppressWarnings("unchecked")
    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (adapter != null && position < adapter.getItemCount()) adapter.bindViewHolder(holder, position);
    }
}

/*
 * Draws a copy of the nearest sticky row at or above the first visible row over the top of a
 * RecyclerView. The decoration builds its own ViewHolder from the adapter, binds it, then measures
 * and lays it out by hand before drawing it. It watches the adapter for data changes so the cached
 * header gets rebound.
 */
package com.evdadex.utils;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pins the nearest sticky row at or above the first visible row to the top of the list.
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {
    private StickHeaderInterface stickHeaderInterface;
    /**
     * Reused across frames and rebuilt only when the sticky row's view type changes.
     */
    private RecyclerView.ViewHolder headerHolder;
    /**
     * The position last bound into headerHolder; NO_POSITION forces the next draw to bind again.
     */
    private int headerPosition = RecyclerView.NO_POSITION;
    private RecyclerView.Adapter observedAdapter;
    /**
     * Any data change can alter the sticky row's content, so each callback clears the bound
     * position and forces a rebind.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            headerPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            headerPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            headerPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            headerPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            headerPosition = RecyclerView.NO_POSITION;
        }
    };

    public StickHeaderDecoration(StickHeaderInterface stickHeaderInterface) {
        this.stickHeaderInterface = stickHeaderInterface;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0 || stickHeaderInterface == null) {
            return;
        }
        // A new adapter is watched instead of the old one, and the cached holder is dropped
        // because its view types may not match.
        if (observedAdapter != adapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(observer);
            }
            adapter.registerAdapterDataObserver(observer);
            observedAdapter = adapter;
            headerPosition = RecyclerView.NO_POSITION;
            headerHolder = null;
        }
        // Child 0 is taken as the topmost row.
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int stickPosition = RecyclerView.NO_POSITION;
        // The clamp guards against a position past the end after items are removed. The search
        // walks up to 0: with rows 3 and 9 sticky and row 7 on top, row 3 is chosen.
        for (int pos = Math.min(firstPosition, adapter.getItemCount() - 1); pos >= 0; pos--) {
            if (stickHeaderInterface.isStick(pos)) {
                stickPosition = pos;
                break;
            }
        }
        if (stickPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View header = getHeaderView(parent, adapter, stickPosition);
        if (header == null) {
            return;
        }
        c.save();
        // Moves the canvas past the list's left and top padding; the header sits there regardless
        // of how far its row has scrolled.
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop());
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        // A new holder is created when there is none or the view type differs, and the new holder
        // must then be bound.
        if (headerHolder == null || headerHolder.getItemViewType() != viewType) {
            headerHolder = adapter.createViewHolder(parent, viewType);
            headerPosition = RecyclerView.NO_POSITION;
        }
        View view = headerHolder.itemView;
        if (headerPosition != position) {
            // Binds outside RecyclerView's own bind path, so the adapter fills this holder like
            // any other.
            adapter.onBindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Width is 0 or less before the list is laid out, so nothing is drawn yet.
        if (width <= 0) {
            return null;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the header take its natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Laid out at the origin; the canvas translation in onDrawOver places it.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    public interface StickHeaderInterface {
        boolean isStick(int pos);
    }
}

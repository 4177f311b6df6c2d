/*
 * Subclasses supply one layout id and a holder factory. onCreateViewHolder inflates that layout
 * and wraps it through getViewHolder, and getItemCount reads the shared list, so binding rows is
 * left to each subclass.
 */
package com.evdadex.views.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list with one item layout.
 */
public abstract class BaseRVAdapter<T, H extends BaseRVHolder> extends RecyclerView.Adapter<H> {
    protected Context context;
    protected List<T> list;

    public BaseRVAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract int getLayoutId();

    protected abstract H getViewHolder(View view);

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params for the inflated root.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return getViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }
}

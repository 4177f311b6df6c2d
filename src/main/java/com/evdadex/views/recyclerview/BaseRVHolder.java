/*
 * Binds each subclass's annotated view fields against the row view in the constructor, so they are
 * usable once super returns.
 */
package com.evdadex.views.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * ViewHolder whose fields ButterKnife binds.
 */
public class BaseRVHolder extends RecyclerView.ViewHolder {

    public BaseRVHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

/*
 * A RecyclerView adapter that always reports zero items. Because the count is zero, RecyclerView
 * never asks it to create or bind a holder, so the null return from onCreateViewHolder is never
 * reached.
 */
package com.fenvenor.instalment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 占位Adapter
 */

public class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public PlaceholderAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

}

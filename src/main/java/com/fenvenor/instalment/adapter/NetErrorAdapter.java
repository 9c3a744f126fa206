package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenor.instalment.R;

/**
 * RecyclerView adapter that always shows exactly one row inflated from item_net_error, with
 * nothing bound per position.
 */
public class NetErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    public NetErrorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but does not attach, since RecyclerView attaches the
        // view itself.
        View view = inflater.inflate(R.layout.item_net_error, parent, false);
        return new NetErrorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the list always shows a single row whatever the data.
        return 1;
    }

    public static class NetErrorViewHolder extends RecyclerView.ViewHolder {

        public NetErrorViewHolder(View itemView) {
            super(itemView);
        }
    }
}

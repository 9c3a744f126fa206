/*
 * Shows a list of strings, one TextView row each, in a ListView for the given activity. getCount
 * follows the list's size. getView inflates a new row on every call rather than reusing
 * convertView.
 */
package com.fenvenor.instalment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvenor.instalment.R;

import java.util.ArrayList;

public class HideInfoAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private Activity activity;

    public HideInfoAdapter(Activity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // parent is passed with attachToRoot false, so the row gets layout params from the list
        // while the list itself attaches it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_listview_hide_info, parent, false);
        TextView infoText = (TextView) view.findViewById(R.id.tv_hide_info);
        // position is assumed to lie within items, since the list asks only for positions below
        // getCount().
        infoText.setText(items.get(position));

        return view;
    }
}

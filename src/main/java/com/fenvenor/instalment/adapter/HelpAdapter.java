/*
 * Shows an array of help question strings in a ListView, one text row per entry. getView reuses a
 * recycled row by keeping its TextView in a QuestionHolder stored as the view's tag. Only the
 * two-argument constructor sets context and items, and getCount and getView both read them.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvenor.instalment.R;

/**
 * 帮助界面的适配器
 *
 */
public class HelpAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    public HelpAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public HelpAdapter() {

    }

    @Override
    public int getCount() {
        // items must be non-null here; the row count equals the array length.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed: getItem always gives null and getItemId always
        // gives 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        holder = new QuestionHolder();
        // A row is inflated only when the list has none to recycle. The new holder is attached as
        // the tag, so a later call can fetch the TextView without another findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_listview_help, null);
            holder.questionText = (TextView) convertView.findViewById(R.id.tv_question);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that was tagged when it was first
            // inflated.
            holder = (QuestionHolder) convertView.getTag();
        }

        holder.questionText.setText(items[position]);

        return convertView;
    }

    static class QuestionHolder {
        private TextView questionText;
    }

    private QuestionHolder holder;
}

/*
 * Sits between SwipeMenuListView and the caller's adapter. New rows get a fresh SwipeMenuLayout
 * with a menu from createMenu; recycled rows keep their layout and menu and only get a new content
 * view and position. Counting, item, type and observer calls go straight to the wrapped adapter,
 * so data changes reach the list unchanged.
 */
package com.fenvenor.instalment.viewswipe;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's own adapter: every row view it gives is put into a SwipeMenuLayout with a menu
 * from the list's menu creator. Everything else is passed through, so positions, ids, items and
 * change notifications stay those of the wrapped adapter.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final ListAdapter adapter;
    private final SwipeMenuListView listView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // The list only hands back views this adapter returned earlier, which is what makes the
        // cast below hold.
        if (convertView == null) {
            View contentView = adapter.getView(position, null, parent);
            layout = new SwipeMenuLayout(parent.getContext(), contentView, listView.createMenu(), listView);
        } else {
            // A recycled row starts closed, whatever state its previous position left it in.
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            // The wrapped adapter is offered its own previous row view to reuse, never the
            // wrapper.
            View contentView = adapter.getView(position, layout.getContentView(), parent);
            // Swapped only when the wrapped adapter built a new view instead of reusing the one
            // offered.
            if (contentView != layout.getContentView()) {
                layout.setContentView(contentView);
            }
        }
        // Set on every bind, so menu clicks report the row's present position rather than the one
        // it was built for.
        layout.position = position;
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // Passing view types through makes the list recycle a wrapper only for a row of the same
        // type, so the inner view offered matches what the wrapped adapter expects.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}

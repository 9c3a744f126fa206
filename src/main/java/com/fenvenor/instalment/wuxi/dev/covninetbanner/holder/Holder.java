/*
 * Generic page contract parameterised by the page data type T; both calls get a Context, and
 * updateUI also gets the page index.
 */
package com.fenvenor.instalment.wuxi.dev.covninetbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView builds its view once, updateUI fills it with the page's data.
 */
public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}

/*
 * Searches a view tree depth-first, checking each parent before its children, and returns the
 * first view of the given class. When text is given, the view must also be a TextView whose text
 * equals it exactly.
 */
package com.fenvenor.instalment.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Helpers of the shop tests: views found in trees. */
final class Screens {

    private Screens() {
    }

    /** The first view of the tree that is of the class, or a TextView with the text. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        // A non-null text is compared by reading the view as a TextView, so type must then be
        // TextView or a subclass.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Answers null when nothing in the whole tree matches.
        return null;
    }
}

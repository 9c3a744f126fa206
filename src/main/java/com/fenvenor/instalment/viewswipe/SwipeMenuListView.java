/*
 * Detects sideways drags on rows, slides the touched SwipeMenuLayout and tracks the one open row.
 * On ACTION_DOWN, onInterceptTouchEvent records the start point, the row and its offset, and may
 * close an open row; once a drag passes the touch slop sideways, the list takes the gesture and
 * onTouchEvent moves the row until the finger lifts. touchState tells onTouchEvent whether to
 * swallow events, slide or pass them to ListView. Menus come from createMenu through
 * SwipeMenuAdapter, which setAdapter puts around every adapter.
 */
package com.fenvenor.instalment.viewswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped left to uncover a menu made by the menu creator. Tapping a
 * menu button reports the row position, its menu and the button index. One row is open at a
 * time: touching any other row, or the open row outside its menu, closes it.
 */
public class SwipeMenuListView extends ListView {

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    /**
     * The gesture only closed an open row; it is swallowed so it does not click or scroll.
     */
    private static final int TOUCH_CLOSE = 2;

    private DefaultSwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;

    /**
     * Minimum sideways distance in pixels, for this display, before a drag counts as a swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    /**
     * Adapter position under the down event, used for both swipe listener calls of the gesture.
     */
    private int touchPosition;
    private SwipeMenuLayout touchLayout;
    /**
     * The touched row's offset at the down event; drag distance is added to it, so an open row can
     * be dragged back closed.
     */
    private int startOffset;
    /**
     * The row left open by the last swipe, or null; at most one row is tracked.
     */
    private SwipeMenuLayout openLayout;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public void setMenuCreator(DefaultSwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old rows go away with the old adapter, so no open row is kept.
        openLayout = null;
        // A null adapter is passed on unwrapped.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    SwipeMenu createMenu() {
        SwipeMenu menu = new SwipeMenu();
        // Without a creator every row gets an empty menu, so menuWidth is 0 and rows cannot slide.
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    /**
     * The row closes before the listener runs, so a listener that removes the row leaves no open
     * menu behind.
     */
    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        layout.closeMenu();
        if (openLayout == layout) {
            openLayout = null;
        }
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(layout.position, layout.getMenu(), index);
        }
    }

    private SwipeMenuLayout layoutAt(int position) {
        if (position == INVALID_POSITION) {
            return null;
        }
        // Converts the adapter position to a child index; rows not built by SwipeMenuAdapter, such
        // as headers, give null and never swipe.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;
                touchPosition = pointToPosition((int) downX, (int) downY);
                touchLayout = layoutAt(touchPosition);
                // When no row is under the finger, touchLayout stays null and blocks any swipe for
                // this gesture.
                startOffset = touchLayout != null ? touchLayout.getOffset() : 0;
                if (openLayout != null) {
                    // The touch x is in list coordinates; subtracting the row's left edge gives
                    // the row coordinate isOnMenu expects.
                    boolean onOpenMenu = touchLayout == openLayout
                            && openLayout.isOnMenu(downX - openLayout.getLeft());
                    if (!onOpenMenu) {
                        openLayout.closeMenu();
                        openLayout = null;
                        touchState = TOUCH_CLOSE;
                        // Intercepting the down event routes the rest of the gesture to
                        // onTouchEvent, where TOUCH_CLOSE swallows it. A touch on the open row's
                        // own menu is not intercepted, so the button below gets the click.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Taking over the gesture sends the row's own views a cancel.
                if (isHorizontalSwipe(ev)) {
                    beginSwipe(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Every event up to the finger lifting is consumed, so the closing touch neither clicks a
        // row nor scrolls.
        if (touchState == TOUCH_CLOSE) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchState = TOUCH_NONE;
            }
            return true;
        }
        // Reached when no child took the down event and no intercept happened; the swipe then
        // starts here instead.
        if (action == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            beginSwipe(ev);
        }
        if (touchState == TOUCH_SWIPE) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Example: startOffset 0, down at x 500, finger now at 420 gives offset 80;
                    // moving right of the start gives a negative value, which setOffset clamps to
                    // 0.
                    touchLayout.setOffset(startOffset + (int) (downX - ev.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchLayout.finishSwipe();
                    // A swipe that snaps closed on the row that was open clears openLayout.
                    if (touchLayout.isOpen()) {
                        openLayout = touchLayout;
                    } else if (openLayout == touchLayout) {
                        openLayout = null;
                    }
                    touchState = TOUCH_NONE;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A drag on a row that is more sideways than vertical and longer than the touch slop.
     */
    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Only one swipe per gesture, never after TOUCH_CLOSE and only on a row; a drag with dx
        // equal to dy stays a scroll.
        return touchState == TOUCH_NONE && touchLayout != null && dx > touchSlop && dx > dy;
    }

    private void beginSwipe(MotionEvent ev) {
        touchState = TOUCH_SWIPE;
        if (getParent() != null) {
            // Keeps an enclosing scrolling parent from taking the gesture while the row slides.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The list's own handling of the gesture (pressed row, item click, long press) is
        // cancelled.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (onSwipeListener != null) {
            // Reports the position found at the down event.
            onSwipeListener.onSwipeStart(touchPosition);
        }
    }
}

/*
 * Binds the view with id tvTitle into a ChoiceActivity's mTvTitle and returns an unbinder that
 * clears the field again.
 */
package com.fenvenor.instalment.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvenor.instalment.R;

public class ChoiceActivity$$ViewBinder<T extends ChoiceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChoiceUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout has no such view, so mTvTitle is never left null
    // after bind.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    return unbinder;
  }

  protected ChoiceUnbinder<T> createUnbinder(T target) {
    return new ChoiceUnbinder<T>(target);
  }

  protected static class ChoiceUnbinder<T extends ChoiceActivity> implements Unbinder {
    private T target;

    protected ChoiceUnbinder(T target) {
      this.target = target;
    }

    /**
     * An unbinder works only once: target is nulled after clearing, so a second unbind throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTarget(target);
      target = null;
    }

    protected void clearTarget(T target) {
      target.mTvTitle = null;
    }
  }
}

/*
 * Binds WebViewActivity's four annotated views. bind looks each id up in the source as a required
 * view, casts it to the field's type and stores it on the target, then returns an unbinder.
 * Unbinding nulls those same four fields and drops the target, so a second unbind throws.
 */
package com.fenvenor.instalment.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvenor.instalment.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each description string, such as "field 'tvTitle'", names the field in the error raised when
    // a required view is missing or has the wrong type.
    WebViewUnbinder<T> unbinder = createUnbinder(target);
    target.rlTitleBar = finder.castView(finder.findRequiredView(source, R.id.rl_title_bar, "field 'rlTitleBar'"), R.id.rl_title_bar, "field 'rlTitleBar'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.ivLeft, "field 'ivBack'"), R.id.ivLeft, "field 'ivBack'");
    target.ivRight = finder.castView(finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'"), R.id.ivRight, "field 'ivRight'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own unbinder.
   */
  protected WebViewUnbinder<T> createUnbinder(T target) {
    return new WebViewUnbinder<>(target);
  }

  protected static class WebViewUnbinder<T extends WebViewActivity> implements Unbinder {
    private T target;

    protected WebViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once on this unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rlTitleBar = null;
      target.tvTitle = null;
      target.ivBack = null;
      target.ivRight = null;
    }
  }
}

/*
 * Binds the views of a goods-detail screen into an activity and later releases them. bind looks up
 * 20 views by resource id through the supplied Finder, casts each one and stores it in a field of
 * the target. It then returns an unbinder that sets those same 20 fields back to null. The fields
 * are written directly, so they must keep at least package visibility in the activity. Any id
 * added to the layout binding needs a matching line both here and in clearFields.
 */
package com.fenvenor.instalment.activity;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenvenor.instalment.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity>
        implements ViewBinder<T> {
  /**
   * source is what the Finder searches for the ids. Every lookup uses findRequiredView, so a view
   * that is absent stops binding at that line. Fields earlier in the list are then already set and
   * the unbinder is never returned.
   */
  @Override public Unbinder bind(Finder finder, final T target,
      Object source) {
    // The unbinder only holds the target reference. It is built before the lookups, but the caller
    // receives it only after every assignment below has succeeded.
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    // Each quoted field name is passed twice, to the lookup and to the cast. The Finder uses it to
    // name the field in its error if the view is missing or has another type.
    target.llOpenDetailContext =
        (LinearLayout) finder.castView(
            finder.findRequiredView(source, R.id.ll_open_detail_context, "field 'llOpenDetailContext'"), R.id.ll_open_detail_context, "field 'llOpenDetailContext'");
    target.tvOpenDetail =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tv_open_detail, "field 'tvOpenDetail'"), R.id.tv_open_detail, "field 'tvOpenDetail'");
    target.tvGoodsName =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsOriginalPrice =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tv_goods_original_price, "field 'tvGoodsOriginalPrice'"), R.id.tv_goods_original_price, "field 'tvGoodsOriginalPrice'");
    target.tvGoodsInstalmentPrice =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tv_goods_instalment_price, "field 'tvGoodsInstalmentPrice'"), R.id.tv_goods_instalment_price, "field 'tvGoodsInstalmentPrice'");
    target.tvGoodsInstalmentPrompt =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tv_goods_instalment_prompt, "field 'tvGoodsInstalmentPrompt'"), R.id.tv_goods_instalment_prompt, "field 'tvGoodsInstalmentPrompt'");
    target.ivGoodsImg =
        (ImageView) finder.castView(
            finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'"), R.id.iv_goods_img, "field 'ivGoodsImg'");
    target.ivAnimator =
        (ImageView) finder.castView(
            finder.findRequiredView(source, R.id.iv_animator, "field 'ivAnimator'"), R.id.iv_animator, "field 'ivAnimator'");
    target.containerGoodsInfo =
        (ViewGroup) finder.castView(
            finder.findRequiredView(source, R.id.container_goods_info, "field 'containerGoodsInfo'"), R.id.container_goods_info, "field 'containerGoodsInfo'");
    target.containerGoodsDetail =
        (ViewGroup) finder.castView(
            finder.findRequiredView(source, R.id.container_goods_detail, "field 'containerGoodsDetail'"), R.id.container_goods_detail, "field 'containerGoodsDetail'");
    target.ivBrandLogo =
        (ImageView) finder.castView(
            finder.findRequiredView(source, R.id.iv_brand_logo, "field 'ivBrandLogo'"), R.id.iv_brand_logo, "field 'ivBrandLogo'");
    target.tvBrandIntroduce =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tv_brand_introduce, "field 'tvBrandIntroduce'"), R.id.tv_brand_introduce, "field 'tvBrandIntroduce'");
    target.mTvTitle =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'"), R.id.tvTitle, "field 'mTvTitle'");
    target.ivLeft =
        (ImageView) finder.castView(
            finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'"), R.id.ivLeft, "field 'ivLeft'");
    target.ivRight =
        (ImageView) finder.castView(
            finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'"), R.id.ivRight, "field 'ivRight'");
    target.ivGoodsSource =
        (ImageView) finder.castView(
            finder.findRequiredView(source, R.id.iv_goods_source, "field 'ivGoodsSource'"), R.id.iv_goods_source, "field 'ivGoodsSource'");
    target.tvGoodsSource =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tv_goods_source, "field 'tvGoodsSource'"), R.id.tv_goods_source, "field 'tvGoodsSource'");
    target.tvCart =
        (TextView) finder.castView(
            finder.findRequiredView(source, R.id.tv_cart, "field 'tvCart'"), R.id.tv_cart, "field 'tvCart'");
    target.btnAdd =
        (Button) finder.castView(
            finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'"), R.id.btn_add, "field 'btnAdd'");
    target.btn_immediately_buy =
        (Button) finder.castView(
            finder.findRequiredView(source, R.id.btn_immediately_buy, "field 'btn_immediately_buy'"), R.id.btn_immediately_buy, "field 'btn_immediately_buy'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears extra fields. bind still
   * returns whatever this method creates.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the only reference to the target that unbind needs. Dropping it afterwards lets the
   * activity be released from this object.
   */
  protected static class ActivityUnbinder<T extends GoodsDetailActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind may run only once. A second call finds the target already null and throws instead
      // of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Covers exactly the fields assigned in bind. The target is passed as a parameter rather than
     * read from the field, so an override can clear more fields before unbind nulls the reference.
     */
    protected void clearFields(T target) {
      target.llOpenDetailContext = null;
      target.tvOpenDetail = null;
      target.tvGoodsName = null;
      target.tvGoodsOriginalPrice = null;
      target.tvGoodsInstalmentPrice = null;
      target.tvGoodsInstalmentPrompt = null;
      target.ivGoodsImg = null;
      target.ivAnimator = null;
      target.containerGoodsInfo = null;
      target.containerGoodsDetail = null;
      target.ivBrandLogo = null;
      target.tvBrandIntroduce = null;
      target.mTvTitle = null;
      target.ivLeft = null;
      target.ivRight = null;
      target.ivGoodsSource = null;
      target.tvGoodsSource = null;
      target.tvCart = null;
      target.btnAdd = null;
      target.btn_immediately_buy = null;
    }
  }
}

/*
 * Shows one product fetched by code, lets the user add it to a locally stored cart, buy it at
 * once, share it or open the cart, and reports each action as an analytics event. onCreate binds
 * the views and starts the detail request; showGoods fills the screen and creates goodsBean and
 * goodsList, and the click handlers depend on those. Until then, buying, sharing, adding and
 * opening the cart do nothing beyond the share event. Adding to the cart runs flyToCart: a
 * parabola is fitted through three points and sampled into keyframes that move a thumbnail across
 * an overlay. onResume recounts the cart badge from stored data each time the screen returns.
 */
package com.fenvenor.instalment.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.bean.GoodsDetailBean;
import com.fenvenor.instalment.bean.ShareInfo;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.GoodDetailRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.ShareUtils;
import com.fenvenor.instalment.view.BadgeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable view uses this activity as its listener, and onClick switches on the view id.
 */
public class GoodsDetailActivity extends Activity implements View.OnClickListener{

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.btn_immediately_buy)
    Button btn_immediately_buy;
    @BindView(R.id.ll_open_detail_context)
    LinearLayout llOpenDetailContext;
    @BindView(R.id.tv_open_detail)
    TextView tvOpenDetail;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_original_price)
    TextView tvGoodsOriginalPrice;
    @BindView(R.id.tv_goods_instalment_price)
    TextView tvGoodsInstalmentPrice;
    @BindView(R.id.tv_goods_instalment_prompt)
    TextView tvGoodsInstalmentPrompt;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.iv_animator)
    ImageView ivAnimator;
    @BindView(R.id.container_goods_info)
    ViewGroup containerGoodsInfo;
    @BindView(R.id.container_goods_detail)
    ViewGroup containerGoodsDetail;
    @BindView(R.id.iv_brand_logo)
    ImageView ivBrandLogo;
    @BindView(R.id.tv_brand_introduce)
    TextView tvBrandIntroduce;
    /**
     * Tracks whether the description block is open, so toggleDetail can flip the text, the
     * visibility and the arrow icon together.
     */
    private boolean detailExpanded = false;
    @BindView(R.id.iv_goods_source)
    ImageView ivGoodsSource;
    @BindView(R.id.tv_goods_source)
    TextView tvGoodsSource;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Assigned in initViews, which runs inside onCreate, so onResume and the click handlers can
     * rely on it being set.
     */
    GoodsDetailActivity context;
    ProgressDialog progressDialog;
    
    /**
     * Sum of goodsNum over every stored cart entry, not the number of distinct goods.
     */
    int cartCount = 0; //总共数量
    BadgeView cartBadge;
    /**
     * Holds the single product built in showGoods, and it is what the buy button forwards. It
     * stays null until that method has run.
     */
    private List<GoodsBean> goodsList;
    private ViewGroup animContainer;
    GoodsDetailBean goodsDetailBean;
    private GoodsBean goodsBean;
    private ImageView animImage;
    /**
     * Coefficients of y = a·x² + b·x + c. flyToCart sets them before parabolaY reads them.
     */
    private float curveA;
    private float curveB;
    private float curveC;
    private int screenHeight;
    /**
     * Set by showGoods and loaded into the flying image by addToCart. It is still null if adding
     * happens before details arrive.
     */
    private String thumbnailUrl;

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same title text as the page-start call in onResume, so the start and end events
        // pair up.
        MobclickAgent.onPageEnd(mTvTitle.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Must come after setContentView and before any field use, because the views are looked up
        // in the inflated layout.
        ButterKnife.bind(this);
        mTvTitle.setText("商品详情");

        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);

        // Runs after the title bar is set up, and creates cartBadge, which onResume dereferences.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mTvTitle.getText().toString().trim());
        MobclickAgent.onResume(this);

//        设置角标
        List<GoodsBean> goodsBeanList = CartPrefs.loadCart(context);
        int goodsNum = 0;
        for (GoodsBean g : goodsBeanList){
            goodsNum += g.getGoodsNum();
        }
        cartCount = goodsNum;
        if (cartCount > 0) {
            cartBadge.setText(cartCount + "");
            cartBadge.show();
        } else {
            cartBadge.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide requests are paused only when this runs on the main thread; otherwise nothing
        // happens.
        if (Util.isOnMainThread()){
            Glide.with((Context) this).pauseRequests();
        }
    }

    private void initViews()
    {

        context = this;

        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent, and that null is passed straight to
        // the request.
        String goodCode = intent.getStringExtra("goodCode");
        loadGoodsDetail(goodCode);
        
        cartBadge = new BadgeView(context, tvCart);
        cartBadge.setBadgePosition(2);

        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        // Adding is blocked until showGoods enables it, because addToCart and flyToCart need
        // goodsBean and the loaded thumbnail.
        btnAdd.setEnabled(false);
        tvCart.setOnClickListener(this);
        tvOpenDetail.setOnClickListener(this);

        btn_immediately_buy.setOnClickListener(this);
    }

    /** 商品详情*/
    private void loadGoodsDetail(String goodCode)
    {
        // The dialog is indeterminate and can be cancelled with back. It is not dismissed here,
        // only stored so it can be closed later.
        progressDialog = ProgressDialog.show(context, "", "正在请求数据,请稍候", true, true);
        // Both listeners receive this activity, and the request is queued on the shared
        // RequestManager instance.
        GoodDetailRequest goodDetailRequest = new GoodDetailRequest(goodCode,new GoodsDetailResponseListener(this),new GoodsDetailErrorListener(this));
        RequestManager.getInstance().add(goodDetailRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_immediately_buy:{
                //购买商品自定义事件
                Map<String, String> mapImmideatelyBuy = new HashMap<String, String>();
                // The buy event is logged only once details exist, but the login check below runs
                // regardless.
                if (goodsBean != null) {
                    mapImmideatelyBuy.put("goodId", goodsBean.getGoodsCode());
                    MobclickAgent.onEvent(context, "GOODS_DETAIL_BUY", mapImmideatelyBuy);
                }
                // An empty or missing token sends the user to log in with request code 1. The
                // login screen is told which class to return to.
                if (TextUtils.isEmpty(CartPrefs.getToken(context))){
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("loginPreName",context.getClass().getName());
                    startActivityForResult(intent,1);
                }else {
                    // Nothing happens if details have not loaded. Otherwise the one-item list and
                    // the instalment and promotion amounts go to order confirmation.
                    if (goodsList != null && goodsList.size()>0){
                        Intent intent = new Intent(context, OrderConfirmActivity.class);
                        intent.putExtra("orderList", (Serializable) goodsList);
                        intent.putExtra("fqOrderMoney",goodsDetailBean.getBody().getGood().getPeroidInstalmentAmount());
                        intent.putExtra("totalOrderMoney",goodsDetailBean.getBody().getGood().getPromotionPrice());
                        startActivity(intent);
                    }
                }

                break;
            }
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight: {
                //商品详情页分享自定义事件
                Map<String, String> mapShare = new HashMap<String, String>();
                if (goodsBean != null) {
                    mapShare.put("goodId", goodsBean.getGoodsCode());
                    String shareTitle = goodsBean.getGoodsName();
                    String shareConent = goodsBean.getTitle();
                    String shareImgUrl = goodsBean.getThumbnailUrl();
                    // The jump URL is the configured base URL and detail path followed by the
                    // goods code.
                    String shareJumpUrl = AppConfig.BASE_URL + AppConfig.GOODS_DETAIL_PATH + goodsBean.getGoodsCode() ;
                    // A product without a name skips sharing, yet the share event is still logged
                    // below, with an empty map if goodsBean is null.
                    if (shareTitle != null){
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(shareTitle);
                        shareInfo.setContent(shareConent);
                        shareInfo.setImgUrl(shareImgUrl);
                        shareInfo.setJumpUrl(shareJumpUrl);
                        ShareUtils.share(context,shareInfo,null);
                    }
                }

                MobclickAgent.onEvent(context, "GOODS_DETAIL_SHARE",mapShare);
                break;
            }
            case R.id.btn_add: {
                //加入购物车自定义事件
                Map<String, String> mapAddCart = new HashMap<String, String>();
                if (goodsBean != null) {
                    mapAddCart.put("goodId", goodsBean.getGoodsCode());
                    MobclickAgent.onEvent(context, "GOODS_DETAIL_ADD_TO_CART", mapAddCart);
                    // The event is logged before the cart changes, and only when details have
                    // loaded.
                    addToCart();
                }
                break;
            }
            case R.id.tv_cart:{
                //查看购物车自定义事件
                Map<String, String> mapViewCart = new HashMap<String, String>();
                if (goodsBean != null) {
                    mapViewCart.put("goodId", goodsBean.getGoodsCode());
                    MobclickAgent.onEvent(context, "GOODS_DETAIL_VIEW_CART", mapViewCart);
                    openCart();
                }
                break;
            }
            case R.id.tv_open_detail:
                toggleDetail();
                break;
            default:
                break;
        }
    }


    /**
     * 展开或收起商品详情说明
     */
    private void toggleDetail()
    {

        // Each call flips the state, so the first tap opens the description, because
        // detailExpanded starts false.
        if (detailExpanded) {
            detailExpanded = false;
            tvOpenDetail.setText("查看介绍详情");
            llOpenDetailContext.setVisibility(View.GONE);
            tvOpenDetail.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context,R.drawable.more_down),null);

        } else {
            detailExpanded = true;
            tvOpenDetail.setText("收起详情");
            llOpenDetailContext.setVisibility(View.VISIBLE);
            tvOpenDetail.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context,R.drawable.more_up),null);

        }
    }

    private void openCart(){
        Intent intent = new Intent(GoodsDetailActivity.this, CartActivity.class);
        // The cart is opened with a back flag set to true.
        intent.putExtra("back",true);
        startActivity(intent);
    }
    /**
     * 加入购物车
     */
    private void addToCart()
    {
        // A new 40×40 image is made on each tap, so repeated taps each fly their own copy.
        animImage = new ImageView(context);
        Glide.with(context)
                .load(thumbnailUrl)
                .centerCrop()
                .override(40, 40)
                .into(animImage);

        if (goodsBean != null) {
            List<GoodsBean> goodsBeanList = CartPrefs.loadCart(context);
            boolean alreadyInCart = false;
            // The whole list is scanned, comparing goods codes with equals. A stored entry with a
            // null code would throw here.
            for (int i = 0; i < goodsBeanList.size(); i++) {
                if (goodsBeanList.get(i).getGoodsCode().equals(goodsBean.getGoodsCode())) {
                    // Quantities stop at 99. An entry at 98 becomes 99 and animates; at 99 it
                    // stays 99 with no animation but still counts as found.
                    if (goodsBeanList.get(i).getGoodsNum() < 99) {
                        alreadyInCart = true;
                        flyToCart(animImage);
                        goodsBeanList.get(i).setGoodsNum(goodsBeanList.get(i).getGoodsNum() + 1);
                    } else {
                        goodsBeanList.get(i).setGoodsNum(goodsBeanList.get(i).getGoodsNum());
                        alreadyInCart = true;

                    }
                }
            }
            // A product not yet stored is added with count 1, using goodsBean itself, and animates
            // once.
            if (!alreadyInCart) {
                flyToCart(animImage);
                goodsBean.setGoodsNum(1);
                goodsBeanList.add(goodsBean);
            }
            // The whole list is re-serialized and stored under "cart", the same data loadCart
            // reads back.
            CartPrefs.setString(context, "cart", CartPrefs.serializeCart(goodsBeanList));
        }
    }

    /**
     * 展示商品信息
     */
    void showGoods(GoodsDetailBean.BodyEntity.GoodEntity goodsInfo)
    {
        // Prices arrive as whole cents.
        int originalPrice = goodsInfo.getOriginalPrice();	//商品原价，单位分

        tvGoodsName.setText(goodsInfo.getGoodsName());
        btnAdd.setEnabled(true);
        tvGoodsSource.setText(goodsInfo.getGoodsSourceStoreName());

        // The store logo is loaded only on the main thread; the later Glide calls have no such
        // check.
        if (Util.isOnMainThread()){
            Glide.with(context).load(goodsInfo.getSourcePlatformPicurl())
                    .centerCrop().placeholder(R.drawable.platform_logo).error(R.drawable.platform_logo)
                    .into(ivGoodsSource);
        }

        BigDecimal bigDecimal = new BigDecimal(originalPrice);
        // Converts to yuan with two decimals, half-up. For example, 12999 cents shows as ¥129.99
        // and 5 cents as ¥0.05.
        BigDecimal divide = bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        tvGoodsOriginalPrice.setText("¥" + divide.toString());
        //为tv设置一条删除线
        tvGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Both the label and the prompt are formatted from the per-period amount in cents plus the
        // period count.
        int instalmentPeriods = goodsInfo.getInstalmentPeriods();
        int peroidInstalmentAmount = goodsInfo.getPeroidInstalmentAmount();
        tvGoodsInstalmentPrice.setText(CommonUtils.formatInstallment(peroidInstalmentAmount, instalmentPeriods));
        tvGoodsInstalmentPrompt.setText(instalmentPeriods + "期免息分期,仅需要每期支付" + CommonUtils.formatCentsWithSymbol(peroidInstalmentAmount));

        thumbnailUrl = goodsInfo.getThumbnailUrl();
        Glide.with(context)
                .load(goodsInfo.getThumbnailUrl())
                .centerCrop()
                .placeholder(R.drawable.home_goods_big_nothing)
                .error(R.drawable.home_goods_big_nothing)
                .into(ivGoodsImg);


        List<GoodsDetailBean.BodyEntity.GoodEntity.PropertyValuesEntity> goodsPropertyList = goodsInfo.getPropertyValues();
        // One inflated line per property is appended to containerGoodsInfo, each 20 dp below the
        // previous one. Calling showGoods again would append duplicates.
        for (GoodsDetailBean.BodyEntity.GoodEntity.PropertyValuesEntity goodsProperty : goodsPropertyList)
        {
            TextView tvProperty = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_view_tv_goods_info,null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin= CommonUtils.dpToPx(20,context);
            tvProperty.setLayoutParams(layoutParams);

            GoodsDetailBean.BodyEntity.GoodEntity.PropertyValuesEntity.PropertyEntity property = goodsProperty.getProperty();
            //商品标签
            GoodsDetailBean.BodyEntity.GoodEntity.PropertyValuesEntity.OptionEntity option = goodsProperty.getOption();
            // If the property or its option is missing, the row is still added but keeps the
            // layout's own text.
            if (property != null && option != null)
            {
                tvProperty.setText("• " + property.getName() + ": " + option.getPropertyOptionsValue());
            }
            containerGoodsInfo.addView(tvProperty);
        }

        //屏幕宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The full screen width is used as the width for every detail image.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int imageWidth = displayMetrics.widthPixels;

        //商品详情图文
        List<GoodsDetailBean.BodyEntity.GoodEntity.ImagesEntity> images = goodsInfo.getImages();
        for (GoodsDetailBean.BodyEntity.GoodEntity.ImagesEntity image : images)
        {
            ImageView imageView = new ImageView(context);
            int[] imageActualSize = CommonUtils.parseRatio(image.getPixel());
            // The height keeps the image's aspect ratio. For example, a 750×1000 ratio at 1080 px
            // width gives 1080·1000/750 = 1440 px.
            int imageHeight = imageWidth * imageActualSize[1] / imageActualSize[0];

            // A ratio that yields zero or less falls back to loading without a fixed size.
            if (imageHeight > 0) {
                Glide.with(context)
                        .load(image.getImageUrl())
                        .centerCrop()
                        .placeholder(R.drawable.home_goods_big_nothing)
                        .error(R.drawable.home_goods_big_nothing)
                        .override(imageWidth,imageHeight)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(image.getImageUrl())
                        .centerCrop()
                        .placeholder(R.drawable.home_goods_big_nothing)
                        .error(R.drawable.home_goods_big_nothing)
                        .into(imageView);
            }

            containerGoodsDetail.addView(imageView);

        }
        
        // Quantity starts at 1 here; addToCart resets it to 1 when the product is new to the cart.
        goodsBean = new GoodsBean(goodsInfo.getRemark(), goodsInfo.getDetail(), goodsInfo.getIsNew(),
                goodsInfo.getGoodsProducingArea(), goodsInfo.getGoodsBarCode(), (int)goodsInfo.getGoodsRoughWeight(),
                goodsInfo.getIsHot(),goodsInfo.getGoodsCode(), goodsInfo.getGoodsNo(), 1,
                goodsInfo.getSalesVolume(), goodsInfo.getPromotionPrice(),
                goodsInfo.getTitle(), goodsInfo.getRepertory(), goodsInfo.getOriginalPrice(),
                goodsInfo.getThumbnailUrl(), goodsInfo.getPutawayTime(), goodsInfo.getGoodsName(),
                goodsInfo.isIsInstalment(), goodsInfo.getInstalmentPeriods(),
                goodsInfo.getPeroidInstalmentAmount(), true);



        GoodsDetailBean.BodyEntity.GoodEntity.BrandEntity brand = goodsInfo.getBrand();
        // Without a brand, the logo and introduction keep their layout defaults.
        if (brand != null)
        {
            Glide.with(context)
                    .load(brand.getLogo())
                    .centerCrop()
                    .placeholder(R.drawable.home_goods_small_nothing)
                    .error(R.drawable.home_goods_small_nothing)
                    .into(ivBrandLogo);

            tvBrandIntroduce.setText(brand.getIntroduce());
        }

        // Rebuilt on every call, so buying always sends exactly this one product.
        goodsList = new ArrayList<GoodsBean>();
        goodsList.add(goodsBean);
    }

    private ViewGroup createOverlay()
    {
        // A transparent, full-window layer is added to the decor view so the flying image can draw
        // over all content.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(animLayout);

        return animLayout;
    }

    /**
     * Fits y = a·x² + b·x + c through three points given as {x, y} rows. The three x values must
     * differ, or the float divisions give infinity or NaN. For example, (0,0), (2,200) and (4,0)
     * give a = 800 / -16 = -50, b = 100 + 100 = 200 and c = 0, which peaks at y = 200 when x = 2.
     */
    public float[] solveParabola(float[][] kps) {
        float y1 = kps[0][1];//y1
        float y2 = kps[1][1];//y2
        float y3 = kps[2][1];//y3

        float x1 = kps[0][0];//x1
        float x2 = kps[1][0];//x2
        float x3 = kps[2][0];//x3

        //f(x1,y1),f(x2,y2),f(x3,y3)
        //a= (y1 (x2 - x3) + x1 (y3 - y2) + y2 x3 - y3 x2) / (x1 (x2^2 - x3^2) + x2^2 x3 - x2 x3^2)
        //b=(y1 - y2)/(x1 - x2) - a (x2 + x1)
        //c=y1-a x1^2-b x1
        float a = (y1 * (x2 - x3) + x1 * (y3 - y2) + y2 * x3 - y3 * x2) / (x1 * x1 * (x2 - x3) + x2 * x2 * (x3 - x1) + x3 * x3 * (x1 - x2));
        // Comes from the slope between the first two points, minus the share that a accounts for.
        float b = (y1 - y2) / (x1 - x2) - a * (x1 + x2);
        float c = y1 - a * x1 * x1 - b * x1;
        return new float[]{a, b, c};
    }

    /**
     * Reads the coefficients stored by flyToCart, so it is valid only after solveParabola's result
     * has been copied into them.
     */
    private float parabolaY(float x) {
        return curveA * x * x + curveB * x + curveC;
    }
    private void flyToCart(final ImageView animImage)
    {
        //获取当前屏幕的大小
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Integer halves are summed. For example, a button with left 100 and width 300 gives
        // startX = 50 + 150 = 200.
        float startX = (btnAdd.getLeft() / 2) + btnAdd.getWidth() / 2;// 加入购物车按钮的x坐标
        int endX = tvCart.getLeft() + tvCart.getWidth() / 2;// 购物车横坐标

        float startY = screenHeight - btnAdd.getHeight() / 2;// 加入购物车按钮的y坐标
        int endY = screenHeight - tvCart.getHeight() / 2;// 购物车的纵坐标

        animImage.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The image is placed at the cart's centre, and the translations below move it relative to
        // that spot.
        lp.leftMargin = endX;
        lp.topMargin = endY;
        animImage.setLayoutParams(lp);

        animContainer = null;
        // Each call adds a new overlay to the decor view, and animContainer keeps only the newest
        // one.
        animContainer = createOverlay();
        animContainer.addView(animImage);

        float[][] points = new float[3][2];// 创建 3 X 2 的二维数组

        //抛物线 根据动画的起点和终点设置抛物线
         points[0][0] = 0; //x1=0;
         points[0][1] = 0; //y1=0;

         points[1][0] = startX / 2; //x2= startX/2;
         points[1][1] = 200; //y2=200

         points[2][0] = startX; //x3=startX
         points[2][1] = 0; //y3=0

        // The result is stored in fields because parabolaY has no parameters for the coefficients.
        float[] result = solveParabola(points);
        curveA = result[0];
        curveB = result[1];
        curveC = result[2];

        //属性动画
        int X_DURATION = (int) (points[2][0] - points[0][0]);
        Keyframe[] kfsX = new Keyframe[X_DURATION];
        float duration_part = 1f / X_DURATION;
        float f = duration_part;
        // Fractions rise as i falls. With N = 4: index 3 is (0.25, 4), index 2 is (0.5, 3), index
        // 1 is (0.75, 2) and index 0 is (1.0, 1), so x shrinks toward 1.
        for (int i = X_DURATION - 1; i > -1; i--)
        {
            kfsX[i] = Keyframe.ofFloat(f, i + 1);
            f += duration_part;
        }
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", kfsX);
        Keyframe[] kfsY = new Keyframe[X_DURATION];
        f = duration_part;
        // Here the fraction and x both rise. Each y is negated because the screen's y axis points
        // down, so a positive parabola lifts the image upward.
        for (int i = 0; i < X_DURATION; i++)
        {
            kfsY[i] = Keyframe.ofFloat(f, -parabolaY(i + 1));
            f += duration_part;
        }

        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", kfsY);
        // Both tracks share one 800 ms run with linear timing, so the keyframe spacing alone sets
        // the speed.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(animImage, pvhY, pvhX).setDuration(800);
        anim.setInterpolator(new LinearInterpolator());
        animImage.setVisibility(View.VISIBLE);
        anim.start();

        // The listener is given this activity and the flying image.
        anim.addListener(new CartAnimatorListener(this,animImage));
    }


}

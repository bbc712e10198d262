/*
 * Shows one shop's storefront: a banner carousel with indicator dots, product-count shortcuts, a
 * category list and a pop-up menu. Each tap opens a list, search, detail or category screen,
 * passing the shop id read from the "supid" extra. Shop data is fetched by loadShopIndex, whose
 * ShopIndexCallback receives this activity and the id. fillGallery rebuilds the carousel from
 * galleryItems. highlightPoint moves the red dot, using static state that fillGallery resets.
 * onCreate shows a progress view and posts message 1 to menuHandler. onStart and onStop create and
 * shut down a scheduler that runs RefreshTask.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.CarouselAdapter;
import com.cyvevo.drinktea.adapter.ShopClassifyAdapter;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.model.ClassifyData;
import com.cyvevo.drinktea.model.ShopInfo;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.util.ViewSizer;
import com.cyvevo.drinktea.view.MyListView;
import com.cyvevo.drinktea.view.ShopAdImageGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ShopActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout proClassifyButton;
    private LinearLayout storeInfoButton;
    private LinearLayout connectionShopButton;
    private LinearLayout allProductsLayout;
    private LinearLayout allProductsButton;
    private LinearLayout collectProductsButton;
    private LinearLayout newProductsButton;
    private LinearLayout lowPriceButton;
    FrameLayout contentsLayout;
    private LinearLayout returnTopLayout;
    private RelativeLayout moreButton;
    Button collectShopButton;
    private LinearLayout searchLayout;
    // 轮播组件
    public ShopAdImageGallery imageGallery;
    private CarouselAdapter galleryAdapter;
    // 当前轮播页先为第一页
    private static int currentPoint = 0;
    // 轮播指示点
    static LinearLayout galleryPointLayout;
    private ScheduledExecutorService scheduler;
    LinearLayout moreMenuLayout;
    List classifyList = new ArrayList();

    ImageView topBackground;
    ImageView shopLogo;
    TextView shopName;
    TextView allProductsNumber;
    TextView newProductsNumber;
    TextView lowPriceNumber;
    TextView collectProductsNumber;

    ScrollView scrollView;

    MyListView classifyProductList;
    ShopClassifyAdapter classifyAdapter;

    public RefreshTask refreshTask = null;
    // 轮播动态数据
    public List galleryItems = new ArrayList();

    String shopId;

    /**
     * Toggled on each tap of more_btn. It records which fade animation ran last, so the next tap
     * takes the opposite branch.
     */
    boolean moreMenuHidden = true;
    ShopInfo shopInfo = new ShopInfo();

    /**
     * Handed to ShopClassifyActivity inside a ClassifyData when the category button is tapped.
     * Whatever it holds at that moment is what that screen lists.
     */
    List categories = new ArrayList();

    /**
     * These counts are forwarded as the "category_number" extra to the product list. favoriteFlag
     * decides on tap whether the collect button removes (when 1) or adds the shop.
     */
    String allProductsCount;
    String newProductsCount;
    String lowPriceCount;
    String shopAddress;
    String shopRemark;
    int favoriteFlag;

    Handler menuHandler = new ShopMenuHandler(this);
    Handler dataHandler = new ShopDataHandler(this);

    /**
     * Greys the dot at currentPoint, reddens the dot at position, then stores position. If either
     * index has no child (getChildAt returns null), nothing changes. Example with three dots and
     * currentPoint 0: highlightPoint(2) greys dot 0, reddens dot 2 and sets currentPoint to 2,
     * while highlightPoint(5) does nothing.
     */
    public static void highlightPoint(int position) {
        View currentPointView = galleryPointLayout.getChildAt(currentPoint);
        View highlightPointView = galleryPointLayout.getChildAt(position);
        if (currentPointView != null && highlightPointView != null) {
            ImageView ivCurrentPoint = (ImageView) currentPointView;
            ImageView ivHighlightPoint = (ImageView) highlightPointView;
            ivCurrentPoint.setBackgroundResource(R.drawable.icon_gray_circle);
            ivHighlightPoint.setBackgroundResource(R.drawable.icon_red_circle);
            currentPoint = position;
        }
    }

    /**
     * Must run after setContentView, since every lookup here resolves against that layout. Later
     * code, such as showProgress(contentsLayout) in onCreate, relies on these fields being set.
     */
    public void initViews() {


        scrollView = (ScrollView) findViewById(R.id.my_scrollview);

        proClassifyButton = (LinearLayout) findViewById(R.id.pro_classify_btn);
        storeInfoButton = (LinearLayout) findViewById(R.id.store_info_btn);
        connectionShopButton = (LinearLayout) findViewById(R.id.connection_shop_btn);
        allProductsLayout = (LinearLayout) findViewById(R.id.all_products_ll);
        allProductsLayout.setOnClickListener(this);
        proClassifyButton.setOnClickListener(this);
        storeInfoButton.setOnClickListener(this);
        connectionShopButton.setOnClickListener(this);

        allProductsButton = (LinearLayout) findViewById(R.id.all_products_btn);
        collectProductsButton = (LinearLayout) findViewById(R.id.collect_products_btn);
        lowPriceButton = (LinearLayout) findViewById(R.id.low_price_btn);
        newProductsButton = (LinearLayout) findViewById(R.id.new_products_btn);
        allProductsButton.setOnClickListener(this);
        newProductsButton.setOnClickListener(this);
        lowPriceButton.setOnClickListener(this);

        galleryPointLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);

        imageGallery = (ShopAdImageGallery) findViewById(R.id.image_wall_gallery);
        imageGallery.setImageActivity(this);
        // Forces a 2:1 banner. For example, a 720-pixel-wide screen gives 720 × 360.
        ViewSizer.setSize(imageGallery, MyApplication.screenWidth, MyApplication.screenWidth / 2);

        contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);

        returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
        returnTopLayout.setOnClickListener(this);

        moreButton = (RelativeLayout) findViewById(R.id.more_btn);
        moreButton.setOnClickListener(this);

        collectShopButton = (Button) findViewById(R.id.collect_shop_btn);
        collectShopButton.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.to_search_ll);
        searchLayout.setOnClickListener(this);

        moreMenuLayout = (LinearLayout) findViewById(R.id.more_paopao);
        moreMenuLayout.setOnClickListener(this);

        topBackground = (ImageView) findViewById(R.id.top_background);
        // The multiplication comes before the division so integer rounding stays small. For
        // example, 1080 × 200 / 720 = 300 pixels high.
        ViewSizer.setSize(topBackground, MyApplication.screenWidth, MyApplication.screenWidth * 200 / 720);

        shopLogo = (ImageView) findViewById(R.id.shop_logo);
        shopLogo.setOnClickListener(this);
        shopName = (TextView) findViewById(R.id.shop_name);
        allProductsNumber = (TextView) findViewById(R.id.all_products_number);
        newProductsNumber = (TextView) findViewById(R.id.new_products_number);
        lowPriceNumber = (TextView) findViewById(R.id.low_price_number);
        collectProductsNumber = (TextView) findViewById(R.id.collect_products_number);
        classifyProductList = (MyListView) findViewById(R.id.classify_product_lv);
        // The adapter is bound to classifyList once, here.
        classifyAdapter = new ShopClassifyAdapter(this, classifyList);
        classifyProductList.setAdapter(classifyAdapter);
    }

    /**
     * Posts the stored session id and the shop id. The response is handled by ShopIndexCallback,
     * which also receives the id.
     */
    public void loadShopIndex(String supid) {
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
        params.put("supid", supid);
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=union_index", params, new ShopIndexCallback(this, supid));
    }

    /**
     * Builds one dot per entry in galleryItems, with only the first one red. It then attaches a
     * new CarouselAdapter and a click listener. An empty galleryItems leaves no dots and an empty
     * carousel.
     */
    public void fillGallery() {
        galleryPointLayout.removeAllViews();
        // Resets the shared index so it matches the red first dot. Otherwise the next
        // highlightPoint would grey the wrong child.
        currentPoint = 0;
        for (int i = 0; i < galleryItems.size(); i++) {
            ImageView pointView = new ImageView(currentActivity);
            if (i == 0) {
                pointView.setBackgroundResource(R.drawable.icon_red_circle);
            } else {
                pointView.setBackgroundResource(R.drawable.icon_gray_circle);
            }
            galleryPointLayout.addView(pointView);
        }

        galleryAdapter = new CarouselAdapter(currentActivity, galleryItems);
        imageGallery.setAdapter(galleryAdapter);
        galleryAdapter.notifyDataSetChanged();
        imageGallery.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * 添加收藏
     */
    public void addFavorite(String sid) {
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
        params.put("sid", sid);
        // Uses the same endpoint as removeFavorite. Only the missing "action" parameter and the
        // different callback tell the two apart.
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_favorite", params, new ShopFavoriteAddCallback(this));
    }

    /**
     * 删除收藏
     */
    public void removeFavorite(String sid) {
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
        // The "del" action marks this as a removal rather than an add on the shared favorite
        // endpoint.
        params.put("action", "del");
        params.put("sid", sid);
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_favorite", params, new ShopFavoriteRemoveCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.return_top:
                finish();
                break;
            case R.id.more_btn:
                // The flag flips right away, not when the delayed message is handled. A second tap
                // within 300 ms therefore already runs the fade-out branch.
                if (moreMenuHidden == true) {
                    AnimationUtil.startAnimation(currentActivity, moreMenuLayout, R.anim.aplha_in);
                    menuHandler.sendEmptyMessageDelayed(6, 300);
                    moreMenuHidden = false;
                } else {
                    AnimationUtil.startAnimation(currentActivity, moreMenuLayout, R.anim.aplha_out);
                    menuHandler.sendEmptyMessageDelayed(7, 300);
                    moreMenuHidden = true;
                }
                break;
            case R.id.more_paopao:
                // The shared tabNumber is set before MenuActivity starts, so it is already in
                // place when that screen reads it.
                MyApplication.tabNumber = 1;
                intent = new Intent(currentActivity, MenuActivity.class);
                startActivity(intent);
                break;
            case R.id.to_search_ll:
                intent = new Intent(currentActivity, SearchShopProductActivity.class);
                intent.putExtra("supid", shopId);
                currentActivity.startActivity(intent);
                break;
            case R.id.shop_logo:
                intent = new Intent(currentActivity, ShopDetailActivity.class);
                // ShopDetailActivity reads this extra with getSerializableExtra and builds its
                // whole view from it, so shopInfo must be filled before this tap.
                intent.putExtra("shopInfo", shopInfo);
                currentActivity.startActivity(intent);
                break;
            case R.id.all_products_ll:
                intent = new Intent(currentActivity, ShopProductsListActivity.class);
                intent.putExtra("supid", shopId);
                intent.putExtra("category_name", "全部商品");
                intent.putExtra("category_number", allProductsCount);
                currentActivity.startActivity(intent);
                break;
            case R.id.pro_classify_btn:
                // The category list travels wrapped in a ClassifyData, and ShopClassifyActivity
                // unwraps it into its static classifyItems.
                ClassifyData classifyData = new ClassifyData();
                classifyData.setClassifyList(categories);
                intent = new Intent(currentActivity, ShopClassifyActivity.class);
                intent.putExtra("supid", shopId);
                intent.putExtra("classifyData", classifyData);
                currentActivity.startActivity(intent);
                break;
            case R.id.store_info_btn:
                intent = new Intent(currentActivity, ShopDetailActivity.class);
                intent.putExtra("shopInfo", shopInfo);
                currentActivity.startActivity(intent);
                break;
            case R.id.connection_shop_btn:
                // 跳转到qq
                Uri uri = Uri.parse("http://wpa.qq.com/msgrd?v=3&uin=123456789&site=商店&menu=yes");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.collect_shop_btn:
                // An empty stored session id counts as logged out. The login dialog opens and a
                // toast is shown. Otherwise favoriteFlag picks remove or add. The return ends
                // onClick just as break would, since nothing follows the switch.
                if (PrefsUtil.getPreference(currentActivity, "sessionID").equals("")) {
                    intent = new Intent(currentActivity, DialogLoginActivity.class);
                    currentActivity.startActivity(intent);
                    showToast("您还未登录，请登录后操作");
                    return;
                } else {
                    if (favoriteFlag == 1) {
                        removeFavorite(shopId);
                    } else {
                        addFavorite(shopId);
                    }
                    return;
                }
            case R.id.all_products_btn:
                intent = new Intent(currentActivity, ShopProductsListActivity.class);
                intent.putExtra("supid", shopId);
                intent.putExtra("category_name", "全部商品");
                intent.putExtra("category_number", allProductsCount);
                currentActivity.startActivity(intent);
                break;
            case R.id.new_products_btn:
                intent = new Intent(currentActivity, ShopProductsListActivity.class);
                intent.putExtra("supid", shopId);
                // The new-product and special-price shortcuts differ from the all-products one
                // only in the "od" extra, the label and the count they pass.
                intent.putExtra("od", "new_on");
                intent.putExtra("category_name", "最新商品");
                intent.putExtra("category_number", newProductsCount);
                currentActivity.startActivity(intent);
                break;
            case R.id.low_price_btn:
                intent = new Intent(currentActivity, ShopProductsListActivity.class);
                intent.putExtra("supid", shopId);
                intent.putExtra("od", "event");
                intent.putExtra("category_name", "特价商品");
                intent.putExtra("category_number", lowPriceCount);
                currentActivity.startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity);
        shopId = this.getIntent().getStringExtra("supid");
        initViews();
        // contentsLayout is only assigned inside initViews, so showProgress must come after it.
        showProgress(contentsLayout);
        // menuHandler receives message 1 about 200 ms after creation.
        menuHandler.sendEmptyMessageDelayed(1, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshTask = new RefreshTask(this);
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // RefreshTask first runs 50 seconds after onStart, then every 50 seconds on one background
        // thread. A new scheduler is made on each start because onStop shuts the previous one
        // down.
        scheduler.scheduleAtFixedRate(refreshTask, 50, 50, TimeUnit.SECONDS);

    }

    @Override
    public void onStop() {
        // Shutting down stops further RefreshTask runs while the activity is not visible. onStart
        // must create a fresh executor before the next use.
        scheduler.shutdown();
        super.onStop();

    }
}

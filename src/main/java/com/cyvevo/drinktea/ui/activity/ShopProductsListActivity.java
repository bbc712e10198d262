/*
 * Shows a shop's products in a grid, filtered by supplier, category or keyword and sorted through
 * five tabs. onCreate reads the filters from the Intent, builds the views, shows a progress view
 * and posts message 1 to handler. Each tab click likewise records sortOrder and sortAscending,
 * highlights its tab and posts message 1 again. loadProducts sends the filters with pageNumber to
 * the server and hands the reply, with its param, to ShopProductsRequestCallback. productList is
 * the adapter's backing list, so any change to it needs notifyDataSetChanged.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.HotSalesAdapter;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品列表
 *
 */
public class ShopProductsListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as od. It starts as the Intent's od extra, and tab clicks replace it with new, event,
     * rec, sale or fav.
     */
    private String sortOrder;
    LinearLayout xinpinLayout;
    LinearLayout youhuiLayout;
    LinearLayout tuijianLayout;
    LinearLayout xiaoliangLayout;
    LinearLayout shoucangLayout;
    TextView xinpinText;
    TextView youhuiText;
    TextView tuijianText;
    TextView xiaoliangText;
    TextView shoucangText;
    ImageView xinpinImage;
    ImageView youhuiImage;
    ImageView tuijianImage;
    ImageView xiaoliangImage;
    ImageView shoucangImage;
    View dividerLine1;
    View dividerLine2;
    View dividerLine3;
    View dividerLine4;
    View dividerLine5;
    String categoryName;
    String categoryNumber;
    String supid;
    String categoryId;
    String keyword;
    LinearLayout morePaopaoLayout;
    FrameLayout hintLayout;
    FrameLayout contentsLayout;
    /**
     * While true, the next more-button tap fades morePaopaoLayout in and sets this to false. The
     * tap after that fades it out and sets it back to true.
     */
    boolean isMoreMenuShown = true;
    PullToRefreshGridView productGridView;
    Mode refreshMode;
    private LinearLayout returnTop;

    /**
     * Sent as p. Only loadProducts("0") sets it back to 1.
     */
    int pageNumber = 1;
    /**
     * Sent as asc, either "0" or "1". Only the new-products tab ever sets "1".
     */
    String sortAscending = "0";
    int hasNext = 1;

    /**
     * The same list object is handed to productAdapter in initViews, so the grid shows whatever
     * this list holds.
     */
    List productList = new ArrayList();
    private TextView titleName;
    private TextView titleNumber;
    private RelativeLayout moreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there needs it.
        setContentView(R.layout.shop_activity_products_list);
        Intent intent = getIntent();
        categoryName = intent.getStringExtra("category_name");
        categoryNumber = intent.getStringExtra("category_number");
        supid = intent.getStringExtra("supid");
        // The uid extra becomes categoryId and is sent as cate_id. Any extra the Intent lacks
        // stays null.
        categoryId = intent.getStringExtra("uid");
        sortOrder = intent.getStringExtra("od");
        keyword = intent.getStringExtra("keyword");
        initViews();
        // The first tab is highlighted on open even though sortOrder keeps the value from od.
        selectTab(1);
        showProgress(contentsLayout);
        // handler is a field initialized at construction, so it already exists here. The first
        // load goes through message 1 after 200 ms, with the progress view already showing.
        handler.sendEmptyMessageDelayed(1, 200);
    }

    public void initViews() {
        moreButton = (RelativeLayout) findViewById(R.id.more_btn);
        moreButton.setOnClickListener(this);
        morePaopaoLayout = (LinearLayout) findViewById(R.id.more_paopao);
        morePaopaoLayout.setOnClickListener(this);
        hintLayout = (FrameLayout) findViewById(R.id.hint_fl);
        xinpinLayout = (LinearLayout) findViewById(R.id.xinpin_ll);
        youhuiLayout = (LinearLayout) findViewById(R.id.youhui_ll);
        tuijianLayout = (LinearLayout) findViewById(R.id.tuijian_ll);
        xiaoliangLayout = (LinearLayout) findViewById(R.id.xiaoliang_ll);
        shoucangLayout = (LinearLayout) findViewById(R.id.shoucang_ll);
        xinpinLayout.setOnClickListener(this);
        youhuiLayout.setOnClickListener(this);
        tuijianLayout.setOnClickListener(this);
        xiaoliangLayout.setOnClickListener(this);
        shoucangLayout.setOnClickListener(this);
        xinpinText = (TextView) findViewById(R.id.xinpin_tv);
        youhuiText = (TextView) findViewById(R.id.youhui_tv);
        tuijianText = (TextView) findViewById(R.id.tuijian_tv);
        xiaoliangText = (TextView) findViewById(R.id.xiaoliang_tv);
        shoucangText = (TextView) findViewById(R.id.shoucang_tv);
        titleName = (TextView) findViewById(R.id.title_name);
        titleNumber = (TextView) findViewById(R.id.title_number);
        // With no category name the title falls back to a fixed label. A category number is shown
        // in parentheses, such as "(12)"; otherwise that view is removed with GONE.
        titleName.setText(categoryName != null ? categoryName : "商品列表");
        if (categoryNumber != null) {
            titleNumber.setText("(" + categoryNumber + ")");
        } else {
            titleNumber.setVisibility(View.GONE);
        }
        xinpinImage = (ImageView) findViewById(R.id.xinpin_image);
        youhuiImage = (ImageView) findViewById(R.id.youhui_image);
        tuijianImage = (ImageView) findViewById(R.id.tuijian_image);
        xiaoliangImage = (ImageView) findViewById(R.id.xiaoliang_image);
        shoucangImage = (ImageView) findViewById(R.id.shoucang_image);
        dividerLine1 = findViewById(R.id.xian1);
        dividerLine2 = findViewById(R.id.xian2);
        dividerLine3 = findViewById(R.id.xian3);
        dividerLine4 = findViewById(R.id.xian4);
        dividerLine5 = findViewById(R.id.xian5);
        contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
        returnTop = (LinearLayout) findViewById(R.id.return_top);
        returnTop.setOnClickListener(this);
        productGridView = (PullToRefreshGridView) findViewById(R.id.product_gv);
        setRefreshListener(productGridView);
        GridView actualGridView = productGridView.getRefreshableView();
        productAdapter = new HotSalesAdapter(ShopProductsListActivity.this, productList);
        // Mode.BOTH allows pulling from both the top and the bottom of the grid.
        productGridView.setMode(Mode.BOTH);
        actualGridView.setAdapter(productAdapter);
        productGridView.setOnItemClickListener(new ShopProductItemClickListener(this));
    }

    // 切换选项卡
    public void selectTab(int index) {
        // Each case passes its own tab's views first, because the three helpers mark only their
        // first argument active and the other four inactive. Index 1 is xinpin, 2 youhui, 3
        // xiaoliang, 4 tuijian and 5 shoucang. Any other index changes nothing.
        switch (index) {
            case 1:
                setTabTextColors(xinpinText, youhuiText, xiaoliangText, tuijianText, shoucangText);
                setTabArrows(xinpinImage, youhuiImage, xiaoliangImage, tuijianImage, shoucangImage);
                showTabLine(dividerLine1, dividerLine2, dividerLine3, dividerLine4, dividerLine5);
                break;
            case 2:
                setTabTextColors(youhuiText, xinpinText, xiaoliangText, tuijianText, shoucangText);
                setTabArrows(youhuiImage, xinpinImage, xiaoliangImage, tuijianImage, shoucangImage);
                showTabLine(dividerLine2, dividerLine1, dividerLine3, dividerLine4, dividerLine5);
                break;
            case 3:
                setTabTextColors(xiaoliangText, xinpinText, youhuiText, tuijianText, shoucangText);
                setTabArrows(xiaoliangImage, youhuiImage, xinpinImage, tuijianImage, shoucangImage);
                showTabLine(dividerLine3, dividerLine2, dividerLine1, dividerLine4, dividerLine5);
                break;
            case 4:
                setTabTextColors(tuijianText, youhuiText, xiaoliangText, xinpinText, shoucangText);
                setTabArrows(tuijianImage, youhuiImage, xiaoliangImage, xinpinImage, shoucangImage);
                showTabLine(dividerLine4, dividerLine2, dividerLine3, dividerLine1, dividerLine5);
                break;
            case 5:
                setTabTextColors(shoucangText, youhuiText, xiaoliangText, tuijianText, xinpinText);
                setTabArrows(shoucangImage, youhuiImage, xiaoliangImage, tuijianImage, xinpinImage);
                showTabLine(dividerLine5, dividerLine2, dividerLine3, dividerLine4, dividerLine1);
            default:
                break;
        }
    }

    public void showTabLine(View view1, View view2, View view3, View view4, View view5) {
        // The other four lines use INVISIBLE, so they keep their space and the tab row does not
        // shift.
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        view4.setVisibility(View.INVISIBLE);
        view5.setVisibility(View.INVISIBLE);
    }

    // 设置箭头图标
    public void setTabArrows(ImageView image1, ImageView image2, ImageView image3, ImageView image4,
            ImageView image5) {
        // Only the first image gets the active arrow. A new-products click may then replace it
        // with the up arrow.
        image1.setBackgroundResource(R.drawable.icon_arrow_down_now);
        image2.setBackgroundResource(R.drawable.icon_list_arrow_down);
        image3.setBackgroundResource(R.drawable.icon_list_arrow_down);
        image4.setBackgroundResource(R.drawable.icon_list_arrow_down);
        image5.setBackgroundResource(R.drawable.icon_list_arrow_down);
    }

    // 设置选项卡字体颜色
    public void setTabTextColors(TextView textView1, TextView textView2, TextView textView3,
            TextView textView4, TextView textView5) {
        // The first tab gets the active color and the other four share the inactive one.
        textView1.setTextColor(Color.parseColor("#da251d"));
        textView2.setTextColor(Color.parseColor("#5f646e"));
        textView3.setTextColor(Color.parseColor("#5f646e"));
        textView4.setTextColor(Color.parseColor("#5f646e"));
        textView5.setTextColor(Color.parseColor("#5f646e"));
    }

    // 设置上拉刷新监听器
    public void setRefreshListener(PullToRefreshGridView pullToRefreshGridView) {
        pullToRefreshGridView.setOnRefreshListener(new ShopProductsRefreshListener(this));
    }

    // 从服务器加载商品列表
    public void loadProducts(String param) {
        // "0" starts over: pageNumber goes back to 1, and the list is cleared and the adapter
        // notified, so the grid empties before the reply arrives. Any other value leaves
        // pageNumber and productList as they are. param must be non-null, since equals is called
        // on it.
        if (param.equals("0")) {
            pageNumber = 1;
            productList.clear();
            productAdapter.notifyDataSetChanged();
        }
        RequestParams requestParams = new RequestParams();
        // sessionID is read from preferences on every call, so a newer session is used by the next
        // request.
        requestParams.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
        requestParams.put("supid", supid);
        requestParams.put("cate_id", categoryId);
        requestParams.put("keyword", keyword);
        requestParams.put("od", sortOrder);
        requestParams.put("asc", sortAscending);
        requestParams.put("p", pageNumber);
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=union_goods", requestParams,
                new ShopProductsRequestCallback(this, param));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_top:
                finish();
                break;
            case R.id.more_btn:
                if (isMoreMenuShown) {
                    AnimationUtil.startAnimation(currentActivity, morePaopaoLayout,
                            R.anim.aplha_in);
                    // Message 6 or 7 is posted 300 ms after the fade animation starts.
                    handler.sendEmptyMessageDelayed(6, 300);
                    isMoreMenuShown = false;
                } else {
                    AnimationUtil.startAnimation(currentActivity, morePaopaoLayout,
                            R.anim.aplha_out);
                    handler.sendEmptyMessageDelayed(7, 300);
                    isMoreMenuShown = true;
                }
                break;
            case R.id.more_paopao:
                // MyApplication.tabNumber is set to 1 before MenuActivity is started.
                MyApplication.tabNumber = 1;
                startActivity(new Intent(currentActivity, MenuActivity.class));
                break;
            case R.id.to_search_ll:
                startActivity(new Intent(currentActivity, SearchActivityActivity.class));
                break;
            case R.id.xinpin_ll:
                selectTab(1);
                sortOrder = "new";
                // This tab toggles direction. newAscending starts true, so the first tap sends asc
                // "1" with the up arrow and sets it false. The next tap sends "0" with the down
                // arrow. This branch overrides the down arrow that selectTab(1) just set.
                if (!newAscending) {
                    sortAscending = "0";
                    xinpinImage.setBackgroundResource(R.drawable.icon_arrow_down_now);
                    newAscending = true;
                } else {
                    sortAscending = "1";
                    xinpinImage.setBackgroundResource(R.drawable.icon_arrow_up_now);
                    newAscending = false;
                }
                showProgress(contentsLayout);
                handler.sendEmptyMessageDelayed(1, 500);
                break;
            case R.id.youhui_ll:
                selectTab(2);
                // The other tabs always reset asc to "0" but leave newAscending alone, so going
                // back to the new-products tab continues its toggle.
                sortAscending = "0";
                sortOrder = "event";
                showProgress(contentsLayout);
                // The discount tab posts its load after 50 ms; the other tabs wait 500 ms.
                handler.sendEmptyMessageDelayed(1, 50);
                break;
            case R.id.tuijian_ll:
                selectTab(4);
                sortAscending = "0";
                sortOrder = "rec";
                showProgress(contentsLayout);
                handler.sendEmptyMessageDelayed(1, 500);
                break;
            case R.id.xiaoliang_ll:
                selectTab(3);
                sortAscending = "0";
                sortOrder = "sale";
                showProgress(contentsLayout);
                handler.sendEmptyMessageDelayed(1, 500);
                break;
            case R.id.shoucang_ll:
                selectTab(5);
                sortAscending = "0";
                sortOrder = "fav";
                showProgress(contentsLayout);
                handler.sendEmptyMessageDelayed(1, 500);
                break;
        }
    }

    /**
     * Null until initViews creates it, so loadProducts must not run before initViews.
     */
    HotSalesAdapter productAdapter;
    /**
     * Field initializers run before onCreate, so this handler is ready when onCreate posts message
     * 1.
     */
    Handler handler = new ShopProductsHandler(this);
    // 新品排序方向的开关
    boolean newAscending = true;

}

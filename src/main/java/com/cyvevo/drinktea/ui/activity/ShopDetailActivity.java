/*
 * Shows the full details of one shop from the ShopInfo passed as the "shopInfo" extra, without
 * loading it from the network. onCreate must set shopInfo before initViews, which fills every text
 * view, loads the logo, and sets the collect-button label and favoriteFlag from the favorite flag
 * string. Taps open product lists for this shop, reopen ShopActivity for it, or toggle the
 * favorite. The favorite toggle runs through the same endpoint ShopActivity uses, with Detail
 * callbacks.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.model.ShopInfo;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PrefsUtil;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout merchantButton;
    private LinearLayout allProductsButton;
    private LinearLayout collectProductsButton;
    private LinearLayout newProductsButton;
    private LinearLayout lowPriceButton;
    private FrameLayout contentsLayout;
    private LinearLayout returnTopLayout;
    private RelativeLayout moreButton;
    Button collectShopButton;
    LinearLayout moreMenuLayout;

    private ImageView shopLogo;
    private TextView shopName;
    private TextView allProductsNumber;
    private TextView newProductsNumber;
    private TextView lowPriceNumber;
    TextView collectProductsNumber;

    private TextView shopInfoView;
    private TextView shopRate;
    private TextView shopAddress;
    private TextView matchScore;
    private TextView sellerService;
    private TextView sellerShipping;
    private TextView shopMemberId;
    private TextView shopPhone;
    boolean moreMenuHidden = true;
    Handler menuHandler = new DetailMenuHandler(this);
    ShopInfo shopInfo;
    /**
     * Parsed from shopInfo's favorite flag in initViews. A value of 1 makes the collect button
     * send a removal, and any other number sends an add.
     */
    int favoriteFlag;

    /**
     * Requires a non-null shopInfo whose favorite flag is non-null and numeric. The equals call
     * and Integer.parseInt would otherwise throw before the screen is filled.
     */
    public void initViews() {

        contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
        moreButton = (RelativeLayout) findViewById(R.id.more_btn);
        moreButton.setOnClickListener(this);

        returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
        returnTopLayout.setOnClickListener(this);

        collectShopButton = (Button) findViewById(R.id.collect_shop_btn);
        collectShopButton.setOnClickListener(this);
        // The label is decided only from the string "1". Any other value, "0" included, shows the
        // plain collect text.
        if (shopInfo.getFavoriteFlag().equals("1")) {
            collectShopButton.setText("已收藏");
        } else {
            collectShopButton.setText("收藏");
        }
        allProductsButton = (LinearLayout) findViewById(R.id.all_products_btn);
        collectProductsButton = (LinearLayout) findViewById(R.id.collect_products_btn);
        lowPriceButton = (LinearLayout) findViewById(R.id.low_price_btn);
        newProductsButton = (LinearLayout) findViewById(R.id.new_products_btn);
        merchantButton = (LinearLayout) findViewById(R.id.shangjia_btn);
        merchantButton.setOnClickListener(this);
        allProductsButton.setOnClickListener(this);
        newProductsButton.setOnClickListener(this);
        lowPriceButton.setOnClickListener(this);

        shopLogo = (ImageView) findViewById(R.id.shop_logo);
        shopName = (TextView) findViewById(R.id.shop_name);
        allProductsNumber = (TextView) findViewById(R.id.all_products_number);
        newProductsNumber = (TextView) findViewById(R.id.new_products_number);
        lowPriceNumber = (TextView) findViewById(R.id.low_price_number);
        collectProductsNumber = (TextView) findViewById(R.id.collect_products_number);
        shopInfoView = (TextView) findViewById(R.id.shop_info);
        shopRate = (TextView) findViewById(R.id.shop_rate);
        shopAddress = (TextView) findViewById(R.id.shop_address);
        matchScore = (TextView) findViewById(R.id.match);
        sellerService = (TextView) findViewById(R.id.seller_service);
        sellerShipping = (TextView) findViewById(R.id.seller_ship);
        shopMemberId = (TextView) findViewById(R.id.shop_member_id);
        shopPhone = (TextView) findViewById(R.id.shop_phone);

        moreMenuLayout = (LinearLayout) findViewById(R.id.more_paopao);
        moreMenuLayout.setOnClickListener(this);

        // Integer.parseInt throws NumberFormatException if the flag text is not a whole number.
        favoriteFlag = Integer.parseInt(shopInfo.getFavoriteFlag());

        // The logo is loaded through the shared ImageLoader instance, which fetches the image from
        // the URL and sets it into shopLogo.
        ImageLoader.getInstance().displayImage(shopInfo.getLogoUrl(), shopLogo);
        shopName.setText(shopInfo.getShopName());
        allProductsNumber.setText(shopInfo.getAllProductsNumber());
        newProductsNumber.setText(shopInfo.getNewProductsNumber());
        lowPriceNumber.setText(shopInfo.getLowPriceNumber());
        collectProductsNumber.setText(shopInfo.getCollectProductsNumber());
        shopInfoView.setText(shopInfo.getInfo());
        shopRate.setText(shopInfo.getShopRate());
        shopAddress.setText(shopInfo.getAddress());
        matchScore.setText(shopInfo.getMatch());
        sellerService.setText(shopInfo.getSellerService());
        sellerShipping.setText(shopInfo.getSellerShip());
        shopMemberId.setText(shopInfo.getMemberId());
        shopPhone.setText(shopInfo.getPhone());
    }

    public void addFavorite(String sid) {
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
        params.put("sid", sid);
        // The response goes to DetailFavoriteAddCallback, which is constructed with this activity.
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_favorite", params, new DetailFavoriteAddCallback(this));
    }

    public void removeFavorite(String sid) {
        RequestParams params = new RequestParams();
        params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
        // As in ShopActivity, the "del" action is all that separates removal from adding on this
        // endpoint.
        params.put("action", "del");
        params.put("sid", sid);
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=member_favorite", params, new DetailFavoriteRemoveCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.return_top:
                finish();
                break;
            case R.id.more_btn:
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
                MyApplication.tabNumber = 1;
                intent = new Intent(currentActivity, MenuActivity.class);
                startActivity(intent);
                break;
            case R.id.collect_shop_btn:
                // An empty session id sends the user to the login dialog. A logged-in user toggles
                // the favorite by favoriteFlag, keyed by the id inside shopInfo.
                if (PrefsUtil.getPreference(currentActivity, "sessionID").equals("")) {
                    intent = new Intent(currentActivity, DialogLoginActivity.class);
                    currentActivity.startActivity(intent);
                    showToast("您还未登录，请登录后操作");
                    return;
                } else {
                    if (favoriteFlag == 1) {
                        removeFavorite(shopInfo.getShopId());
                    } else {
                        addFavorite(shopInfo.getShopId());
                    }
                    return;
                }
            case R.id.all_products_btn:
                intent = new Intent(currentActivity, ShopProductsListActivity.class);
                // All product shortcuts here take the shop id and counts from shopInfo, not from
                // separate fields as ShopActivity does.
                intent.putExtra("supid", shopInfo.getShopId());
                intent.putExtra("category_name", "全部商品");
                intent.putExtra("category_number", shopInfo.getAllProductsNumber());
                currentActivity.startActivity(intent);
                break;
            case R.id.new_products_btn:
                intent = new Intent(currentActivity, ShopProductsListActivity.class);
                intent.putExtra("supid", shopInfo.getShopId());
                intent.putExtra("od", "new_on");
                intent.putExtra("category_name", "最新商品");
                intent.putExtra("category_number", shopInfo.getNewProductsNumber());
                currentActivity.startActivity(intent);
                break;
            case R.id.low_price_btn:
                intent = new Intent(currentActivity, ShopProductsListActivity.class);
                intent.putExtra("supid", shopInfo.getShopId());
                intent.putExtra("od", "event");
                intent.putExtra("category_name", "特价商品");
                intent.putExtra("category_number", shopInfo.getLowPriceNumber());
                currentActivity.startActivity(intent);
                break;
            // Opens a new ShopActivity for this shop. That screen loads its own data from the id
            // rather than reusing shopInfo.
            case R.id.shangjia_btn:
                intent = new Intent(currentActivity, ShopActivity.class);
                intent.putExtra("supid", shopInfo.getShopId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail_activity);
        // Must come before initViews, which reads shopInfo throughout. If the extra is missing,
        // shopInfo is null and initViews throws.
        this.shopInfo = (ShopInfo) this.getIntent().getSerializableExtra("shopInfo");
        initViews();
    }
}

/*
 * Lists one shop's product categories in an expandable list built from the ClassifyData extra
 * passed by ShopActivity. onCreate stores the category list and shop id in static fields, which
 * must happen before initViews builds the adapter. The static openCategory reads those fields to
 * open the product list for a category that has no children. Taps on back, search and the pop-up
 * menu follow the same pattern as ShopActivity.
 */
package com.cyvevo.drinktea.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.ClassifyExpandableAdapter;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.ClassifyData;
import com.cyvevo.drinktea.model.ClassifyItem;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

import java.util.List;

public class ShopClassifyActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout contentsLayout;
    private LinearLayout returnTopLayout;
    private LinearLayout searchLayout;
    private RelativeLayout moreButton;
    private ActionSlideExpandableListView expandableList;
    /**
     * These statics are set in onCreate and read by the static openCategory. They stay valid only
     * while the latest instance's data is still in them.
     */
    public static List classifyItems;
    public static ClassifyExpandableAdapter expandAdapter = null;
    LinearLayout moreMenuLayout;
    boolean moreMenuHidden = true;
    Handler menuHandler = new ClassifyMenuHandler(this);
    public static String shopId;

    /**
     * Opens the product list only for a leaf category, one whose child list is empty, passing its
     * uid and name with the shop id. For a category with children it does nothing. Unlike the
     * shortcuts in ShopActivity, no "category_number" is sent.
     */
    public static void openCategory(int position) {
        if (((ClassifyItem) classifyItems.get(position)).getChildren().size() == 0) {
            Intent intent = new Intent(currentActivity, ShopProductsListActivity.class);
            intent.putExtra("supid", shopId);
            intent.putExtra("uid", ((ClassifyItem) classifyItems.get(position)).getUid());
            intent.putExtra("category_name", ((ClassifyItem) classifyItems.get(position)).getName());
            currentActivity.startActivity(intent);
        }
    }

    public void initViews() {
        moreMenuLayout = (LinearLayout) findViewById(R.id.more_paopao);
        moreMenuLayout.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.to_search_ll);
        searchLayout.setOnClickListener(this);
        moreButton = (RelativeLayout) findViewById(R.id.more_btn);
        moreButton.setOnClickListener(this);

        contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
        returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
        returnTopLayout.setOnClickListener(this);

        expandableList = (ActionSlideExpandableListView) findViewById(R.id.list);
        // classifyItems must already be set from the intent, or the adapter is built over a null
        // list.
        expandAdapter = new ClassifyExpandableAdapter(currentActivity, classifyItems);
        expandableList.setAdapter(expandAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.return_top:
                finish();
                break;
            case R.id.more_btn:
                // The flag flips at once, and the 300 ms message posted to menuHandler follows the
                // fade animation.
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
            case R.id.to_search_ll:
                intent = new Intent(currentActivity, SearchShopProductActivity.class);
                intent.putExtra("supid", shopId);
                currentActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_classify_activity);
        Intent intent = this.getIntent();
        // The extra must be present. A missing ClassifyData leaves classifyData null, and the next
        // line then throws.
        ClassifyData classifyData = (ClassifyData) intent.getSerializableExtra("classifyData");
        classifyItems = classifyData.getClassifyList();
        // Stored statically so search taps and the static openCategory both send the same shop id.
        shopId = intent.getStringExtra("supid");
        initViews();
    }
}

/*
 * Shows the day's group-buy items in a grid that can be pulled from the top or the bottom.
 * onCreate builds the views, shows a progress view and posts message 1 to delayHandler after 200
 * ms. loadGroups posts the current pageNumber to the group endpoint with action list, then passes
 * the reply and its order argument to TodayGroupRequestCallback. groupList is the adapter's
 * backing list, so changes to it need the adapter notified.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.TodayGroupProductAdapter;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日团购
 * 
 * 
 */
public class TodayGroupActivity extends BaseActivity implements View.OnClickListener {

    FrameLayout hintLayout;
    FrameLayout contentsLayout;
    PullToRefreshGridView productGridView;
    Mode refreshMode;
    private LinearLayout returnTopLayout;

    /**
     * loadGroups itself never resets this page number or clears groupList.
     */
    int pageNumber = 1;
    int hasNext = 1;

    /**
     * The same list object is given to groupAdapter in initViews.
     */
    List groupList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_group_activity);
        initViews();
        showProgress(contentsLayout);
        delayHandler.sendEmptyMessageDelayed(1, 200);
    }

    public void initViews() {
        contentsLayout = (FrameLayout) findViewById(R.id.contents_ll);
        hintLayout = (FrameLayout) findViewById(R.id.hint_fl);
        returnTopLayout = (LinearLayout) findViewById(R.id.return_top);
        returnTopLayout.setOnClickListener(this);
        productGridView = (PullToRefreshGridView) findViewById(R.id.product_gv);
        setRefreshListener(productGridView);
        GridView actualGridView = productGridView.getRefreshableView();
        groupAdapter = new TodayGroupProductAdapter(TodayGroupActivity.this, groupList);
        productGridView.setMode(Mode.BOTH);
        actualGridView.setAdapter(groupAdapter);
        productGridView.setOnItemClickListener(new TodayGroupItemClickListener(this));
    }

    // 设置上拉刷新监听器
    public void setRefreshListener(PullToRefreshGridView pullToRefreshGridView) {
        pullToRefreshGridView.setOnRefreshListener(new TodayGroupRefreshListener(this));
    }

    // 从服务器加载团购列表
    public void loadGroups(String order) {
        // order is not sent to the server; it only reaches the callback.
        RequestParams requestParams = new RequestParams();
        requestParams.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
        requestParams.put("action", "list");
        requestParams.put("p", pageNumber);
        HttpUtil.request("post", "https://www.shop.example/mobile.php?v=v1&m=group", requestParams,
                new TodayGroupRequestCallback(this, order));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_top:
                finish();
                break;
        }
    }

    TodayGroupProductAdapter groupAdapter;

    /**
     * Created at construction, before onCreate, so it is ready for the first delayed load.
     */
    Handler delayHandler = new TodayGroupHandler(this);

}

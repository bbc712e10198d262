/*
 * Runs the personal tab: one content frame holds either a login form or a user center, chosen by
 * whether a session id is stored in preferences. Login, logout and QQ login clicks add a progress
 * view to a second frame and post a delayed message to MenuHandler, which then starts the call.
 * The response handler classes rewrite preferences and swap the content view. The login, user
 * center and progress views are inflated once and reused, and order counts live in static fields
 * of MyApplication so a rebuilt user center shows the last fetched values.
 */
package com.cyvevo.drinktea.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.sdk.SdkConfig;
import com.cyvevo.drinktea.ui.center.AddressManageActivity;
import com.cyvevo.drinktea.ui.center.MyCollectActivity;
import com.cyvevo.drinktea.ui.center.MyGroupOrderActivity;
import com.cyvevo.drinktea.ui.center.MyOrderActivity;
import com.cyvevo.drinktea.ui.center.MyStoreCollectActivity;
import com.cyvevo.drinktea.ui.center.RegisterOneStepActivity;
import com.cyvevo.drinktea.ui.center.StoreCenterActivity;
import com.cyvevo.drinktea.ui.center.UserInfoActivity;
import com.cyvevo.drinktea.util.AnimationUtil;
import com.cyvevo.drinktea.util.PasswordUtil;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.CircularImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

/**
 * 个人页面：未登录时显示登录界面，登录后显示用户中心
 */
public class MenuFragment extends Fragment implements View.OnClickListener {

    /**
     * 登录页面或用户中心页面
     */
    FrameLayout contentLayout;
    /**
     * 进度页面
     */
    FrameLayout progressContainer;
    /**
     * 顶部标题
     */
    TextView titleView;
    /**
     * 进度view
     */
    View progressView;
    /**
     * 登录页面view
     */
    View loginView = null;
    /**
     * 登录成功页面view
     */
    View userCenterView = null;
    /**
     * 取消登录
     */
    private TextView loginCancel;
    /**
     * Set in onCreateView and used as the Context for preferences, intents and the QQ SDK; it is
     * null before that runs.
     */
    Activity activity;
    /**
     * 用户名
     */
    private EditText usernameInput;
    /**
     * 密码
     */
    EditText passwordInput;
    /**
     * 注册按钮
     */
    private Button registerButton;
    /**
     * 登录按钮
     */
    private Button loginButton;
    /**
     * qq登录按钮
     */
    private Button qqLoginButton;
    /**
     * 新浪微博登录
     */
    private Button sinaLoginButton;
    /**
     * 支付宝登录
     */
    private Button alipayLoginButton;
    /**
     * 退出登录按钮
     */
    private Button logoutButton;
    /**
     * 用户名
     */
    private TextView userNameView;
    /**
     * 用户积分
     */
    TextView pointView;
    /**
     * 用户余额
     */
    TextView moneyView;
    /**
     * 加载qq所需
     */
    private UserInfo userInfo;
    /**
     * Static so MenuHandler can check it through the class; it is replaced on every QQ login tap
     * and stays null until the first one.
     */
    public static QQAuth qqAuth;
    /**
     * Created alongside qqAuth on each QQ tap and used by qqLogin to open the login.
     */
    private Tencent tencent;
    /**
     * 头像
     */
    CircularImage userPhoto;
    private LinearLayout userInfoLayout;

    // 软键盘
    InputMethodManager inputMethodManager;
    /**
     * Copied from the inputs on the login click and read back by MenuHandler when the delayed
     * message 1 fires.
     */
    String userName;
    /**
     * Held as typed until login() encodes it with PasswordUtil for the request.
     */
    String password;

    /**
     * 等待支付的数字
     */
    TextView waitPayText;
    /**
     * 等待发货
     */
    TextView waitSendText;
    /**
     * 等待收货
     */
    TextView waitConfirmText;
    /**
     * 等待评价
     */
    TextView commentAllowText;
    /**
     * 退货退款
     */
    TextView returnText;
    /**
     * 跳转页面
     */
    private LinearLayout waitPayLayout;
    /**
     * Order and shortcut rows of the user center, all looked up and bound to onClick in
     * createUserCenterView.
     */
    private LinearLayout waitSendLayout;
    private LinearLayout waitConfirmLayout;
    private LinearLayout commentLayout;
    private LinearLayout returnLayout;
    private LinearLayout allOrderLayout;
    private LinearLayout myGroupsLayout;
    private LinearLayout collectLayout;
    private LinearLayout addressLayout;
    private LinearLayout shopLayout;
    LinearLayout storeCenterLayout;

    /**
     * Handles the delayed login, logout and QQ login messages
     */
    Handler handler = new MenuHandler(MenuFragment.this);

    /**
     * Requests the QQ user information when the QQ session is valid.
     */
    final void fetchQqUserInfo() {
        // The profile is requested only while the QQ session is valid; otherwise nothing is
        // fetched or stored.
        if (qqAuth != null && qqAuth.isSessionValid()) {
            QqLoginListener listener = new QqLoginListener(MenuFragment.this);
            // A new UserInfo is built for each call from the current token. QqLoginListener writes
            // the nickname and avatar into the preferences that the user center reads.
            userInfo = new UserInfo(activity, qqAuth.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }

    /**
     * Starts the QQ login when the QQ session is not valid yet.
     */
    final void qqLogin() {
        // Login starts only when qqAuth exists and has no valid session. On success,
        // LoginSuccessCallback chains on to fetchQqUserInfo.
        if (qqAuth != null && !qqAuth.isSessionValid()) {
            LoginSuccessCallback listener = new LoginSuccessCallback(MenuFragment.this,
                    MenuFragment.this);
            tencent.loginWithOEM(activity, "all", listener, "10000144", "10000144", "xxxx");
        } else {
            // With a session that is already valid, a QQ tap logs out of QQ instead of logging in.
            qqAuth.logout(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.personal_fragment_page, null);
        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        contentLayout = (FrameLayout) view.findViewById(R.id.contents_ll);
        progressContainer = (FrameLayout) view.findViewById(R.id.contents_ll1);
        loginCancel = (TextView) view.findViewById(R.id.login_cancle);
        titleView = (TextView) view.findViewById(R.id.login_title);
        // These three views are inflated once per onCreateView and reused. Handlers add and remove
        // these same instances, so progressView must be removed from progressContainer before it
        // is added again, because Android refuses to add a view that already has a parent.
        loginView = LayoutInflater.from(activity).inflate(
                R.layout.activity_login, null);
        userCenterView = LayoutInflater.from(activity).inflate(
                R.layout.activity_user_center, null);
        progressView = LayoutInflater.from(activity).inflate(
                R.layout.progressbar_view, null);

        return view;
    }

    /**
     * Perform the logout activity
     */
    public void logout(Context context) {
        // Sends the stored sessionID for the server to end; LogoutResponseHandler clears it
        // locally when the server reports success.
        RequestParams params = new RequestParams();
        params.put("sessionID",
                PrefsUtil.getPreference(context, "sessionID"));
        HttpUtil.request("post",
                "https://www.shop.example/mobile.php?v=v1&m=logout", params,
                new LogoutResponseHandler(MenuFragment.this, context));
    }

    /**
     * Perform the login
     */
    public void login(Context context, String login_id, String login_pass) {
        RequestParams params = new RequestParams();
        params.put("login_id", login_id);
        // Only the encoded password is sent; login_id goes as typed.
        params.put("login_pass", PasswordUtil.encode(login_pass));
        HttpUtil
                .request("post",
                        "https://www.shop.example/mobile.php?v=v1&m=login",
                        params, new LoginResponseHandler(
                                MenuFragment.this, context));
    }

    /**
     * Fetches the order counts for each type
     */
    public void fetchOrderCounts(Context context) {
        RequestParams params = new RequestParams();
        params.put("sessionID",
                PrefsUtil.getPreference(context, "sessionID"));
        // The get_count action returns the five counters that OrderCountHandler parses and shows
        // as badges.
        params.put("action", "get_count");
        HttpUtil
                .request("post",
                        "https://www.shop.example/mobile.php?v=v1&m=member_order",
                        params, new OrderCountHandler(MenuFragment.this,
                                context));

    }

    /**
     * Decide which view to put into content fields based on whether the user is
     * logged in or not.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The frame is cleared first so it holds exactly one of the two reusable views; adding one
        // that still has a parent would fail.
        contentLayout.removeAllViews();

        // An empty stored sessionID, as written by a failed login or a logout, selects the login
        // view.
        if (PrefsUtil.getPreference(activity,
                "sessionID").equals("")) {
            titleView.setText("登录");
            contentLayout.addView(createLoginView());
        } else {
            titleView.setText("用户中心");
            contentLayout.addView(createUserCenterView());
            // While logged in, member info is refreshed on every resume; until the reply arrives,
            // the view shows the values cached in preferences.
            fetchMemberInfo();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.register_btn:
                // 注册新用户
                intent = new Intent(activity, RegisterOneStepActivity.class);
                startActivity(intent);
                break;
            case R.id.login_btn:
                // The keyboard is hidden for both fields before the spinner appears.
                inputMethodManager.hideSoftInputFromWindow(
                        usernameInput.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(
                        passwordInput.getWindowToken(), 0);
                userName = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                // The account is checked before the password, so when both are empty only the
                // account prompt shows.
                if (!userName.equals("")) {
                    if (!password.equals("")) {
                        AnimationUtil.startAnimation(activity,
                                progressView, R.anim.aplha_in);
                        progressContainer.addView(progressView);
                        // After 400 ms, MenuHandler calls login with the userName and password
                        // stored just above; LoginResponseHandler later removes the spinner.
                        handler.sendEmptyMessageDelayed(1, 400);
                    } else {
                        Toast.makeText(activity, "请输入您的密码", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(activity, "请输入您的账号", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.qq_login:
                // New QQAuth and Tencent instances are created on every tap, replacing the static
                // qqAuth.
                qqAuth = QQAuth.createInstance(
                        SdkConfig.appId, activity);
                // Unlike login and logout, there is no fade-in here. MenuHandler's message 3
                // removes the progress view again before calling qqLogin, so the spinner shows
                // only during the 200 ms delay.
                tencent = Tencent.createInstance(SdkConfig.appId, activity);
                // Add the progress view
                progressContainer.addView(progressView);
                // We post a delayed message in order for the progressbar view
                // to immediately show
                handler.sendEmptyMessageDelayed(3, 200);
                break;
            case R.id.sina_login:
                Toast.makeText(activity, "功能开发中，尽请期待...",
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.zhifubao_login:
                Toast.makeText(activity, "功能开发中，尽请期待...",
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.user_info_ll:
                // 跳转到用户资料页面
                Intent intent1 = new Intent(activity, UserInfoActivity.class);
                startActivity(intent1);
                break;
            // Each order row passes an order_status filter string and a title to MyOrderActivity.
            // Returns pass the comma list "6,7,8", and the all-orders row passes no status at all.
            case R.id.usercenter_daifukuang:
                // 我的订单-待付款
                intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("order_status", "1");
                intent.putExtra("title_name", "待付款订单");
                startActivity(intent);
                break;
            case R.id.usercenter_daifahuo:
                // 我的订单-待发货
                intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("order_status", "3");
                intent.putExtra("title_name", "待发货订单");
                startActivity(intent);
                break;
            case R.id.usercenter_daishouhuo:
                // 我的订单-待收货
                intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("order_status", "4");
                intent.putExtra("title_name", "待收货订单");
                startActivity(intent);
                break;
            case R.id.usercenter_daipingjia:
                // 我的订单-待评价
                intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("order_status", "5");
                intent.putExtra("title_name", "待评价订单");
                startActivity(intent);
                break;
            case R.id.usercenter_tuihuanghuo:
                // 我的订单-退换货
                intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("order_status", "6,7,8");
                intent.putExtra("title_name", "退换货订单");
                startActivity(intent);
                break;
            case R.id.usercenter_all_order:
                // 我的订单-全部订单
                intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("title_name", "我的订单");
                startActivity(intent);
                break;
            case R.id.usercenter_my_groups:
                // 我的拼团队列
                intent = new Intent(activity, MyGroupOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.usercenter_collect:
                // 我的收藏
                intent = new Intent(activity, MyCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.usercenter_shop:
                // 我关注的店铺
                intent = new Intent(activity, MyStoreCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.usercenter_address:
                // 我的地址
                intent = new Intent(activity, AddressManageActivity.class);
                startActivity(intent);
                break;
            case R.id.store_center:
                // 我的商店
                intent = new Intent(activity, StoreCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.out_login:
                // Logout follows the same pattern as login: fade in the spinner, then message 2
                // after 400 ms makes MenuHandler call logout.
                AnimationUtil.startAnimation(activity, progressView,
                        R.anim.aplha_in);
                progressContainer.addView(progressView);
                handler.sendEmptyMessageDelayed(2, 400);
                break;
        }
    }

    /**
     * Create the actual login view
     */
    public View createLoginView() {
        // loginView is reused, so its children are looked up again on each call. Setting the
        // listeners again simply replaces the previous ones.
        usernameInput = (EditText) loginView.findViewById(R.id.login_username);
        passwordInput = (EditText) loginView.findViewById(R.id.login_password);
        registerButton = (Button) loginView.findViewById(R.id.register_btn);
        loginButton = (Button) loginView.findViewById(R.id.login_btn);
        qqLoginButton = (Button) loginView.findViewById(R.id.qq_login);
        sinaLoginButton = (Button) loginView.findViewById(R.id.sina_login);
        alipayLoginButton = (Button) loginView.findViewById(R.id.zhifubao_login);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);
        alipayLoginButton.setOnClickListener(this);
        // Prefills the account with the name saved by the last successful password login.
        usernameInput
                .setText(PrefsUtil.getPreference(activity, "userName"));
        return loginView;
    }

    public View createUserCenterView() {
        // The same reused userCenterView is rebound on every call, from onResume and from
        // LoginResponseHandler.
        logoutButton = (Button) userCenterView.findViewById(R.id.out_login);
        // 退出登录键
        logoutButton.setOnClickListener(this);
        // 跳转到用户资料的监听
        userInfoLayout = (LinearLayout) userCenterView
                .findViewById(R.id.user_info_ll);
        userInfoLayout.setOnClickListener(this);
        waitPayText = (TextView) userCenterView.findViewById(R.id.number1);
        waitSendText = (TextView) userCenterView.findViewById(R.id.number2);
        waitConfirmText = (TextView) userCenterView.findViewById(R.id.number3);
        commentAllowText = (TextView) userCenterView.findViewById(R.id.number4);
        returnText = (TextView) userCenterView.findViewById(R.id.number5);
        waitPayLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_daifukuang);
        waitSendLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_daifahuo);
        waitConfirmLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_daishouhuo);
        commentLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_daipingjia);
        returnLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_tuihuanghuo);
        allOrderLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_all_order);
        myGroupsLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_my_groups);
        collectLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_collect);
        addressLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_address);
        shopLayout = (LinearLayout) userCenterView
                .findViewById(R.id.usercenter_shop);
        storeCenterLayout = (LinearLayout) userCenterView
                .findViewById(R.id.store_center);
        storeCenterLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        myGroupsLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        waitPayLayout.setOnClickListener(this);
        waitSendLayout.setOnClickListener(this);
        waitConfirmLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        userNameView = (TextView) userCenterView.findViewById(R.id.user_name);
        pointView = (TextView) userCenterView
                .findViewById(R.id.user_point);
        moneyView = (TextView) userCenterView
                .findViewById(R.id.user_money);
        // Points and balance come from preferences written at login and show the last stored
        // values until fetchMemberInfo updates them.
        pointView.setText("积分: "
                + PrefsUtil.getPreference(activity,
                "member_point"));
        moneyView.setText("余额: "
                + PrefsUtil.getPreference(activity,
                "member_money"));

        userPhoto = (CircularImage) userCenterView
                .findViewById(R.id.cover_user_photo);

        // The name line shows member_id, which QqLoginListener overwrites with the QQ nickname.
        userNameView.setText(PrefsUtil.getPreference(activity,
                "member_id"));
        // The photo is loaded only when an image URL is stored; otherwise the layout's own image
        // stays.
        if (!PrefsUtil.getPreference(activity,
                "member_image").equals("")) {
            ImageLoader.getInstance().displayImage(
                    PrefsUtil.getPreference(activity, "member_image"),
                    userPhoto);
        }

        // Badges read the counters that OrderCountHandler cached in MyApplication. For example,
        // waitPayCount 3 shows "3", while 0 hides the badge. The numbers therefore reflect the
        // previous fetch until fetchOrderCounts replies.
        if (MyApplication.waitPayCount != 0) {
            waitPayText.setVisibility(View.VISIBLE);
            waitPayText.setText(new StringBuilder().append(
                    MyApplication.waitPayCount).toString());
        } else {
            waitPayText.setVisibility(View.GONE);
        }
        if (MyApplication.waitSendCount != 0) {
            waitSendText.setVisibility(View.VISIBLE);
            waitSendText.setText(new StringBuilder().append(
                    MyApplication.waitSendCount).toString());
        } else {
            waitSendText.setVisibility(View.GONE);
        }
        if (MyApplication.waitConfirmCount != 0) {
            waitConfirmText.setVisibility(View.VISIBLE);
            waitConfirmText.setText(new StringBuilder().append(
                    MyApplication.waitConfirmCount).toString());
        } else {
            waitConfirmText.setVisibility(View.GONE);
        }
        if (MyApplication.commentAllowCount != 0) {
            commentAllowText.setVisibility(View.VISIBLE);
            commentAllowText.setText(new StringBuilder().append(
                    MyApplication.commentAllowCount).toString());
        } else {
            commentAllowText.setVisibility(View.GONE);
        }
        if (MyApplication.returnCount != 0) {
            returnText.setVisibility(View.VISIBLE);
            returnText.setText(new StringBuilder().append(
                    MyApplication.returnCount).toString());
        } else {
            returnText.setVisibility(View.GONE);
        }
        return userCenterView;
    } // end inflation

    /**
     * Fetch and update the member info
     */
    public void fetchMemberInfo() {
        // Uses the fragment's activity for the sessionID, and MemberInfoResponseHandler handles
        // the reply.
        RequestParams params = new RequestParams();
        params.put("sessionID",
                PrefsUtil.getPreference(activity,
                        "sessionID"));
        HttpUtil
                .request("post",
                        "https://www.shop.example/mobile.php?v=v1&m=member_index",
                        params, new MemberInfoResponseHandler(this));
    }

} // end class

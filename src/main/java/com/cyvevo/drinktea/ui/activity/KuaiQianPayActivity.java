/*
 * Payment page that fills a WebView with a generated HTML form. initViews sets up the WebView,
 * gets field values from PaymentOrder.getParams and builds the form with buildPayForm. It then
 * loads the result as inline HTML. The user submits the form with its button.
 */
package com.cyvevo.drinktea.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.payment.PaymentOrder;
import com.cyvevo.drinktea.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KuaiQianPayActivity extends BaseActivity implements View.OnClickListener{
	
	private WebView payWebView;
	private LinearLayout returnTopLayout;
	private FrameLayout contentsLayout;
	
	/**
	 * 生成通用的表单 form 
	 * @param actionUrl  请求的url
	 * @param parasMap 请求的参数
	 * @param method  请求的方法（get，post）
	 * @param btnTitle 按钮标题（未使用）
	 * @return 表单的html文本
	 */
	public static String buildPayForm(String actionUrl,Map parasMap,String method,String btnTitle)
	{
		// Field order follows the map's key-set iteration order, so it can vary between map types.
		List<String> keys = new ArrayList<String>(parasMap.keySet()); // 将提交的域信息放入数组
		StringBuffer buf=new StringBuffer();
		
		buf.append("<form name=\"kqPay\" action=\""+actionUrl+"\" method=\""+method+"\" >");
		for( int i=0; i<keys.size(); i++ ) {
		  String key = keys.get(i);
		  // Each value is cast to String, so a non-String value throws ClassCastException here.
		  String val = (String)parasMap.get(key);
		  buf.append("<input type=\"hidden\" name=\""+key+"\" value=\""+val+"\"/>");
		}
		
		// The form ends with a visible submit button; no code here submits it automatically.
		buf.append("<input type=\"submit\" name=\"submit\" value=\"提交到快钱\">");
		buf.append("</form>");
		
		return buf.toString();
	}
	
	public void initViews()
	{
		contentsLayout  = (FrameLayout)findViewById(R.id.contents_ll);
		returnTopLayout = (LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		payWebView      = (WebView)findViewById(R.id.pay_webview);
		
		final WebSettings webSettings = payWebView.getSettings(); 
		//不保存密码
		webSettings.setSavePassword(false);
		//不保存表单数据
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(false);
		
    	webSettings.setJavaScriptEnabled(true);//开启javascript
    	payWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//设置滚动条的显示方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// PaymentOrder supplies every hidden field of the form.
		PaymentOrder paymentOrder     = new PaymentOrder();
		String formText = buildPayForm("https://sandbox.99bill.com/mobilegateway/recvMerchantInfoAction.htm", paymentOrder.getParams(), "post", "提交到快钱");

 		// Loaded as an inline UTF-8 string with no base URL and no history URL.
 		payWebView.loadDataWithBaseURL(null, formText, "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.return_top:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaiqian_pay_activity);
		
		initViews();
	}
}

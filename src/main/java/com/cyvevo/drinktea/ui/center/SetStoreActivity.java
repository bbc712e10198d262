/*
 * Shop settings screen. onCreate shows progress and posts message 1 to SetStoreHandler after 200
 * ms. loadSettings fetches the current values and saveSettings writes them back, both to the same
 * endpoint with the session id. Two pairs of radio-style rows set shopStatus and invoiceStatus and
 * swap their icons. The save button reads all eleven edit fields and sends them with the two
 * statuses, which this class sets only when a row is tapped.
 */
package com.cyvevo.drinktea.ui.center;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PrefsUtil;

/****************商铺设置*****************************/
public class SetStoreActivity extends BaseActivity implements View.OnClickListener{
	
	//布局控件
	private TextView saveButton;
	private LinearLayout returnLayout;
	private LinearLayout closeShopLayout;
	private LinearLayout openShopLayout;
	private LinearLayout openInvoiceLayout;
	private LinearLayout closeInvoiceLayout;
	EditText storeNameEdit;
	EditText companyAddressEdit;
	EditText mainProductsEdit;
	EditText descriptionEdit;
	EditText tcpCodeEdit;
	EditText showListProductsEdit;
	EditText showNewProductsEdit;
	EditText lowStockLimitEdit;
	EditText invoiceTaxRateEdit;
	EditText closeReasonEdit;
	EditText footerCodeEdit;
	FrameLayout contentFrame;
	ImageView closeShopIcon;
	ImageView openShopIcon;
	ImageView openInvoiceIcon;
	ImageView closeInvoiceIcon;
	
	//逻辑变量
	String shopStatus;
	/**
	 * "0" from the open-invoice row and "1" from the close row. It is sent as mm_close_cess, so
	 * like shopStatus it works as a close flag.
	 */
	String invoiceStatus;
	
	/**
	 * 初始化布局控件
	 */
	public void initViews(){
		contentFrame = (FrameLayout)findViewById(R.id.contents_ll);
		returnLayout = (LinearLayout)findViewById(R.id.return_top);
		returnLayout.setOnClickListener(this);
		saveButton = (TextView)findViewById(R.id.sava_btn);
		saveButton.setOnClickListener(this);
		storeNameEdit = (EditText)findViewById(R.id.store_name);
		companyAddressEdit = (EditText)findViewById(R.id.gongsi_address);
		mainProductsEdit = (EditText)findViewById(R.id.store_zhuying);
		descriptionEdit = (EditText)findViewById(R.id.store_miaosu);
		tcpCodeEdit = (EditText)findViewById(R.id.tcp_code);
		showListProductsEdit = (EditText)findViewById(R.id.show_list_products);
		showNewProductsEdit = (EditText)findViewById(R.id.show_new_products);
		lowStockLimitEdit = (EditText)findViewById(R.id.low_kucun_limit);
		invoiceTaxRateEdit = (EditText)findViewById(R.id.fapiao_shuilv);
		closeReasonEdit = (EditText)findViewById(R.id.close_reason);
		footerCodeEdit = (EditText)findViewById(R.id.buttom_code);
		closeShopLayout = (LinearLayout)findViewById(R.id.close_shop_ll);
		openShopLayout = (LinearLayout)findViewById(R.id.open_shop_ll);
		openInvoiceLayout = (LinearLayout)findViewById(R.id.open_fapiao_ll);
		closeInvoiceLayout = (LinearLayout)findViewById(R.id.close_fapiao_ll);
		closeShopIcon = (ImageView)findViewById(R.id.close_shop_icon);
		openShopIcon = (ImageView)findViewById(R.id.open_shop_icon);
		openInvoiceIcon = (ImageView)findViewById(R.id.open_fapiao_icon);
		closeInvoiceIcon = (ImageView)findViewById(R.id.close_fapiao_icon);
		closeShopLayout.setOnClickListener(this);
		openShopLayout.setOnClickListener(this);
		openInvoiceLayout.setOnClickListener(this);
		closeInvoiceLayout.setOnClickListener(this);
	}
	
	/**
	 * Created with the activity; onCreate posts what=1 to it after 200 ms.
	 */
	Handler handler = new SetStoreHandler(this);
	
	/**
	 * 保存设置
	 * @param store_name
	 * @param run_product
	 * @param mm_mall_address
	 * @param mm_description
	 * @param mm_company_num
	 * @param mm_limit_list
	 * @param mm_new_limit
	 * @param mm_check_stock
	 * @param mm_close
	 * @param mm_close_cess
	 * @param mm_cess
	 * @param mm_close_desc
	 * @param mm_footer_code
	 */
	public void saveSettings(String store_name,String run_product,String mm_mall_address,
			String mm_description,String mm_company_num,String mm_limit_list,String mm_new_limit,
			String mm_check_stock,String mm_close,String mm_close_cess,
			String mm_cess,String mm_close_desc,String mm_footer_code){
		RequestParams params = new RequestParams();
		// The session id is read from preferences at send time, so a renewed session is picked up.
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		// action=set marks this as a write; loadSettings posts to the same endpoint without it.
		params.put("action", "set");
		// The store name goes under the key shop_name, while every other parameter keeps the name
		// of its argument.
		params.put("shop_name", store_name);
		params.put("run_product", run_product);
		params.put("mm_mall_address", mm_mall_address);
		params.put("mm_description", mm_description);
		params.put("mm_company_num", mm_company_num);
		params.put("mm_limit_list",mm_limit_list);
		params.put("mm_new_limit", mm_new_limit);
		params.put("mm_check_stock", mm_check_stock);
		params.put("mm_close", mm_close);
		params.put("mm_close_cess",mm_close_cess);
		params.put("mm_cess", mm_cess);
		params.put("mm_close_desc", mm_close_desc);
		params.put("mm_footer_code", mm_footer_code);
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=sadmin_settings", params, new SaveSettingsCallback(this));
	}
	
	/**
	 * 加载当前设置值
	 */
	public void loadSettings(){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(currentActivity, "sessionID"));
		// Only the session id is sent; LoadSettingsCallback handles the reply.
		HttpUtil.request("post", "https://www.teashop.example/mobile.php?v=v1&m=sadmin_settings", params, new LoadSettingsCallback(this));
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.return_top:	//返回
				SetStoreActivity.this.finish();
				break;
			case R.id.sava_btn:	//保存设置
				// Values are read as typed, not trimmed, so an empty field is sent as an empty
				// string.
				String storeName = storeNameEdit.getText().toString();
				String mainProducts = mainProductsEdit.getText().toString(); 
				String companyAddress = companyAddressEdit.getText().toString(); 
				String description = descriptionEdit.getText().toString();
				String tcpCode = tcpCodeEdit.getText().toString(); 
				String showListProducts = showListProductsEdit.getText().toString(); 
				String showNewProducts = showNewProductsEdit.getText().toString();
				String lowStockLimit = lowStockLimitEdit.getText().toString(); 
				String invoiceTaxRate = invoiceTaxRateEdit.getText().toString(); 
				String closeReason = closeReasonEdit.getText().toString();
				String footerCode = footerCodeEdit.getText().toString();
				// The order of arguments is what maps values to keys. For example, mainProducts
				// goes to run_product, companyAddress to mm_mall_address, invoiceStatus to
				// mm_close_cess and invoiceTaxRate to mm_cess. Swapping two strings here sends
				// them under the wrong keys with no error.
				saveSettings(storeName, mainProducts, companyAddress, description, tcpCode, showListProducts, 
						showNewProducts, lowStockLimit, shopStatus, invoiceStatus, invoiceTaxRate, closeReason, footerCode);
				break;
			case R.id.close_shop_ll:	//关闭店铺
				// Each row sets its status and swaps both icons, so only one icon of the pair
				// shows the clicked image.
				shopStatus = "1";
				openShopIcon.setBackgroundResource(R.drawable.icon_center_radio);
				closeShopIcon.setBackgroundResource(R.drawable.icon_center_radio_click);
				break;
			case R.id.open_shop_ll:	//不关闭店铺
				shopStatus = "0";
				openShopIcon.setBackgroundResource(R.drawable.icon_center_radio_click);
				closeShopIcon.setBackgroundResource(R.drawable.icon_center_radio);
				break;
			case R.id.open_fapiao_ll:	//开启发票
				invoiceStatus = "0";
				openInvoiceIcon.setBackgroundResource(R.drawable.icon_center_radio_click);
				closeInvoiceIcon.setBackgroundResource(R.drawable.icon_center_radio);
				break;
			case R.id.close_fapiao_ll:	//关闭发票
				invoiceStatus = "1";
				openInvoiceIcon.setBackgroundResource(R.drawable.icon_center_radio);
				closeInvoiceIcon.setBackgroundResource(R.drawable.icon_center_radio_click);
				break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_store);
		initViews();
		// Progress shows at once; message 1 reaches the handler 200 ms later.
		showProgress(contentFrame);
		handler.sendEmptyMessageDelayed(1, 200);
	}
}

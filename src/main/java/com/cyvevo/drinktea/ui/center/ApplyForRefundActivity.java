/*
 * Collects a refund reason and up to three photos for an order, then posts them to the member
 * order endpoint with action back_order. Tapping one of three image views records its slot and
 * opens a PhotoPickerPopupWindow. The result returns through onActivityResult: request code 0
 * reads the returned content uri, and code 1 reads photoUri. The resulting path is stored in that
 * slot with a 100x100 preview. On submit, each stored path is reloaded and re-encoded as a JPEG
 * file on external storage, then attached. RefundResponseHandler receives the reply.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hehecha.drinktea.R;
import com.loopj.android.http.RequestParams;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.base.BaseActivity;
import com.cyvevo.drinktea.util.PhotoLoader;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.cyvevo.drinktea.view.PhotoPickerPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApplyForRefundActivity extends BaseActivity implements View.OnClickListener{

	FrameLayout contentsLayout;
	private LinearLayout returnTopLayout;
	
	private EditText reasonEdit;
	private Button submitButton;
	
	/**
	 * An empty string means the slot has no image. onClick sends only the slots that are
	 * non-empty.
	 */
	private String imagePath1 = "";
	private String imagePath2 = "";
	private String imagePath3 = "";
	
	private ImageView refundImage1;
	private ImageView refundImage2;
	private ImageView refundImage3;
	
	/**
	 * Holds "1", "2" or "3". It is set before the picker opens and read when the result returns,
	 * so the image lands in the view that was tapped.
	 */
	private String currentImageSlot;
	
	String orderUid;
	
	Uri photoUri;
	PhotoPickerPopupWindow imagePicker;
	
	private View.OnClickListener pickerListener = new PhotoPickerClickListener(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_for_refund_activity);
		orderUid = getIntent().getStringExtra("uid");
		initViews();
	}
	
	public void initViews(){
		contentsLayout = (FrameLayout)findViewById(R.id.contents_ll);
		
		returnTopLayout = (LinearLayout)findViewById(R.id.return_top);
		returnTopLayout.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.submmit_btn);
		submitButton.setOnClickListener(this);
		reasonEdit = (EditText)findViewById(R.id.refund_reason);
		refundImage1 = (ImageView)findViewById(R.id.refund_image1);
		refundImage2 = (ImageView)findViewById(R.id.refund_image2);
		refundImage3 = (ImageView)findViewById(R.id.refund_image3);
		refundImage1.setOnClickListener(this);
		refundImage2.setOnClickListener(this);
		refundImage3.setOnClickListener(this);
	}
	
	public void submitRefund(String orderUid, String reason, List images){
		RequestParams params = new RequestParams();
		params.put("sessionID", PrefsUtil.getPreference(ApplyForRefundActivity.currentActivity, "sessionID"));
		params.put("action", "back_order");
		params.put("uid", orderUid);
		params.put("back_reason", reason);
		// Images are handled in list order, so keys follow list position, not slot. For example,
		// with only slots 1 and 3 filled, the slot 3 image is sent as back_img2.
		for(int i=0; i<images.size(); i++){
			PhotoLoader pLoader=new PhotoLoader(ApplyForRefundActivity.currentActivity, (String)images.get(i));
        	Bitmap bitmap=null;
			try {
				bitmap = pLoader.loadBitmap();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A single failed load stops the whole submit: progress is hidden, a toast is shown,
			// and nothing is sent, even for images already prepared.
			if(bitmap == null){
				hideProgress(contentsLayout);
				showToast("图片读取失败，请重新选择图片");
				return;
			}
			// Each image is written to a file in the external storage root, named by the current
			// time in milliseconds.
			String tmpPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(new File(tmpPath));
				// Quality 50 re-encodes the photo as a smaller JPEG before upload.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			File file= new File(tmpPath);
			try {
				// The first image uses the key back_img; later ones use back_img2 and back_img3.
				if(i==0){
					params.put("back_img", file);
				}else{
					params.put("back_img"+(i+1), file);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		HttpUtil.request(
				"post", 
				"https://www.shop.example/mobile.php?v=v1&m=member_order", 
				params, 
				new RefundResponseHandler(this)
		);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent _data) {
		super.onActivityResult(requestCode, resultCode, _data);
		// A cancelled or failed pick is logged and ignored, so the slot keeps its earlier image.
		if (resultCode != RESULT_OK) {
			Log.e(getLocalClassName(), "ActivityResult resultCode error");
			return ;
		}
		ContentResolver contentResolver = getContentResolver();
		if (requestCode == 0) {
			Uri originalUri = _data.getData();
			String path;
			// The content uri is resolved to a file path through the DATA column, since
			// PhotoLoader works on paths.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(originalUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			if(currentImageSlot.equals("1")){
				imagePath1 = path;
				refundImage1.setImageBitmap(PhotoLoader.decodeSampledBitmap(imagePath1, 100, 100));
			}
			if(currentImageSlot.equals("2")){
				imagePath2 = path;
				refundImage2.setImageBitmap(PhotoLoader.decodeSampledBitmap(imagePath2, 100, 100));
			}
			if(currentImageSlot.equals("3")){
				imagePath3 = path;
				refundImage3.setImageBitmap(PhotoLoader.decodeSampledBitmap(imagePath3, 100, 100));
			}
		}
		if (requestCode == 1) {
			Cursor cursor = contentResolver.query(photoUri, null, null, null, null);
			cursor.moveToFirst();
		    if (cursor != null) {
		    	// Column index 1 of the photoUri row is taken as the image's file path.
		    	String img_path = cursor.getString(1);
		    	if(currentImageSlot.equals("1")){
					imagePath1 = img_path;
					refundImage1.setImageBitmap(PhotoLoader.decodeSampledBitmap(imagePath1, 100, 100));
				}
				if(currentImageSlot.equals("2")){
					imagePath2 = img_path;
					refundImage2.setImageBitmap(PhotoLoader.decodeSampledBitmap(imagePath2, 100, 100));
				}
				if(currentImageSlot.equals("3")){
					imagePath3 = img_path;
					refundImage3.setImageBitmap(PhotoLoader.decodeSampledBitmap(imagePath3, 100, 100));
				}
				cursor.close();
		    }
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.return_top:{
			finish();
		}break;
		case R.id.submmit_btn:{
			String reason = reasonEdit.getText().toString();
			// Only the reason is required. Photos are optional, and an empty list sends no image
			// fields.
			if(!reason.equals("")){
				List images = new ArrayList();
				if(!imagePath1.equals("")){
					images.add(imagePath1);
				}
				if(!imagePath2.equals("")){
					images.add(imagePath2);
				}
				if(!imagePath3.equals("")){
					images.add(imagePath3);
				}
				// Progress is shown first because submitRefund loads, compresses and writes every
				// image on this thread before it sends.
				showProgress(contentsLayout);
				submitRefund(orderUid, reason, images);
			}else{
				showToast("请填写退货的原因");
			}
		}break;
		case R.id.refund_image1:{
			// Each image view sets its slot number first, then opens a new picker that uses
			// pickerListener for the user's choice.
			currentImageSlot = "1";
			imagePicker = new PhotoPickerPopupWindow(this, pickerListener);
			imagePicker.showAtLocation((View) this.findViewById(R.id.contents_ll), 
					Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 0);
		}break;
		case R.id.refund_image2:{
			currentImageSlot = "2";
			imagePicker = new PhotoPickerPopupWindow(this, pickerListener);
			imagePicker.showAtLocation((View) this.findViewById(R.id.contents_ll), 
					Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 0);
		}break;
		case R.id.refund_image3:{
			currentImageSlot = "3";
			imagePicker = new PhotoPickerPopupWindow(this, pickerListener);
			imagePicker.showAtLocation((View) this.findViewById(R.id.contents_ll), 
					Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 0);
		}break;
		}
	}
}

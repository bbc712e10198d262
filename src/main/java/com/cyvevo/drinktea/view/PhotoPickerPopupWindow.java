/*
 * A full-width popup with take-photo, pick-photo and cancel buttons. The caller's listener handles
 * the two photo buttons. Cancel dismisses the popup, and releasing a touch above the pop_layout
 * area also dismisses it.
 */
package com.cyvevo.drinktea.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.hehecha.drinktea.R;

public class PhotoPickerPopupWindow extends PopupWindow {
	/**
	 * Package-visible because PopupOutsideTouchListener looks up pop_layout inside it.
	 */
	View contentView;
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;

	public PhotoPickerPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.alert_dialog, null);
		takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		//添加按钮监听  
		cancelButton.setOnClickListener(new PopupCancelClickListener(this));
		// Both photo buttons share the caller's listener, which must tell them apart, for example
		// by view id.
		pickPhotoButton.setOnClickListener(itemsOnClick);
		takePhotoButton.setOnClickListener(itemsOnClick);
		//设置弹出窗体的View  
		this.setContentView(contentView);
		//设置弹出窗体的宽  
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高  
		this.setHeight(LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击  
		this.setFocusable(true);
		//设置弹出窗体动画效果  
		this.setAnimationStyle(R.style.AnimBottom);
		//实例化一个ColorDrawable颜色为半透明  
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景  
		this.setBackgroundDrawable(dw);
		//contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
		contentView.setOnTouchListener(new PopupOutsideTouchListener(this));
	}
	
}

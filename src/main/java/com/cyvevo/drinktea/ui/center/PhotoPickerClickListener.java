/*
 * Handles the two buttons of the refund screen's image picker popup. Taking a photo first creates
 * a media store entry whose URI is kept on the activity for the camera to write into; picking
 * starts the gallery instead. Each path uses its own request code.
 */
package com.cyvevo.drinktea.ui.center;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.hehecha.drinktea.R;

class PhotoPickerClickListener implements View.OnClickListener {
	final ApplyForRefundActivity activity;

	PhotoPickerClickListener(final ApplyForRefundActivity aApplyForRefundActivity) {
		this.activity = aApplyForRefundActivity;
	}

	@Override
	public void onClick(final View v) {
		// The popup is dismissed first, so it also closes for ids that match neither button.
		activity.imagePicker.dismiss();
		switch (v.getId()) {
		// 拍照: 照片写入 photoUri, 结果码 1
		case R.id.btn_take_photo:
			// The inserted entry's URI is stored on the activity before the camera starts, so the
			// result step can find the photo after the camera returns.
			activity.photoUri = activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			final Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(camera, 1);
			break;
		// 从相册选择, 结果码 0
		case R.id.btn_pick_photo:
			// ACTION_PICK with the image type restricts the chooser to images in external media
			// storage.
			final Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(pick, 0);
			break;
		default:
			break;
		}
	}
}

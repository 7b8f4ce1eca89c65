package com.evravik.core.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes or picks a photo for a screen, crops it and compresses it for upload. Results come back
 * to the activity's onActivityResult: request 1 = camera (the picture is in photoFile), 2 =
 * gallery (the Uri is in the intent data), 3 = crop (the bitmap is in the "data" extra).
 */
public class PhotoHelper {
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	public static final int REQUEST_CROP = 3;

	private final Activity activity;
	/** Where the camera writes the picture taken by takePhoto. */
	public File photoFile;
	/** The JPEG written by compressBitmap, sent with the feedback upload. */
	public File uploadFile;

	public PhotoHelper(Activity activity) {
		this.activity = activity;
		uploadFile = uploadFile(activity);
		photoFile = new File(uploadFile.getParentFile(), "photo_capture.jpg");
	}

	/**
	 * The upload JPEG a PhotoHelper of any screen writes (the same cache dir); a request flagged
	 * CLIENT_IMG_UPLOAD=YES sends it.
	 */
	public static File uploadFile(Context context) {
		File dir = context.getExternalCacheDir();
		return new File(dir != null ? dir : context.getCacheDir(), "photo_upload.jpg");
	}

	/**
	 * Asks whether to use the camera or the gallery.
	 */
	public void showPickDialog() {
		new AlertDialog.Builder(activity).setTitle("设置图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							takePhoto();
						} else {
							selectPhoto();
						}
					}
				}).show();
	}

	public void takePhoto() {
		if (photoFile.exists()) {
			photoFile.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void selectPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * Opens the system cropper on a square of size x size pixels; the cropped bitmap comes back
	 * in the "data" extra.
	 */
	public void cropImage(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * The cropped picture of a crop result, or null when the result carries none.
	 */
	public Drawable getCroppedDrawable(Intent data) {
		Bundle extras = data.getExtras();
		if (extras == null) {
			return null;
		}
		Object bitmap = extras.get("data");
		if (!(bitmap instanceof Bitmap)) {
			return null;
		}
		compressBitmap((Bitmap) bitmap, 100);
		return new BitmapDrawable(activity.getResources(), (Bitmap) bitmap);
	}

	/**
	 * Writes the bitmap as a JPEG of the given quality to uploadFile; false when there is no
	 * bitmap or it cannot be written.
	 */
	public boolean compressBitmap(Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(uploadFile);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

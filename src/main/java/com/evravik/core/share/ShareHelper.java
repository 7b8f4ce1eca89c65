/*
 * Builds a send intent with the text, attaching the image saved by ShareViewLoader when that file
 * exists and granting read access through ShareImageProvider's content URI.
 */
package com.evravik.core.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.evravik.core.user.UserApp;

import java.io.File;

/**
 * 分享文字（有分享图时一并带上）给系统中能接收分享的应用
 */
public class ShareHelper {
	/**
	 * One fixed file name, used by the loader that writes the image, the provider that serves it
	 * and share.
	 */
	private static final String SHARE_IMAGE = "share_view.png";

	/**
	 * ShareViewLoader 保存的分享图
	 */
	public static File getShareImageFile(Context context) {
		return new File(context.getFilesDir(), SHARE_IMAGE);
	}

	public void share(Activity activity, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		File image = getShareImageFile(activity);
		// Existence is the only check, so whatever image was last saved is attached.
		if (image.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, ShareImageProvider.getUri(activity));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setType("text/plain");
		}
		try {
			activity.startActivity(Intent.createChooser(intent, "分享到"));
		} catch (ActivityNotFoundException e) {
			UserApp.showToast(activity, "没有可以分享的应用");
		}
	}
}

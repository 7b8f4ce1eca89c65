/*
 * Drives the personal info screen. init stores the activity, creates the photo picker and wires
 * the views, so it must run before any other method here. The head photo comes from the intent's
 * headPhotoUrl and is looked up in the shared bitmap cache, then the file cache, with the
 * img_no_load placeholder otherwise. Tapping the head area opens the picker, whose results return
 * through onPhotoResult. A confirmed logout ends in logout and returnToMain.
 */
package com.evravik.autotraffic.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.AsyncImageLoader;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.image.PhotoHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.FileCache;

import java.io.IOException;

/**
 * 个人信息控制器
 *
 */
public class MyInfoController {
	MyInfoActivity activity;
	/**
	 * Created in init; its photoFile is the camera output that request 1 crops.
	 */
	PhotoHelper photoPicker;
	/**
	 * Set only when the intent carries headPhotoUrl, and stays null otherwise.
	 */
	protected String headPhotoUrl;

	public void init(MyInfoActivity activity) {
		this.activity = activity;
		this.photoPicker = new PhotoHelper(activity);
		initViews();
	}

	/**
	 * 加载用户头像
	 */
	private void loadHeadPhoto(String url) {
		// Lookup order is memory cache, then file cache. A bitmap decoded from the file cache is
		// put into memory, so the next call skips decoding. If the URL is in neither cache, the
		// image is left as it is, which after initViews is the placeholder.
		if (url != null) {
			FileCache utils = MyApp.getInstance().utils;
			Bitmap bm = (Bitmap) AsyncImageLoader.bitmapCache.get(url);
			if (bm == null) {
				if (utils.isCached(utils.getDirPath(), url)) {
					try {
						byte[] data = utils.load(utils.getDirPath(), url);
						bm = BitmapFactory.decodeByteArray(data, 0, data.length);
						AsyncImageLoader.bitmapCache.put(url, bm);
						this.activity.headImage.setImageBitmap(bm);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				this.activity.headImage.setImageBitmap(bm);
			}
		} else {
			this.activity.headImage.setImageBitmap((Bitmap) AsyncImageLoader.bitmapCache.get("img_no_load"));
		}
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		// The placeholder is shown first so the head image has content even when loadHeadPhoto
		// finds nothing cached.
		this.activity.headImage.setImageBitmap((Bitmap) AsyncImageLoader.bitmapCache.get("img_no_load"));

		if (this.activity.getIntent().getStringExtra("headPhotoUrl") != null) {
			this.headPhotoUrl = this.activity.getIntent().getStringExtra("headPhotoUrl");
			loadHeadPhoto(this.headPhotoUrl);
		} else {
			this.activity.headImage.setImageBitmap((Bitmap) AsyncImageLoader.bitmapCache.get("img_no_load"));
		}

		if (this.activity.getIntent().getStringExtra("integral") != null) {
			TextView textView = (TextView) this.activity.findViewById(R.id.my_info_button_integral);
			// The integral value is shown as given with 分 appended; for example, "120" becomes
			// "120分".
			textView.setText(this.activity.getIntent().getStringExtra("integral").toString() + "分");
		}

		/**头像选取*/
		this.activity.headLayout.setOnClickListener(new PhotoPickClickListener(this));

		/**注销按钮*/
		this.activity.findViewById(R.id.my_info_logout_btn)
				.setOnClickListener(new LogoutClickListener(this));
	}

	/**
	 * 注销操作
	 */
	protected void logout() {
		UserApp.getApp().setOnlineStatus(false);
		UserApp.getApp().putCache("MYINFO_UPDATE", Long.valueOf(System.currentTimeMillis()));
		UserApp.showShortToast("注销成功!");
		UserApp.getApp().saveUserInfo();
		UserApp.getApp().resetUserInfo();
		// If the app context is not a MainActivity, returnToMain does nothing, and this screen
		// stays open after logout.
		returnToMain();
	}

	/**
	 * 处理拍照、选图和裁剪结果，设置头像
	 */
	protected void onPhotoResult(int requestType, int resultCode, Intent data) {
		// Anything but RESULT_OK is ignored. Request 1 crops photoFile, request 2
		// crops the returned Uri, and request 3 applies the cropped image. Both crops use size
		// 150.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestType) {
			case 1:
				this.photoPicker.cropImage(Uri.fromFile(this.photoPicker.photoFile), 150);
				break;
			case 2:
				if (data != null)
					this.photoPicker.cropImage(data.getData(), 150);
				break;
			case 3:
				if (data != null) {
					Drawable d = this.photoPicker.getCroppedDrawable(data);
					if (d != null) {
						this.activity.headImage.setImageDrawable(d);
						// isUploadImage is set only once a cropped drawable is actually shown.
						this.activity.isUploadImage = true;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 返回到首页
	 */
	protected void returnToMain() {
		Context context = UserApp.getApp().getContext();
		// Only when the app's current context is the MainActivity does this switch to tab index 3
		// and close this screen.
		if ((context instanceof MainActivity)) {
			MainActivity mainActivity = (MainActivity) context;
			mainActivity.selectTab(3);
			this.activity.finish();
		}
	}
}

/*
 * Drives the account home screen on top of the shared account base class: it shows the avatar,
 * integral and pay-count views for a signed-in or signed-out user and routes login requests.
 * onCreate wires the presenter, builds the placeholder avatar and binds views. onResume rebuilds
 * the placeholder, asks the presenter to refresh user info and syncs the message badge. When the
 * base class reports user info, the head photo is looked up first in the in-memory bitmap cache,
 * then in the file cache, and an asynchronous load is started. OpenInfoListener reads the
 * hasHeadPhoto and integral fields when the top area is tapped.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.AsyncImageLoader;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.FileCache;
import com.evravik.core.widget.CircularImage;

import java.io.IOException;
import java.util.Map;

/**
 * <p>Title: AccountActivity</p>
 * <p>Description: 个人中心</p>
 *
 */
public class AccountActivity extends com.evravik.autotraffic.common.account.AccountActivity {

	/**
	 * Given this activity in onCreate; it loads member info and refreshes user info for this
	 * screen.
	 */
	private AccountPresenter helper = new AccountPresenter();

    protected LinearLayout guestLayout;

    /**
     * Value appended as the width parameter of the head photo URL when the URL has none, e.g. 80.
     */
    private final int headSize = 80;

    CircularImage headImage;

    /**
     * Set by loadHeadPhoto; OpenInfoListener passes the stored photo URL on only while this is
     * true.
     */
    boolean hasHeadPhoto = false;

    /**
     * Passed unchanged as the integral extra by OpenInfoListener.
     */
    String integral = "0";

    /**
     * Null, empty or the literal text "null" count as no photo and show the placeholder. Otherwise
     * the URL gains a width parameter, e.g. "p?id=5" becomes "p?id=5&width=80", and that string
     * keys both caches.
     */
    private void loadHeadPhoto(String url) {

        AsyncImageLoader asyncLoader = new AsyncImageLoader();

        if (url != null && !"null".equals(url) && url.length() > 0) {
            hasHeadPhoto = true;
            if (url.indexOf("&width=") < 0) {
                url += "&width=" + headSize;
            }

            // Stored with the width parameter, so OpenInfoListener hands MyInfoActivity the same
            // key the caches use.
            UserApp.getApp().putPref("HeadPhotoUrl", url);

            FileCache fileCache = MyApp.getInstance().utils;
            Bitmap bitmap = (Bitmap) AsyncImageLoader.bitmapCache.get(url);
            // On a memory miss, fall back to the file cache: decode its bytes and copy the bitmap
            // into the memory cache. If the file is absent too, the view keeps whatever it already
            // showed.
            if (bitmap == null) {
                if (fileCache.isCached(fileCache.getDirPath(), url)) {
                    byte[] fileData;
                    try {
                        fileData = fileCache.load(fileCache.getDirPath(), url);
                        bitmap = BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
                        AsyncImageLoader.bitmapCache.put(url, bitmap);

                        headImage.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        // A read failure is only logged; the avatar stays as it was and the async
                        // load below still runs.
                        e.printStackTrace();
                    }
                }
            } else {
                headImage.setImageBitmap(bitmap);
            }

            // The async load runs whether or not a cached bitmap was found; the cached bitmap,
            // possibly null, is handed to the loader along with the file cache.
            AvatarLoadCallback avatarCallback = new AvatarLoadCallback(this);
            asyncLoader.setup(getApplicationContext(), avatarCallback, bitmap, fileCache);
            asyncLoader.loadAsync(url);
        } else {
            hasHeadPhoto = false;
            // Relies on initDefaultAvatar having stored the placeholder under img_no_load.
            headImage.setImageBitmap((Bitmap) AsyncImageLoader.bitmapCache.get("img_no_load"));
        }
    }

    /**
     * Copies the main screen's badge visibility onto this screen's message icon; with no app
     * context the icon is hidden. Because of the cast, a non-null app context is expected to be
     * the MainActivity.
     */
    private void updateBadge() {
        if (MyApp.getInstance().getContext() != null) {
            if (((MainActivity)MyApp.getInstance().getContext()).updateBadge.isShown()) {
                this.findViewById(R.id.ivMessage).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.ivMessage).setVisibility(View.GONE);
            }
        } else {
            this.findViewById(R.id.ivMessage).setVisibility(View.GONE);
        }
    }

	protected void initViews() {
        // topLayout and newMessageRelative are inherited from the base class and must already be
        // bound when this runs.
        topLayout.setOnClickListener(new OpenInfoListener(this));
        headImage = (CircularImage) this.findViewById(R.id.account_edit_headImage);
        headImage.setImageBitmap((Bitmap) AsyncImageLoader.bitmapCache.get("img_no_load"));
		newMessageRelative.setOnClickListener(new AccountClickListener(this));
		guestLayout = (LinearLayout)this.findViewById(R.id.account_guest_layout);
	}

    @Override
    protected void showUserInfo(Map result) {
        super.showUserInfo(result);

        // Member info is requested on every user-info report, before the avatar is resolved from
        // the result's photoUrl entry.
        helper.loadMemberInfo();
        String imageUrl = (String)result.get("photoUrl");
        loadHeadPhoto(imageUrl);
        guestLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showLoggedOut() {
        super.showLoggedOut();

        // Resets the integral and pay-count views to 0 and shows the guest layout that
        // showUserInfo hides.
        headImage.setImageBitmap((Bitmap) AsyncImageLoader.bitmapCache.get("img_no_load"));
        titleText.setText("登录以后更精彩");
        ((TextView)this.findViewById(R.id.account_edit_integral)).setText("0");
        ((TextView)this.findViewById(R.id.account_edit_payCount)).setText("0");
        guestLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLoginRequired() {
        // Inside the main screen, login is reached by switching to tab 2. From a LoginActivity
        // context, a fresh LoginActivity is started and this screen closes. Any other context does
        // nothing.
        Context ctx = UserApp.getApp().getContext();
        if (ctx instanceof MainActivity) {
            ((MainActivity)ctx).selectTab(2);
        } else if (ctx instanceof LoginActivity) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void redirectToLogin() {
        // TClass is LoginActivity after onCreate. LoginActivity.onLoginStart checks these string
        // extras only for presence; isFinish makes it close after a login that returns to this
        // screen.
        if (returnUrl != null && TClass != null) {
            Intent intent = new Intent(this, TClass);
            intent.putExtra("returnurl", returnUrl);
            intent.putExtra("isBack", "true");
            intent.putExtra("isBackMain", "true");
            intent.putExtra("isFinish", "true");
            startActivity(intent);
        }
    }

    /* (non-Javadoc)
     * @see com.evravik.autotraffic.common.account.AccountActivity#onUserChanged()
      */
     @Override
     protected void onUserChanged() {
         super.onUserChanged();

         //更换推送tags
         String tag = getResources().getString(R.string.push_tag) + "," +
         		     MyApp.getInstance().deviceName + "," +
             		 UserApp.getApp().getMobile();
         // The tag string is the push_tag resource, the device name and the mobile number joined
         // by commas, the same format LoginActivity.onLoginStart uses.
         MyApp.getInstance().updatePushTags(null, tag);
     }

    /**
     * Renders the default avatar drawable into the shared memory cache under img_no_load, the key
     * every placeholder lookup in this class uses.
     */
    protected void initDefaultAvatar() {
        Drawable drawable = getResources().getDrawable(R.drawable.default_avatar);
        AsyncImageLoader.bitmapCache.put("img_no_load", CommonUtils.toBitmap(drawable));
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        helper.setActivity(this);
		isBackAct = false;
		// Target used by redirectToLogin.
		TClass = LoginActivity.class;

        // Must run before initViews, which reads the placeholder from the cache.
        initDefaultAvatar();
        initViews();
	}

    @Override
    protected void onResume() {
        // Cleared before super.onResume runs, so any read of it during the base class resume sees
        // false.
        UserApp.getApp().putCache("isLoadUserInfo", false);
        super.onResume();

        // Rebuilt on each resume, so the placeholder entry is present again before user info is
        // refreshed.
        initDefaultAvatar();

        // isAccountFirst is absent only until the first resume stores it. That one refresh passes
        // true and later ones pass false.
        String isAccountFirst = UserApp.getApp().getCacheString("isAccountFirst");
        if (isAccountFirst == null) {
            UserApp.getApp().putCache("isAccountFirst", "true");
            helper.refreshUserInfo(true);
        } else {
            helper.refreshUserInfo(false);
        }
        updateBadge();
    }

	@Override
    protected void onStart() {
		super.onStart();
		if (!MyApp.getInstance().isOnline()) {
			online = false;
		} else {
			online = true;
		}
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus gain re-syncs the badge, in addition to the sync done in onResume.
        if (hasFocus) {
            updateBadge();
        }
    }
}

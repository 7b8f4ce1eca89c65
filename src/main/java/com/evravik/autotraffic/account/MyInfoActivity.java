/*
 * Extends the shared profile screen and delegates head photo handling to MyInfoController. After a
 * save that uploaded an image, it evicts the old photo URL from the memory and file caches so the
 * next load fetches the new photo. Photo picker results are forwarded to the controller.
 */
package com.evravik.autotraffic.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.helpers.AsyncImageLoader;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.utils.FileCache;
import com.evravik.core.widget.CircularImage;

/**
 * MyInfoActivity
 *
 */
public class MyInfoActivity extends com.evravik.autotraffic.common.account.MyInfoActivity {

    protected CircularImage headImage;

    protected RelativeLayout headLayout;

    private MyInfoController headTask = new MyInfoController();

    public void initViews() {
        headImage = (CircularImage) this.findViewById(R.id.account_info_headImage);
        headLayout = (RelativeLayout)this.findViewById(R.id.account_info_head_layout);
        // The nickname row opens ResetPasswordClickListener; clearing the sex row's listener
        // leaves that row with no click action.
        nickName_layout.setOnClickListener(new ResetPasswordClickListener(this));
        sex_layout.setOnClickListener(null);
    }

    /* (non-Javadoc)
     * @see com.evravik.autotraffic.common.account.MyInfoActivity#onSaveSuccess()
     */
    @Override
    protected void onSaveSuccess() {

        // The cache file name is the hex key of the URL, so deleting the directory path plus that
        // key removes the copy that AccountActivity.loadHeadPhoto would read.
        if (isUploadImage && headTask.headPhotoUrl != null) {
            MyApp.logDebug2("执行删除头像图片操作");

            FileCache fileCache = MyApp.getInstance().utils;
            AsyncImageLoader.bitmapCache.remove(headTask.headPhotoUrl);
            String key = fileCache.toHexKey(headTask.headPhotoUrl);
            fileCache.deleteRecursive(fileCache.getDirPath(),
                fileCache.getDirPath() + key);
        }

        super.onSaveSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.headTask.onPhotoResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initViews();
        // Runs after initViews, so headImage and headLayout are already bound when the controller
        // starts.
        headTask.init(this);

    }

}

/*
 * Supplies banner views to the gallery, mapping each position to an image URL by modulo so that
 * two or more images scroll endlessly. getView looks for the bitmap first in
 * ImageLoader.bitmapCache, then in the FileCache. If neither has it, getView shows a placeholder
 * and either downloads the image at once through AdvertImageLoader or waits for a tap through
 * ImageClickLoadListener, depending on network type, host activity and the isShowImg preference.
 * GalleryBitmapCallback later swaps in the downloaded bitmap. Each view is a new RelativeLayout
 * holding the image and a progress bar sized from an 800x480 reference screen.
 */
package com.evravik.autotraffic.travel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.FileCache;
import com.evravik.core.utils.ImageLoader;

import java.io.IOException;
import java.util.List;

public class AdvertGalleryAdapter extends BaseAdapter {
	private List imageUrls;
	Activity activity;
	/**
	 * One loader is shared by all items; each setup call replaces its callback, adapter and cache
	 * before a download starts.
	 */
	AdvertImageLoader imageLoader;
	
	public static final BaseAdapter nullAdapter=null;
	private int screenHeight=0;
	private int screenWidth=0;
	private int itemHeight=0;
	
	/**
	 * Size of the most recently shown bitmap, updated by getView and GalleryBitmapCallback.
	 */
	int lastImageWidth=0;
	int lastImageHeight=0;
	
	/**
	 * 
	 * @param imageUrls 广告图片地址的列表
	 * @param activity 所在Activity
	 * @param itemHeight 每个广告项的高度
	 */
	public AdvertGalleryAdapter(List imageUrls,Activity activity,
			int itemHeight){
		this.imageUrls=imageUrls;
		this.activity=activity;
		screenHeight=CommonUtils.getScreenHeight(this.activity);
		screenWidth=CommonUtils.getScreenWidth(this.activity);
		this.itemHeight=itemHeight;
		imageLoader=new AdvertImageLoader();
	}
	
	public String getUrl(int position) {
		// An empty list gives "", but any non-empty list needs position below its size, which is
		// why getView passes the modulo index.
		return imageUrls.size()!=0?(String)imageUrls.get(position):"";
	}

	//多于一项时返回最大值，实现循环滑动
	@Override
	public int getCount() {
		// With zero or one image the count equals the size, so there is no wraparound.
		return imageUrls.size()>1?Integer.MAX_VALUE:imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	//外框布局的高度随屏幕的大小按比例变化
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call builds new views.
		ImageView imageView = new ImageView(activity);
		ProgressBar pb = new ProgressBar(activity,null,android.R.attr.progressBarStyleHorizontal);
		//进度条尺寸以800x480屏幕为基准按比例缩放
		int progressWidth = 200;
		int progressHeight = 80;
		int progressBottom = 70;
		// Scaling example: at screenHeight 1280 the height is int(80 * 1.6) = 128 and the bottom
		// padding is 128 - int(1.6 * 10) = 112; at screenWidth 720 the width is int(1.5 * 200) =
		// 300.
		if(screenHeight != 800){
		    progressHeight = (int) (80 * (screenHeight / 800.00));
		    progressBottom = progressHeight - (int)((screenHeight / 800.00) * 10);
		}
		if(screenWidth != 480){
		    progressWidth = (int) ((screenWidth / 480.00) * 200);
		}
		// A host whose local class name is not "core.TravelMainActivity" gets the taller 130 base,
		// scaled the same way: at height 1280 that gives 208 with bottom padding 192.
		if(!activity.getLocalClassName().equals("core.TravelMainActivity")){
		    progressHeight = 130;
	        progressBottom = progressHeight - 10;
		    if(screenHeight != 800){
	            progressHeight = (int) (130 * (screenHeight / 800.00));
	            progressBottom = progressHeight - (int)((screenHeight / 800.00) * 10);
	        }
		}		
		
		RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(progressWidth, progressHeight);
		pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);	
		pb.setLayoutParams(pbParams);
		pb.setProgress(0);
		pb.setPadding(0, progressBottom, 0, 0);
		pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_bg));
		pb.setVisibility(View.GONE);
		// Maps the endless position back to a list index, e.g. position 7 with 3 images gives
		// index 1.
		int imageIndex=position % imageUrls.size();
		
		// First lookup is the in-memory cache keyed by the full URL, the same key that
		// AdvertImageLoader stores under.
		Bitmap bm = (Bitmap) ImageLoader.bitmapCache.get(getUrl(imageIndex));
		if(null == bm){
			FileCache fileCache = MyApp.getInstance().utils;

    		// When the file cache also lacks the URL, a placeholder is chosen and a download is
    		// started or deferred.
    		if(!fileCache.isCached(fileCache.getDirPath(),getUrl(imageIndex).toString())){
	            // Placeholder: on travel.TravelMainActivity the no-load image; elsewhere the
	            // loading image on WIFI or when isShowImg is "true", and otherwise the tap-to-load
	            // image.
	            Bitmap defaultDrawable = activity.getLocalClassName().equals("travel.TravelMainActivity")?(Bitmap) ImageLoader.bitmapCache.get("img_no_load") :
	                ("WIFI".equals(CommonUtils.getNetworkType(activity))?(Bitmap) ImageLoader.bitmapCache.get("img_detail_click_loading") : (MyApp.getInstance().getPref("isShowImg", "").equals("true")?(Bitmap) ImageLoader.bitmapCache.get("img_detail_click_loading"):
	                (Bitmap) ImageLoader.bitmapCache.get("img_detail_click_load")));
	            imageView.setImageBitmap(defaultDrawable);
	            
	            BitmapCallback cb=new GalleryBitmapCallback(this, imageView, pb);
	            // A download starts at once on WIFI, on travel.TravelMainActivity, or when
	            // isShowImg is "true"; in every other case the image waits for a tap.
	            if("WIFI".equals(CommonUtils.getNetworkType(activity))){
                    pb.setVisibility(View.VISIBLE);
                    imageLoader.setup(activity, cb, this,fileCache);
		            imageLoader.loadImage(getUrl(imageIndex), pb);
                }else if(activity.getLocalClassName().equals("travel.TravelMainActivity") ){
	                pb.setVisibility(View.VISIBLE);
	                imageLoader.setup(activity, cb, this,fileCache);
	                imageLoader.loadImage(getUrl(imageIndex), pb);
	            }else{
	                if(MyApp.getInstance().getPref("isShowImg", "").equals("true")){
	                    pb.setVisibility(View.VISIBLE);
	                    imageLoader.setup(activity, cb, this,fileCache);
	                    imageLoader.loadImage(getUrl(imageIndex), pb);
	                }else{
	                    ImageClickLoadListener listener = new ImageClickLoadListener(this, imageView, pb,cb,fileCache,imageIndex);
	    				imageView.setOnClickListener(listener);
	                }
    			}
            }else{
                try {
                    // The file is present: a file that cannot be decoded leads to a fresh
                    // download, while a good one goes into the memory cache so the next getView
                    // skips the disk.
                    byte[] data96 = fileCache.load(fileCache.getDirPath(),getUrl(imageIndex).toString());
                    Bitmap bm2 = data96 == null ? null : BitmapFactory.decodeByteArray(data96, 0,data96.length);
                    if(bm2 == null){
                        imageView.setImageBitmap((Bitmap) ImageLoader.bitmapCache.get("img_detail_click_loading"));
                        pb.setVisibility(View.VISIBLE);
                        imageLoader.setup(activity, new GalleryBitmapCallback(this, imageView, pb), this,fileCache);
                        imageLoader.loadImage(getUrl(imageIndex), pb);
                    }else{
                    lastImageHeight = bm2.getHeight();
    				lastImageWidth = bm2.getWidth();
    				ImageLoader.bitmapCache.put(getUrl(imageIndex).toString(), bm2);
                    imageView.setImageBitmap(bm2);
                    }
                } catch (Exception e) {
                    // Any read or decode failure is printed, and the item keeps whatever image it
                    // had when the failure happened.
                    e.printStackTrace();
                }
            }
		}else{
			lastImageHeight = bm.getHeight();
			lastImageWidth = bm.getWidth();
			imageView.setImageBitmap(bm);
		}
		
		// FIT_XY stretches the bitmap to the item box whatever its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Gallery.LayoutParams layoutParams;
		if(screenHeight == 800){
		    layoutParams = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, itemHeight);
        }else{
            // Item height scales with screen height: itemHeight 180 on a 1280-tall screen gives
            // int(180 * 1.6) = 288.
            int _height = (int) (itemHeight * (screenHeight / 800.00));
    		layoutParams = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, _height);
        }
		
		imageView.setLayoutParams(layoutParams);
		RelativeLayout rl = new RelativeLayout(activity);
		rl.setLayoutParams(layoutParams);
		rl.addView(imageView);
		// The progress bar is added after the image, so it draws on top of it.
		rl.addView(pb);
		return rl;
	}
	
}

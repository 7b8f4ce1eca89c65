/*
 * Drives the advert banner of TravelMainActivity. init binds the activity, takes the default city
 * id from resources and fills the gallery from cached data through setupView. refresh then takes
 * the user's chosen city and requests fresh adverts with a BannerLoadCallback. parseAdverts reads
 * cached rows for a request key, refills three parallel lists, swaps in a new AdvertGalleryAdapter
 * and redraws one dot per image. A Timer started once by startAutoScroll runs AutoScrollTask every
 * five seconds until stopAutoScroll cancels it.
 */
package com.evravik.autotraffic.travel;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evravik.autotraffic.R;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertController {
	/**
	 * Used both as the ApiRequest method name and as the StorageSizer key for hash lookups and
	 * cached row queries.
	 */
	final String queryAdvertKey = "queryAdvert";
	TravelMainActivity view;
	public int refreshInterval = 300;
	
	/**
	 * The dots are rebuilt on every successful parse, so the list matches the current images.
	 */
	List dotViews = new ArrayList();//包含多个ImageView
	int slideCount = 0;//切换的次数
	int currentIndex = 0;
	List imageUrls = new ArrayList();
	/**
	 * eventMethods and eventTypes run parallel to imageUrls: index j in each list describes the
	 * same advert.
	 */
	List eventMethods = new ArrayList();
	List eventTypes = new ArrayList();
	/**
	 * Static, so every instance shares one adapter; each parse replaces it.
	 */
	public static AdvertGalleryAdapter adapter;
	public List adverts = new ArrayList();
	List cachedAdverts = null;
	/**
	 * Item height for an 800-pixel-tall screen; AdvertGalleryAdapter scales it by screenHeight /
	 * 800.
	 */
	int galleryHeight = 180;
	private StorageSizer dataCache = new StorageSizer();
	private String cityId;
	
	//自动滚动广告栏的变量
	private Timer refreshTimer;
	private TimerTask refreshTask;
	/**
	 * Bucketed screen width sent as the "&width=" value of each image URL.
	 */
	int imageWidth;
	/**
	 * 当新的Advert项页面出现在屏幕上用户面前时的消息跳转
	 */
	Handler autoScrollHandler = new AutoScrollHandler(this);

	private void setupView(){
		// Width is bucketed: below 320 gives 320, 321 to 640 gives 640, above 640 gives 800.
		// Exactly 320 matches no branch and stays 320; 480 becomes 640.
		imageWidth=CommonUtils.getScreenWidth(view);
        if(imageWidth<320){
        	imageWidth=320;
        }else if(imageWidth>320&&imageWidth<=640){
        	imageWidth=640;
        }else if(imageWidth>640){
        	imageWidth=800;
        }
		// These listeners need the views that TravelMainActivity.initViews has already bound.
		view.cityPickerLayout.setOnClickListener(new CitySwitchClickListener(this));
		view.firstTab.setOnClickListener(new BusChangeClickListener(this));
		view.secondTab.setOnClickListener(new TaxiCallClickListener(this));
		view.thirdTab.setOnClickListener(new SearchClickListener(this));
		// This builds the same key that requestAdverts builds for this cityId, so the cached
		// adverts show before any network reply. The value passed on is the cache key.
		String cachedXml = ApiClient.buildCacheKey(buildAdvertRequest(cityId));
		parseAdverts(cachedXml);
	}
	
	/**
	 * 定义广告栏的自动滚动，每5秒执行一次；定时器已存在时不再重复启动
	 */
	final void startAutoScroll(){
		  if(this.refreshTimer == null){
		    refreshTask = new AutoScrollTask(this);
	        refreshTimer = new Timer();
	        // The first run comes after a 5000 ms delay and then every 5000 ms; java.util.Timer
	        // runs the task on its own thread, not the UI thread.
	        refreshTimer.schedule(refreshTask, 5000L, 5000L);
		  }
	}
	/**
	 * 当其它UI初始化完毕时的请求执行
	 */
	public void refresh() {
		    view.cityNameText.setText(UserApp.getApp().getCityName());
            // The chosen city (UserApp's city id), when set, overrides the default from resources.
            // Otherwise the last cityId is kept.
            if(UserApp.getApp().getCityId()!=null&&!UserApp.getApp().getCityId().equals("")){
                cityId = UserApp.getApp().getCityId();
            }
		    // Requests even when the city did not change, so each resume asks the server again.
		    requestAdverts(cityId);
	}
	
	
	protected void cacheNoLoadImage(Activity activity){
	    //获取默认图片的Bitmap对象，放到缓存中
        Drawable no_load = activity.getResources().getDrawable(R.drawable.img_no_load);
        // The "img_no_load" key is what AdvertGalleryAdapter reads as the placeholder on
        // TravelMainActivity and for an empty advert list.
        ImageLoader.bitmapCache.put("img_no_load", CommonUtils.toBitmap(no_load));
	}
	
	/**
	 * 绑定界面，读取默认城市并用缓存数据初始化广告栏
	 * 
	 * @param view
	 *            广告所在的界面
	 */
	public void init(TravelMainActivity view) {
	    this.view = view;
	    // This is the default city; refresh replaces it when UserApp holds a non-empty city id.
	    this.cityId = view.getResources().getString(R.string.city_id);
		// init must run before refresh, since refresh and requestAdverts use view.
		setupView();
	}
	
	/**
	 * 向服务器请求加载Banner广告
	 */
	  public void requestAdverts(String cityId) {
	    ApiRequest request = buildAdvertRequest(cityId);
	    String cachedXml = ApiClient.buildCacheKey(request);
	    // Asynchronous: the callback receives the controller, the activity, the request and its
	    // cache key.
	    ApiClient.execute(request, new BannerLoadCallback(this, this.view, false, request, cachedXml));
	  }
	
	/**
	 * 构建广告查询的ApiRequest，方便之后读取Cache数据和请求网络数据使用
	 * @param cityId
     * @return
     */
    private ApiRequest buildAdvertRequest(String cityId) {
        // setupView and requestAdverts both build their requests here, so for the same cityId
        // their cache keys agree.
        ApiRequest request= new ApiRequest(UserApp.getApp().getServerUrl(), queryAdvertKey, 
                UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.addParam("cityId",cityId);
        String xml = ApiClient.buildCacheKey(request);
        // The hash is looked up with a key built before "hash" is added, while later keys from
        // this request include it.
        request.addParam("hash",dataCache.getHash(queryAdvertKey, xml));
        // 120000 ms is two minutes.
        request.setCacheTime(120000L);
        return request;
    }

	/**
	 * 停止自动滚动事件
	 */
    protected void stopAutoScroll() {
        // Once refreshTimer is null, startAutoScroll can create a fresh Timer; it starts a timer
        // only when that field is null.
        if(refreshTimer!=null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if(refreshTask!=null)
        {
            refreshTask=null;
        }
    }
	
	@SuppressWarnings("unchecked")
	public void parseAdverts(String requestKey){
		// With no rows (null or empty) the method returns without touching the gallery, so the
		// previous adverts stay on screen.
		List rowList = dataCache.query(queryAdvertKey, requestKey);
		if(rowList == null) return;
		if(rowList.size()==0) return;
		// Each row clears and refills the lists and rebuilds the gallery, so with several rows the
		// last row that parses is the one shown.
		for(int i=0; i<rowList.size(); i++){
			Map row =  (Map) rowList.get(i);
			JSONObject jo = null;
			try {
				jo = new JSONObject(row.get("json_data").toString());
				JSONArray advertList = jo.getJSONArray("advertList");
				String imgUrl = jo.getString("imgUrl");
				imageUrls.clear();
				eventMethods.clear();
				eventTypes.clear();
				for(int j=0;j<advertList.length();j++){
					JSONObject one = advertList.getJSONObject(j);
					String imgId = one.getString("img_id");
					String eventMethod = one.getString("event_method");
					String eventType = one.getString("event_type");
					eventMethods.add(eventMethod);
					eventTypes.add(eventType);
					//得到广告的图片url地址
					imageUrls.add(new StringBuilder(String.valueOf(imgUrl)).append(imgId.toString()).append("&width=").append(imageWidth).toString());
				}
				// An empty advertList gets an empty adapter, the no-load background and no dots.
				// Auto-scroll is not started here, but a timer from an earlier parse keeps
				// running.
				if(imageUrls.size() == 0){
					adapter = new AdvertGalleryAdapter(imageUrls,view,galleryHeight);
					view.advertGallery.setAdapter(adapter);
					view.advertGallery.setBackgroundResource(R.drawable.img_no_load);
					view.dotContainer.removeAllViews();
					return;
				}else{
					// slideCount holds the number of images, for the scroll code to use.
					slideCount = imageUrls.size();
					if(slideCount == 0)
						return;
				}
				adapter = new AdvertGalleryAdapter(imageUrls,view,galleryHeight);
				view.advertGallery.setAdapter(adapter);
				view.advertGallery.setOnItemSelectedListener(selectedListener);
				view.advertGallery.setOnItemClickListener(itemClickListener);
				view.advertGallery.setOnTouchListener(new BannerTouchListener(this));
				// Repeated parses do not stack timers, because startAutoScroll makes one only when
				// none exists.
				startAutoScroll();	
				view.dotContainer.removeAllViews();
				dotViews.clear();
				//添加slidecount个点的ImageView
				for(int k=0;k<imageUrls.size();k++){
					ImageView dot = new ImageView(view);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 10, 0);
					dot.setLayoutParams(lp);
					// Dot ids start at 100, so the third dot gets 102; the first dot gets the
					// current-position marker.
					int dotId = k+100;
					dot.setId(dotId);
					if(k == 0){
						dot.setImageDrawable(this.view.getResources().getDrawable(R.drawable.iv_point_current));
					}else{
						dot.setImageDrawable(this.view.getResources().getDrawable(R.drawable.iv_point_blank));
					}
					view.dotContainer.addView(dot);
					dotViews.add(dot);
				}
			}catch (JSONException e) {
				// A malformed row is printed and skipped, and the following rows are still parsed.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Field initializers run at construction, so both listeners exist before parseAdverts attaches
	 * them.
	 */
	AdapterView.OnItemSelectedListener selectedListener=new BannerItemSelectedListener(this);
	AdapterView.OnItemClickListener itemClickListener =new BannerItemClickListener(this);
}

/*
 * Receives the advert API response and rebuilds the banner from it. If the hash sent with the
 * request equals the response hash, the advert data captured at request time is parsed again
 * through the controller. Otherwise, the response's imgUrl base and advertList refill the
 * controller's image, event and type lists, and a new gallery adapter and listeners are bound.
 * Auto-scroll is then restarted and one dot is created per image. When no advert has an image, a
 * placeholder background is shown and the dots are cleared instead.
 */
package com.evravik.autotraffic.travel;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class BannerLoadCallback extends ApiCallback
    {
        /**
         * Request whose hash parameter is compared with the response hash.
         */
        private final ApiRequest state;
        /**
         * Advert data the controller parses again when the server reports no change.
         */
        private final String data;
        final AdvertController banner;

        BannerLoadCallback(AdvertController advertbanner, Context context, boolean page, ApiRequest res, String advertData)
        {
            super(context, page);
            banner = advertbanner;
            state = res;
            data = advertData;
        }
        
        @SuppressWarnings({ "rawtypes", "unchecked" })
        public void onDataLoaded(ApiResponse response)
        {
            Map resJson = (Map)response.getData();
            // Equal hashes mean nothing changed on the server side, so resJson is not read on this
            // path.
            if (state.getParams().get("hash").toString().equals(response.getHash())) {
                MyApp.logDebug2("没有数据变更");
                banner.parseAdverts(data);
            }
            else {
                MyApp.logDebug2("有数据变更");
                String advertImgUrl = resJson.get("imgUrl").toString();
                banner.cachedAdverts = (List)resJson.get("advertList");

                banner.imageUrls.clear();
                banner.eventMethods.clear();
                banner.eventTypes.clear();
                for (int i = 0; i < banner.cachedAdverts.size(); i++) {
                    // Only adverts whose img_id is non-null, non-empty and not the text null are
                    // shown. The three lists are filled together, so index i in each refers to the
                    // same advert, which the click listener relies on.
                    if ( (((Map) banner.cachedAdverts.get(i)).get("img_id") != null) && ( (((Map) banner.cachedAdverts.get(i)).get("img_id")).toString().length() > 0) && 
                            !"null".equals( ((((Map) banner.cachedAdverts.get(i)).get("img_id")).toString().toLowerCase())) ) {
                        // Image URL is the imgUrl base, then img_id, then "&width=" and the
                        // controller's imageWidth.
                        banner.imageUrls.add(advertImgUrl + ((Map) banner.cachedAdverts.get(i)).get("img_id").toString() + "&width=" + banner.imageWidth);
                        banner.eventMethods.add(((Map) banner.cachedAdverts.get(i)).get("event_method").toString());
                        banner.eventTypes.add(((Map) banner.cachedAdverts.get(i)).get("event_type").toString());
                    }
                }
                
                // Unlike the filtered lists, every non-null advert is appended to adverts,
                // including those without an image.
                for (int i = 0; i < banner.cachedAdverts.size(); i++) {
                    Map hashAdvert = (Map)banner.cachedAdverts.get(i);
                    if (hashAdvert != null) {
                        banner.adverts.add(hashAdvert);
                    }
                }
                
                // slideCount follows the filtered image count and serves as the dot count for the
                // selection listener.
                banner.slideCount = banner.imageUrls.size();
                
                if (banner.imageUrls.size() == 0) {
                    banner.view.advertGallery.setBackgroundResource(R.drawable.img_no_load_main);
                    banner.view.dotContainer.removeAllViews();
                    return;
                }
                
                // The adapter is held in a static field of AdvertController rather than on this
                // controller instance.
                AdvertController.adapter = new AdvertGalleryAdapter(banner.imageUrls, banner.view, banner.galleryHeight);
                banner.view.advertGallery.setAdapter(AdvertController.adapter);
                banner.view.advertGallery.setOnItemSelectedListener(banner.selectedListener);
                banner.view.advertGallery.setOnItemClickListener(banner.itemClickListener);
                // This listener reaches the controller through this callback's banner field.
                banner.view.advertGallery.setOnTouchListener(new BannerCallbackTouchListener(this));
                banner.startAutoScroll();
                
                LinearLayout.LayoutParams layoutParams;
                
                banner.view.dotContainer.removeAllViews();
                
                // Dots are rebuilt from scratch so their count matches imageUrls, with the first
                // dot starting focused.
                banner.dotViews.clear();
                for (int i = 0; i < banner.imageUrls.size(); i++) {
                    ImageView iv = new ImageView(banner.view);
                    layoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 10, 0);
                    iv.setLayoutParams(layoutParams);
                    // Ids start at 100, so the dot for image i gets id i + 100.
                    iv.setId(i + 100);
                    if (i == 0)
                        iv.setImageDrawable(banner.view.getResources().getDrawable(R.drawable.ic_dot_focused));
                    else
                        iv.setImageDrawable(banner.view.getResources()
                                .getDrawable(R.drawable.ic_dot_normal));
                    banner.view.dotContainer.addView(iv);
                    banner.dotViews.add(iv);
                }
            }
        }
        
        @Override
        public void onSuccess(Object result)
        {
            // A success result is cast to ApiResponse and handled by onDataLoaded.
            onDataLoaded((ApiResponse) result);
        }
        
        @Override
        public void onError(String responseCode, String errorMessage)
        {
            // Errors only show the message as a toast, and the gallery is left as it was.
            UserApp.showToast(banner.view, errorMessage);
        }
    }

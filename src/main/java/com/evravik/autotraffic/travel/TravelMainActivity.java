/*
 * Home screen with an advert banner and three feature tabs. onCreate sets the layout, caches the
 * no-load placeholder, binds every view in initViews and then hands itself to
 * AdvertController.init. init needs those views already bound, because it attaches listeners and
 * fills the gallery from cache at once. onResume caches the placeholder again and calls refresh,
 * which shows the city name and requests fresh adverts. The controller reads the protected view
 * fields directly.
 */
package com.evravik.autotraffic.travel;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.widget.CusGallery;

public class TravelMainActivity extends BaseActivity  {

	/**
	 * Gallery that AdvertController fills with AdvertGalleryAdapter views and drives with its
	 * scroll timer.
	 */
	protected CusGallery advertGallery;
	protected LinearLayout firstTab;
	protected LinearLayout secondTab;
	protected LinearLayout thirdTab;
	
	/**
	 * Holds the page dots, which parseAdverts clears and refills for each advert list.
	 */
	protected LinearLayout dotContainer;
	protected ImageView firstTabIcon;
	protected ImageView secondTabIcon;
	protected ImageView thirdTabIcon;
	protected TextView firstTabLabel;
	protected TextView secondTabLabel;
	protected TextView thirdTabLabel;
	
	protected TextView firstTabSubtitle;
	protected TextView secondTabSubtitle;
	protected TextView thirdTabSubtitle;
	protected TextView cityNameText;
	
	protected RelativeLayout firstTabContainer;
	protected RelativeLayout secondTabContainer;
	protected RelativeLayout thirdTabContainer;
	protected RelativeLayout cityPickerLayout;
	protected ImageView headerImage;
	protected ImageView backgroundImage;
	
	/**
	 * Created with the activity, so banner state lasts across pauses and resumes.
	 */
	AdvertController advertController = new AdvertController();
	/**
	 * Must run after setContentView, because findViewById searches that layout, and before
	 * advertController.init, which attaches listeners to these fields.
	 */
	public void initViews(){
		advertGallery=(CusGallery)findViewById(R.id.travel_main_advert_gallery);
        
		// setupView gives the three tabs bus, taxi-call and search click listeners.
		firstTab=(LinearLayout)findViewById(R.id.travel_main_first_tab);
		secondTab=(LinearLayout)findViewById(R.id.travel_main_second_tab);
		thirdTab=(LinearLayout)findViewById(R.id.travel_main_third_tab);
		
		dotContainer=(LinearLayout)findViewById(R.id.travel_main_dot_container);
        firstTabIcon=(ImageView)findViewById(R.id.travel_main_first_tab_icon);
        secondTabIcon=(ImageView)findViewById(R.id.travel_main_second_tab_icon);
        thirdTabIcon=(ImageView)findViewById(R.id.travel_main_third_tab_icon);
        
        firstTabLabel=(TextView)findViewById(R.id.travel_main_first_tab_label);
        secondTabLabel=(TextView)findViewById(R.id.travel_main_second_tab_label);
        thirdTabLabel=(TextView)findViewById(R.id.travel_main_third_tab_label);
        
        firstTabSubtitle=(TextView)findViewById(R.id.travel_main_first_tab_subtitle);
        secondTabSubtitle=(TextView)findViewById(R.id.travel_main_second_tab_subtitle);
        thirdTabSubtitle=(TextView)findViewById(R.id.travel_main_third_tab_subtitle);
        
        // The city name goes into the title bar's text view, which refresh fills from UserApp.
        cityNameText = (TextView)this.findViewById(R.id.main_title_text);

        firstTabContainer=(RelativeLayout)findViewById(R.id.travel_main_first_tab_text_container);
        secondTabContainer=(RelativeLayout)findViewById(R.id.travel_main_second_tab_text_container);
        thirdTabContainer=(RelativeLayout)findViewById(R.id.travel_main_third_tab_text_container);
        // The title bar's city area, which setupView wires to CitySwitchClickListener.
        cityPickerLayout=(RelativeLayout)findViewById(R.id.main_title_city);
        headerImage=(ImageView)findViewById(R.id.common_ad_opname);
        backgroundImage=(ImageView)findViewById(R.id.common_logo);
        
       
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plane_extension_ad_activity_main);
		isBackAct = false;
		// The placeholder is put in before init, because init parses cached adverts whose views
		// may need "img_no_load" at once.
		advertController.cacheNoLoadImage(this);
		initViews();
		// init takes the default city id from resources and shows cached adverts; network loading
		// waits for onResume.
		advertController.init(TravelMainActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The placeholder is put in again before refresh so that getView finds it.
		advertController.cacheNoLoadImage(this);
	    // This runs on every resume, including the first after onCreate, so each return to the
	    // screen requests adverts again.
	    advertController.refresh();
	}

}

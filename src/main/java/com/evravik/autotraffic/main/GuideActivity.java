/*
 * Shows the guide pages in a DirectionalViewPager backed by GuidePagerAdapter, starting at page 0.
 * On create it stores itself in MyApp's requestHeaders under GuideActivity and sets
 * AppFlags.fromAboutUs from whether the fromAboutUs extra is present. On resume, while
 * AppFlags.isSharing is set, it hides the share layout of the view kept in requestParams and
 * re-enables that view's share button.
 */
package com.evravik.autotraffic.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.AppFlags;
import com.evravik.core.widget.DirectionalViewPager;

/**
 * 引导页面Activity
 *
 */
public class GuideActivity extends FragmentActivity {
    private DirectionalViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        MyApp.getInstance().requestHeaders.put("GuideActivity", this);
        // Only the presence of the extra matters: any value, even an empty one, sets the flag, and
        // it is reset to false otherwise so a value from an earlier launch does not carry over.
        if(getIntent().getStringExtra("fromAboutUs") != null){
            AppFlags.fromAboutUs = true;
        }else{
            AppFlags.fromAboutUs = false;
        }

        //声明并实例化ViewPager
        viewPager = (DirectionalViewPager)findViewById(R.id.sta_viewpager);
        //实例化适配器
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager(),this);
        //设置适配器
        viewPager.setAdapter(adapter);
        //设置默认开始位置
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(AppFlags.isSharing){
            if(MyApp.getInstance().requestParams.get("shareView") != null){
                View view = (View) MyApp.getInstance().requestParams.get("shareView");
                RelativeLayout shareViewlayout = (RelativeLayout)view.findViewById(R.id.share_view_layout);
                ImageView close = (ImageView)view.findViewById(R.id.close);
                Button share = (Button)view.findViewById(R.id.share);
                shareViewlayout.setVisibility(View.GONE);
                close.getBackground().setAlpha(500);
                share.getBackground().setAlpha(500);
                share.setEnabled(true);
            }
        }
    }
}

/*
 * Pager adapter that builds one GuideFragment per drawable in pageResIds, flagging the final index
 * as the last page.
 */
package com.evravik.autotraffic.main;

import com.evravik.autotraffic.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class GuidePagerAdapter extends FragmentPagerAdapter {
	GuideActivity guideActivity;

	public GuidePagerAdapter(FragmentManager fm, GuideActivity context) {
		super(fm);
		this.guideActivity = context;
	}
	
	/**
	 * Entry order is page order, and getCount follows the array length.
	 */
	protected static final int[] pageResIds = new int[] {R.drawable.guide_img0, R.drawable.guide_img1, R.drawable.guide_img2};

	@Override
	public int getCount() {
		return pageResIds.length;
	}

	@Override
	public Fragment getItem(int position) {
		// With three images, positions 0 and 1 give false and position 2 gives true.
		boolean isLast = (position == (pageResIds.length - 1));
		return GuideFragment.newInstance(pageResIds[position],isLast ,this.guideActivity);
	}
}

/*
 * One page of the guide pager, showing a drawable as the page background and, on the last page, a
 * finish button plus an actions panel with share and close buttons. newInstance sets the page
 * resource and last-page flag, and onSaveInstanceState writes them to the bundle so a recreated
 * fragment restores them in onCreateView. On the last page the versionGuide preference decides
 * whether the panel is shown with the image and finish button dimmed and the finish button
 * disabled; the two dismiss listeners undo that state. The inflated view is also stored in MyApp's
 * requestParams under shareView.
 */
package com.evravik.autotraffic.main;

import com.evravik.autotraffic.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GuideFragment extends Fragment {
	/**
	 * Static, so it is shared by every page; each newInstance call overwrites it with the activity
	 * passed last.
	 */
	static GuideActivity guideActivity;
	private int pageResId;
	private boolean isLastPage;

	/**
	 * Fields are set directly rather than through fragment arguments, so after recreation they
	 * come back only through the saved bundle.
	 */
	public static GuideFragment newInstance(int pageResId,boolean isLastPic, GuideActivity guideActivity) {

		GuideFragment fragment = new GuideFragment();
		fragment.pageResId = pageResId;
		fragment.isLastPage = isLastPic;
		GuideFragment.guideActivity = guideActivity;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If activity recreated (such as from screen rotate), restore
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("TestFragment:Content")) {
			// Only the content key is checked; onSaveInstanceState writes both keys together, so
			// the last-page flag is present whenever this one is.
			pageResId = savedInstanceState.getInt("TestFragment:Content");
			isLastPage = savedInstanceState.getBoolean("TestFragment:IsLastPic");
		}
		View result = inflater.inflate(R.layout.guide_b15, container, false);
		// Each page's onCreateView overwrites this entry, so it holds the most recently created
		// page view.
		MyApp.getInstance().requestParams.put("shareView", result);

		ImageView imgView = ((ImageView) result
				.findViewById(R.id.imageViewContent));
		imgView.setBackgroundResource(pageResId);
		// Same view id as imgView, so both names refer to one view.
		ImageView guideView = (ImageView) result
				.findViewById(R.id.imageViewContent);
		RelativeLayout actionsPanel = (RelativeLayout) result
				.findViewById(R.id.layoutActions);
		Button shareButton = (Button) result
				.findViewById(R.id.buttonGuideShare);
		Button closeHintButton = (Button) result.findViewById(R.id.buttonCloseHint);
		ImageButton dismissButton = (ImageButton) result
				.findViewById(R.id.buttonDismissGuideHint);
		Button finishButton = (Button) result.findViewById(R.id.buttonFinishGuide);
		if (this.isLastPage) {
			finishButton.setVisibility(View.VISIBLE);
			final String versionName = getResources().getString(
					R.string.versionName);
			// Three cases, each storing the current versionName: no stored value (first run) or
			// the same version leaves the panel hidden; a different stored version shows the panel
			// and locks the finish button until a dismiss button is pressed. For example, a stored
			// value that differs from versionName shows the panel.
			if (MyApp.getInstance().getPref("versionGuide", "") == null
					|| MyApp.getInstance().getPref("versionGuide", "").equals("")) {
				MyApp.getInstance().putPref("versionGuide", versionName);
			} else if (MyApp.getInstance().getPref("versionGuide", "").equals(
					versionName)) {
				MyApp.getInstance().putPref("versionGuide", versionName);
			} else {
				MyApp.getInstance().putPref("versionGuide", versionName);
				actionsPanel.setVisibility(View.VISIBLE);
				// Alpha 100 dims the backgrounds; both dismiss listeners raise it again.
				guideView.getBackground().setAlpha(100);
				finishButton.getBackground().setAlpha(100);
				finishButton.setEnabled(false);
			}
			// The dismiss and close-hint buttons get listeners with identical behaviour.
			dismissButton
					.setOnClickListener(new GuideHintDismissListener(this,
							actionsPanel, guideView, finishButton));
			shareButton.setOnClickListener(new GuideShareListener(this));
			closeHintButton.setOnClickListener(new GuideButtonDismissListener(this, actionsPanel, guideView, finishButton));
			finishButton.setOnClickListener(new GuideFinishListener(this));
		} else {
			// Non-last pages never show the finish button or panel, and no listeners are attached
			// to their buttons.
			finishButton.setVisibility(View.GONE);
			actionsPanel.setVisibility(View.GONE);
			guideView.getBackground().setAlpha(500);
			finishButton.getBackground().setAlpha(500);
		}

		return result;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match the ones read in onCreateView.
		outState.putInt("TestFragment:Content", pageResId);
		outState.putBoolean("TestFragment:IsLastPic", isLastPage);
	}

}

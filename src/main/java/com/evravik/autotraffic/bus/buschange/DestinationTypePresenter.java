/*
 * Manages the common-address screen: four address slots, each with a select button, a row and a
 * type toggle, plus a back button and a tip view. attach stores the activity and binds the
 * listeners, marking whichever toggle the BUS_CHANGE_DESTINATION_TYPE preference names.
 * loadSavedAddresses then reads each slot's saved address and points its row either at the address
 * picker or at the saved-address handler. The chosen type is kept in preferences as the string "1"
 * to "4". attach must run before loadSavedAddresses, because the listeners it installs are created
 * in bindListeners.
 */
package com.evravik.autotraffic.bus.buschange;

import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.core.image.PageDataLoader;
import com.evravik.core.user.UserApp;

/**
 * 常用地址列表：目的地类型的选择和地址的设置
 */
public class DestinationTypePresenter {

	protected MyHomeListActivity activity;
	/**
	 * Slot addresses read from preferences by loadSavedAddresses; null means the slot has no saved
	 * address.
	 */
	String savedAddress1;
	String savedAddress2;
	String savedAddress3;
	String savedAddress4;
	/**
	 * One instance is shared by the four select buttons and by every row without a saved address;
	 * it depends on those views carrying the slot number 1 to 4 as an Integer tag.
	 */
	private View.OnClickListener selectClickListener;
	private View.OnClickListener savedClickListener;
	
	// 绑定事件
	private void bindListeners() {
		
		// 返回上一页
		activity.backButton.setOnClickListener(new HomeListBackClickListener(this));
		
		// 分别设置四个地址行的标签值
		activity.addressRow1.setTag(1);
		// Row tags match the button tags, so when an empty row gets selectClickListener, the tag
		// it reads still names the right slot.
		activity.addressRow2.setTag(2);
		activity.addressRow3.setTag(3);
		activity.addressRow4.setTag(4);
		
		// 选择自己的地址的事件
		selectClickListener = new SelectMyHomeClickListener(this);
		
		// 选择四个地址的事件
		activity.selectButton1.setTag(1);
		activity.selectButton1.setOnClickListener(selectClickListener);
		activity.selectButton2.setTag(2);
		activity.selectButton2.setOnClickListener(selectClickListener);
		activity.selectButton3.setTag(3);
		activity.selectButton3.setOnClickListener(selectClickListener);
		activity.selectButton4.setTag(4);
		activity.selectButton4.setOnClickListener(selectClickListener);
		
		// 目的地类型切换
		ToggleClickListener listener = new ToggleClickListener(this);
		activity.typeSwitch1.setOnClickListener(listener);
		activity.typeSwitch2.setOnClickListener(listener);
		activity.typeSwitch3.setOnClickListener(listener);
		activity.typeSwitch4.setOnClickListener(listener);
		
		// 设置默认选项（R.drawable.share_check 为选中图标，R.drawable.share_no_check 为未选中图标）
		int savedType = Integer.parseInt( // 用户设置过了，就用用户的
				UserApp.getApp().getPref("BUS_CHANGE_DESTINATION_TYPE", "0"));
		if (savedType == 1) {
			
			activity.typeSwitch1.setImageResource(R.drawable.share_check);
		} else if (savedType == 2) {
			
			activity.typeSwitch2.setImageResource(R.drawable.share_check);
		} else if (savedType == 3) {
			
			activity.typeSwitch3.setImageResource(R.drawable.share_check);
		} else if (savedType == 4) {
			
			activity.typeSwitch4.setImageResource(R.drawable.share_check);
		}
		
		// 已保存地址的点击事件
		savedClickListener = new LocateClickListener3(this);
		
		// 提示栏的点击事件
		activity.tipView.setOnClickListener(new HideViewClickListener (this));
	}

	/**
	 * 从上往下，每个的选择
	 */
	final void chooseTypeOne() {
		// Each chooseType method checks exactly one of the four toggles, unchecks the other three,
		// stores its number as the preference string and shows a toast.
		activity.typeSwitch1.setImageResource(R.drawable.share_check);
		activity.typeSwitch2.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch3.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch4.setImageResource(R.drawable.share_no_check);
		UserApp.getApp().putPref("BUS_CHANGE_DESTINATION_TYPE", String.valueOf(1));
		BusChangeSettings.showToast(activity, "设置成功，欢迎体验“返OK”功能");
	}

	final void chooseTypeTwo() {
		activity.typeSwitch1.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch2.setImageResource(R.drawable.share_check);
		activity.typeSwitch3.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch4.setImageResource(R.drawable.share_no_check);
		UserApp.getApp().putPref("BUS_CHANGE_DESTINATION_TYPE", String.valueOf(2));
		BusChangeSettings.showToast(activity, "设置成功，欢迎体验“返OK”功能");
	}
	
	final void chooseTypeThree() {
		activity.typeSwitch1.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch2.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch3.setImageResource(R.drawable.share_check);
		activity.typeSwitch4.setImageResource(R.drawable.share_no_check);
		UserApp.getApp().putPref("BUS_CHANGE_DESTINATION_TYPE", String.valueOf(3));
		BusChangeSettings.showToast(activity, "设置成功，欢迎体验“返OK”功能");
	}
	
	final void chooseTypeFour() {
		activity.typeSwitch1.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch2.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch3.setImageResource(R.drawable.share_no_check);
		activity.typeSwitch4.setImageResource(R.drawable.share_check);
		UserApp.getApp().putPref("BUS_CHANGE_DESTINATION_TYPE", String.valueOf(4));
		BusChangeSettings.showToast(activity, "设置成功，欢迎体验“返OK”功能");
	}
	
	/**
	 * 读取用户保存的地址，并绑定地址行的点击事件
	 */
	protected void loadSavedAddresses() {
		
		// The slot number 1 to 4 selects the preference key; a missing preference returns null,
		// which sends the row to the picker instead of the saved-address handler.
		savedAddress1 = UserApp.getApp().getPref((String) BusChangeSettings.ADDRESS_KEYS.get(1), null);
		if (savedAddress1 == null) {
			
			activity.addressRow1.setOnClickListener(selectClickListener);
		} else {
			
			// 设置点击事件
			activity.addressRow1.setOnClickListener(savedClickListener);
			// 更改文字
			activity.addressText1.setText(savedAddress1);
		}
		
		savedAddress2 = UserApp.getApp().getPref((String) BusChangeSettings.ADDRESS_KEYS.get(2), null);
		if (savedAddress2 == null) {
			
			activity.addressRow2.setOnClickListener(selectClickListener);
		} else {
			
			// 设置点击事件
			activity.addressRow2.setOnClickListener(savedClickListener);
			// 更改文字
			activity.addressText2.setText(savedAddress2);
		}
		
		savedAddress3 = UserApp.getApp().getPref((String) BusChangeSettings.ADDRESS_KEYS.get(3), null);
		if (savedAddress3 == null) {
			
			activity.addressRow3.setOnClickListener(selectClickListener);
		} else {
			
			// 设置点击事件
			activity.addressRow3.setOnClickListener(savedClickListener);
			// 更改文字
			activity.addressText3.setText(savedAddress3);
		}
		
		savedAddress4 = UserApp.getApp().getPref((String) BusChangeSettings.ADDRESS_KEYS.get(4), null);
		if (savedAddress4 == null) {
			
			activity.addressRow4.setOnClickListener(selectClickListener);
		} else {
			
			// 设置点击事件
			activity.addressRow4.setOnClickListener(savedClickListener);
			// 更改文字
			activity.addressText4.setText(savedAddress4);
		}
		
		// 用户还没有设置过目的地类型
		if (UserApp.getApp().getPref("BUS_CHANGE_DESTINATION_TYPE", null) == null) {
			// 从上到下选择第一个不为空的地址做默认
			if (savedAddress1 != null && savedAddress1.length() > 0) {
			
				// This default only applies while the type preference is absent, and chooseType
				// writes it, so it happens at most once. An empty but non-null address still
				// counts as saved for its row but is skipped here; for example, slot 1 empty and
				// slot 2 set gives type 2.
				chooseTypeOne();
			} else if (savedAddress2 != null && savedAddress2.length() > 0) {
			
				chooseTypeTwo();
			} else if (savedAddress3 != null && savedAddress3.length() > 0) {
			
				chooseTypeThree();
			} else if (savedAddress4 != null && savedAddress4.length() > 0) {
			
				chooseTypeFour();
			}
		}
		
		// 显示设置区域
		activity.settingsLayout.setVisibility(View.VISIBLE);
		// Runs after the settings area is made visible, and loads into the tip view that
		// bindListeners already wired for hiding.
		new PageDataLoader().load(activity, activity.tipView, activity.tipLayout);
	}
	
	/**
	 * Entry point; it must be called before loadSavedAddresses so that both shared listeners
	 * exist.
	 */
	public void attach(MyHomeListActivity aM) {
		
		activity = aM;
		bindListeners();
	}
}

/*
 * Handles a tap on the picker with code 2. It first calls ViewUtils.onViewClicked, then asks the
 * owner's activity callback to open the location picker. StartPickerClickListener uses code 1 and
 * turns auto-calling off instead.
 */
package com.evravik.autotraffic.taxi.auto;

import android.view.View;

import com.evravik.core.utils.ViewUtils;

/**
 * passes 2 to showLocationPicker and turns automatic calling back on
 */
class EndPickerClickListener
	implements android.view.View.OnClickListener
{

	EndPickerClickListener(TaxiAutoCallController taxiautocallcontroller)
	{
		owner = taxiautocallcontroller;
	}

	@Override
	public void onClick(View v)
	{
		ViewUtils.onViewClicked(v);
		owner.activity.callback.showLocationPicker(2);
		owner.autoCallEnabled = true;
	}

	final TaxiAutoCallController owner;
}

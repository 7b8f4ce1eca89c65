/*
 * Holds one city row's layout and two text views, tied to its adapter.
 */
package com.evravik.autotraffic.common.switchcity;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class CityItemHolder
{
	final CityAdapter owner;
	
	public CityItemHolder(CityAdapter owner)
	{
		this.owner=owner;
	}
	
	RelativeLayout container;
	TextView codeView;
	TextView nameView;
}

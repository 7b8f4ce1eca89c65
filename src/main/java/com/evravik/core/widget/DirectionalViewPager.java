/*
 * A ViewPager subclass whose two constructors only pass their arguments on to ViewPager, adding no
 * behaviour.
 */
package com.evravik.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页使用的分页视图
 */
public class DirectionalViewPager extends ViewPager {

	public DirectionalViewPager(Context context) {
		super(context);
	}

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.evravik.autotraffic.bus.busline;

import android.widget.TabHost;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's TabHost shadow keeps its own tab list and lacks clearAllTabs, which the bus tab
 * strip calls before MainActivity.addTabs rebuilds the tabs: this empties that list as the real
 * TabHost empties its own.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
    @Implementation
    protected void clearAllTabs() {
        ((List<?>) ReflectionHelpers.getField(this, "tabSpecs")).clear();
    }
}

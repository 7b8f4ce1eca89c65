/*
 * Robolectric tests of TravelMainActivity against the backend's adverts. The banner has one dot in
 * dotContainer per advert, rotates by itself, and opens a different screen for each clicked
 * position. The city row opens the city picker; after a pause and resume, the title and banner
 * follow the chosen city. Each of the three tabs starts its own activity.
 */
package com.evravik.autotraffic.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.bus.busbell.BellMainActivity;
import com.evravik.autotraffic.bus.buschange.BusChangeQueryActivity;
import com.evravik.autotraffic.coach.SearchActivity;
import com.evravik.autotraffic.common.switchcity.SwitchCityActivity;
import com.evravik.autotraffic.common.switchcity.SwitchCityTest;
import com.evravik.autotraffic.taxi.auto.TaxiAutoCallMapActivity;
import com.evravik.core.user.UserApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The travel screen (TravelMainActivity, plain intent): advert banner from queryAdvert, its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class TravelMainTest {
    /**
     * Supplies the backend whose advert answer fills the banner.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Builds the activity, then polls up to 100 × 50 ms until the advert answer has added the
     * dots.
     */
    static TravelMainActivity open() throws Exception {
        TravelMainActivity travel = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        for (int i = 0; i < 100 && travel.dotContainer.getChildCount() == 0; i++) {
            AppRun.runFor(50);
        }
        return travel;
    }

    @Test
    public void bannerShowsTheCityAdvertsRotatesAndOpensTheClickedOne() throws Exception {
        TravelMainActivity travel = open();
        assertEquals(UserApp.getApp().getCityName(), travel.cityNameText.getText().toString());
        assertEquals(2, travel.dotContainer.getChildCount());
        // The adapter reports Integer.MAX_VALUE items while only two adverts exist, so the gallery
        // can keep advancing.
        assertEquals(Integer.MAX_VALUE, travel.advertGallery.getAdapter().getCount());
        assertEquals(0, travel.advertGallery.getSelectedItemPosition());
        // Polls up to 140 × 50 ms, about 7 s, for the automatic rotation to move the selection
        // from 0 to 1.
        for (int i = 0; i < 140 && travel.advertGallery.getSelectedItemPosition() == 0; i++) {
            AppRun.runFor(50);
        }
        assertEquals(1, travel.advertGallery.getSelectedItemPosition());

        // performItemClick takes a view, a position and an id; positions 1 and 2 are expected to
        // open different screens.
        travel.advertGallery.performItemClick(null, 1, 1);
        Intent advert = shadowOf(travel).getNextStartedActivity();
        assertNotNull(advert);
        assertEquals("com.evravik.autotraffic.bus.ic.BusIcActivity", advert.getComponent().getClassName());
        travel.advertGallery.performItemClick(null, 2, 2);
        assertEquals(BellMainActivity.class.getName(), shadowOf(travel).getNextStartedActivity().getComponent().getClassName());
    }

    /** 中山 chosen in the screen's city picker: title and banner are 中山's. */
    @Test
    public void chosenCityShowsItsOwnBanner() throws Exception {
        // The controller is kept so the activity can be paused and resumed after the city is
        // picked.
        org.robolectric.android.controller.ActivityController<TravelMainActivity> controller =
                Robolectric.buildActivity(TravelMainActivity.class).setup();
        TravelMainActivity travel = controller.get();
        travel.cityPickerLayout.performClick();
        // The picker is opened with the intent the city row started, and its second entry is
        // chosen.
        SwitchCityActivity picker = SwitchCityTest.open(shadowOf(travel).getNextStartedActivity());
        SwitchCityTest.pick(picker, 1);
        // Pause and resume make the screen reload the city; the 1000 ms run lets the new advert
        // answer arrive.
        controller.pause().resume();
        AppRun.runFor(1000);
        assertEquals("中山", travel.cityNameText.getText().toString());
        // The chosen city has a single advert, so there is one dot and position 0 opens it.
        assertEquals(1, travel.dotContainer.getChildCount());
        travel.advertGallery.performItemClick(null, 0, 0);
        assertEquals(SearchActivity.class.getName(), shadowOf(travel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsOpenBusTransferTaxiMapAndCoachSearch() throws Exception {
        TravelMainActivity travel = open();
        // Each getNextStartedActivity call takes the intent the preceding tab click started.
        travel.firstTab.performClick();
        assertEquals(BusChangeQueryActivity.class.getName(), shadowOf(travel).getNextStartedActivity().getComponent().getClassName());
        travel.secondTab.performClick();
        assertEquals(TaxiAutoCallMapActivity.class.getName(), shadowOf(travel).getNextStartedActivity().getComponent().getClassName());
        travel.thirdTab.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(travel).getNextStartedActivity().getComponent().getClassName());
    }
}

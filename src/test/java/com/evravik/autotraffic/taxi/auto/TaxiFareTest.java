/*
 * Robolectric tests of the fare estimate on TaxiAutoCallMapActivity. cancelCallButton starts the
 * place search, a single-choice dialog picks among the matches, and once the driving route is
 * drawn the price panel fills in. myLocationButton switches between the day and night tariffs.
 * Expected totals are recomputed by fare() from the kilometres shown in etaText, so the assertions
 * do not depend on the exact route length. The remaining tests cover the metre-to-kilometre
 * formatting and the refusals for empty fields and unknown places.
 */
package com.evravik.autotraffic.taxi.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.RouteOverlay;
import com.evravik.autotraffic.AppRun;
import com.evravik.core.user.UserApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fare estimate: start and end resolved through the Baidu stand-in's poiSearchInCity, the
 * driving route, TaxiCalculateService for its distance, the price panel and the day/night switch.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiFareTest {
    /**
     * "lat,lng" string in degrees, passed to TaxiMapTest.open as the location fix.
     */
    private static final String ZHUHAI_CENTRE = "22.255899,113.552724";
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** Picks an entry of the latest single-choice dialog. */
    private static String choose(String title, int position) {
        // Checking the title first makes sure the start dialog is not mistaken for the end dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        ListView list = dialog.getListView();
        // The name is read before the click, because the click may dismiss the dialog.
        String name = String.valueOf(list.getAdapter().getItem(position));
        shadowOf(dialog).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return name;
    }

    /**
     * Polls up to 100 × 50 ms until the total is shown, then runs 200 ms more so the rest of the
     * panel settles.
     */
    private static void untilPrice(TaxiAutoCallMapActivity map) throws Exception {
        for (int i = 0; i < 100 && map.feeText.getText().length() == 0; i++) {
            AppRun.runFor(50);
        }
        AppRun.runFor(200);
    }

    /** The fare the city's tariff gives for km (start fare, per km past the start mileage, surcharge). */
    private static double fare(double start, double perKm, double km, double surcharge) {
        // Adds start fare, per-km charge past 3 km and surcharge, then rounds to one decimal by
        // ×10, Math.round and ÷10.0. Example: start 10, 2.6 per km, 5 km, surcharge 1 gives 10 +
        // 5.2 + 1 = 16.2. At 2 km the per-km part is 0, giving 11.0. A value of 14.25 becomes
        // 142.5, rounds to 143 and ends as 14.3.
        return Math.round((start + perKm * Math.max(0, km - 3) + surcharge) * 10) / 10.0;
    }

    @Test
    public void fromMyPositionToATypedEndGivesTheRouteAndTheDayAndNightPrices() throws Exception {
        TaxiAutoCallMapActivity map = TaxiMapTest.open(ZHUHAI_CENTRE);
        // With no start typed, the start field shows my position's label.
        assertEquals("我的位置", map.startAddressInput.getText().toString());
        // a search with no destination is refused (my position is kept in the end field's tag);
        // the destination typed then is searched by its name
        map.endAddressInput.setText("");
        map.cancelCallButton.performClick();
        assertEquals("请输入目的地！", ShadowToast.getTextOfLatestToast());
        map.endAddressInput.setText("拱北");
        map.cancelCallButton.performClick();
        // Gives the search answer time to arrive and open the choice dialog.
        AppRun.runFor(300);
        String end = choose("选择目的地", 1);
        System.out.println("end chosen: " + end);
        // The end field takes the chosen name without a trailing parenthesised part, e.g.
        // "Name(Road)" becomes "Name".
        assertEquals(end.replaceAll("\\(.*\\)$", ""), map.endAddressInput.getText().toString());
        untilPrice(map);

        assertTrue(map.mapView.getOverlays().get(0) instanceof RouteOverlay);
        assertEquals(View.VISIBLE, map.titleBar.getVisibility());
        // Everything but digits and dots is removed, e.g. "5.3km" becomes "5.3", which becomes the
        // kilometres for fare().
        String km = map.etaText.getText().toString().replaceAll("[^0-9.]", "");
        System.out.println("panel: " + map.waitCountText.getText() + " -> " + map.waitTimeText.getText() + ", "
                + map.etaText.getText() + ", " + map.feeText.getText() + "; " + map.estimateText.getText() + " "
                + map.distanceText.getText() + " " + map.durationText.getText() + " " + map.priceText.getText() + " "
                + map.surchargeText.getText() + " " + map.discountText.getText());
        assertEquals("我的位置", map.waitCountText.getText().toString());
        // Shows the day tariff's start fare, start mileage, per-km price, and the other panel
        // fields, joined in the order of the expected string.
        assertEquals("10元 3公里 2.6元 25公里 3.9元 1元", map.estimateText.getText() + " " + map.distanceText.getText() + " "
                + map.durationText.getText() + " " + map.priceText.getText() + " " + map.surchargeText.getText() + " "
                + map.discountText.getText());
        double kmValue = Double.parseDouble(km);
        assertEquals("共计" + fare(10, 2.6, kmValue, 1) + "元", map.feeText.getText().toString());

        map.myLocationButton.performClick(); // night
        // The tag "evening" marks the night tariff, whose start fare and per-km price are both
        // higher.
        assertEquals("evening", map.myLocationButton.getTag());
        assertEquals("12元", map.estimateText.getText().toString());
        assertEquals("共计" + fare(12, 3.1, kmValue, 1) + "元", map.feeText.getText().toString());
        map.myLocationButton.performClick(); // day again
        // A second click restores the day tariff and its total.
        assertEquals("共计" + fare(10, 2.6, kmValue, 1) + "元", map.feeText.getText().toString());

        // callTaxiButton opens the detail panel and closeButton hides it.
        map.callTaxiButton.performClick(); // the detail opens and closes
        assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
        map.closeButton.performClick();
        assertEquals(View.GONE, map.infoPanel.getVisibility());
    }

    @Test
    public void aTypedStartIsChosenAmongMatchesAndSavedForTheNextVisit() throws Exception {
        TaxiAutoCallMapActivity map = TaxiMapTest.open(ZHUHAI_CENTRE);
        // Clearing the start field makes the start a typed place that needs its own search.
        map.startClearButton.performClick(); // clears the start
        map.startAddressInput.setText("拱北");
        map.endAddressInput.setText("九洲港客运码头");
        map.cancelCallButton.performClick();
        AppRun.runFor(300);
        String start = choose("选择出发地", 0);
        System.out.println("start chosen: " + start);
        // After the start is chosen, the end search and the route need time of their own.
        AppRun.runFor(300);
        untilPrice(map);
        System.out.println("panel: " + map.etaText.getText() + ", " + map.feeText.getText());
        assertTrue(map.feeText.getText().toString().startsWith("共计"));

        // A fresh map restores both places from what the first run saved.
        TaxiAutoCallMapActivity again = TaxiMapTest.open(ZHUHAI_CENTRE);
        assertEquals(map.startAddressInput.getText().toString(), again.startAddressInput.getText().toString());
        assertEquals("九洲港客运码头", again.endAddressInput.getText().toString());
    }

    /** The route's metres go to the fare query as kilometres with their tenths digit. */
    @Test
    public void routeMetresBecomeKilometresWithTheirTenths() {
        // Metres are divided by 1000 and shown with one decimal. The cases show a hundredths digit
        // of 5 does not raise the tenths: 850 m gives 0.8, 1050 m gives 1.0 and 50 m gives 0.0.
        assertEquals("1.2", TaxiAutoCallController.formatKilometers(1234));
        assertEquals("1.0", TaxiAutoCallController.formatKilometers(1050));
        assertEquals("0.8", TaxiAutoCallController.formatKilometers(850));
        assertEquals("0.0", TaxiAutoCallController.formatKilometers(50));
    }

    @Test
    public void emptyFieldsAndUnknownPlacesAreRefused() throws Exception {
        TaxiAutoCallMapActivity map = TaxiMapTest.open(ZHUHAI_CENTRE);
        map.endAddressInput.setText("");
        map.startClearButton.performClick();
        map.cancelCallButton.performClick();
        // With both fields empty, the toast is the no-result message, not the missing-destination
        // one.
        assertEquals("暂无查询结果！", ShadowToast.getTextOfLatestToast());

        map.startAddressInput.setText("火星基地");
        map.endAddressInput.setText("拱北");
        map.cancelCallButton.performClick();
        AppRun.runFor(300);
        // An unknown start ends the search with a not-found toast and no choice dialog.
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        // The typed start is saved under "taxiStartPlace" even though the search found nothing.
        assertEquals("火星基地", UserApp.getApp().getPref("taxiStartPlace", null));
    }
}

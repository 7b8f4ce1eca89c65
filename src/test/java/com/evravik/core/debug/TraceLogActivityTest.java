/*
 * Drives TraceLogActivity's server and secret-key pickers under Robolectric and checks that each
 * choice reaches UserApp, both in memory and in its preferences. Each test finds its button by
 * position among the children of infoText's parent and opens the newest AlertDialog. It then
 * measures and lays out the dialog's list so that list rows exist, and clicks a row by index
 * through clickItem. The server test first picks the second listed address, then opens the
 * free-text entry and confirms a typed address with the neutral button. The key test picks the
 * second key choice.
 */
package com.evravik.core.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evravik.core.user.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class TraceLogActivityTest {

    /**
     * Clicks a row in the newest dialog's list, then runs pending main-looper work so the click
     * handler has acted before the caller asserts. getChildAt only yields a view once the list has
     * been laid out, so callers must measure and lay it out first.
     */
    private static void clickItem(int index) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void serverListAndFreeTextEntrySwitchTheServer() {
        // Two newline-separated addresses fill rows 0 and 1 of the picker, so the free-text entry
        // the test opens later is at row 2.
        UserApp.serverAddrs = "10.0.0.1:80\n10.0.0.2:80";
        TraceLogActivity activity = Robolectric.buildActivity(TraceLogActivity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.infoText.getParent();
        ((Button) root.getChildAt(1)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Measuring and laying out the ListView creates its child views; without this step
        // getChildAt in clickItem returns null and the click has no target.
        dialog.getListView().measure(0, 0);
        dialog.getListView().layout(0, 0, 480, 800);
        clickItem(1);
        assertEquals("10.0.0.2:80", UserApp.getServerAddr());
        // The chosen address is expected both from getServerAddr and under the serverAddr
        // preference.
        assertEquals("10.0.0.2:80", UserApp.getApp().getPref("serverAddr", ""));

        ((Button) root.getChildAt(1)).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().measure(0, 0);
        dialog.getListView().layout(0, 0, 480, 800);
        clickItem(2);
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The entry dialog's view is expected to be the EditText itself, so this cast fails if the
        // field is ever wrapped in another layout.
        EditText edit = (EditText) org.robolectric.Shadows.shadowOf(input).getView();
        edit.setText("127.0.0.1:8080");
        // The neutral button confirms the typed address; the looper is then idled so the result is
        // applied before the asserts.
        input.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("127.0.0.1:8080", UserApp.getServerAddr());
        // The info text is expected to end with the address now in use.
        assertTrue(activity.infoText.getText().toString().endsWith("127.0.0.1:8080"));
    }

    @Test
    public void secretKeyChoiceIsSavedForLaterStarts() {
        TraceLogActivity activity = Robolectric.buildActivity(TraceLogActivity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.infoText.getParent();
        ((Button) root.getChildAt(2)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().measure(0, 0);
        dialog.getListView().layout(0, 0, 480, 800);
        clickItem(1);
        assertEquals("autotraffic", UserApp.getApp().secretKey);
        // The key is expected both on the app object and under the accountSecretKey preference.
        assertEquals("autotraffic", UserApp.getApp().getPref("accountSecretKey", ""));
    }
}

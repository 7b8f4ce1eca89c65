/*
 * Covers the shared search screen and the line correction screen. `search` opens the search with a
 * type ("3" for stations, "2" for lines) and empty initial content, types the text and waits.
 * Picking a row returns its extras, and no match shows the empty layout. The correction screen is
 * reached from the line result's `retryButton`. Sending succeeds with a toast and finishes the
 * screen. When a photo is taken, the bytes the screen prepared must equal those the backend stored
 * under "target：type".
 */
package com.evravik.autotraffic.bus.busline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.VagueSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.BackendServer;

/** Job 3 (the shared search screen) and job 4 (line correction). */
@RunWith(RobolectricTestRunner.class)
public class SearchAndCorrectionTest {
    /**
     * Each test method runs with its own `AppRun.Backend` through this JUnit rule.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static VagueSearchActivity search(String type, String typed) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VagueSearchActivity.class)
                .putExtra("type", type).putExtra("content", "");
        // `content` is passed empty, so the box starts blank before the text is typed.
        VagueSearchActivity a = Robolectric.buildActivity(VagueSearchActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.eteSearchInput)).setText(typed);
        AppRun.runFor(800);
        return a;
    }

    @Test
    public void pickedStationAndLineReturnTheirExtrasAndNoMatchShowsEmptyState() throws Exception {
        // Type "3" searches stations; the first row for 拱北 returns the station's name and id.
        VagueSearchActivity stations = search("3", "拱北");
        ListView rows = stations.findViewById(R.id.lsvReultList);
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent picked = shadowOf(stations).getResultIntent();
        assertEquals("拱北口岸", picked.getStringExtra("stationName"));
        assertEquals("ZH001", picked.getStringExtra("stationId"));

        // Type "2" searches lines, and the picked row returns the full name 99路 under `lineName`.
        VagueSearchActivity lines = search("2", "99");
        rows = lines.findViewById(R.id.lsvReultList);
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals("99路", shadowOf(lines).getResultIntent().getStringExtra("lineName"));

        // With no match, the empty-state layout replaces the hidden list.
        VagueSearchActivity none = search("2", "77");
        assertEquals(View.VISIBLE, none.findViewById(R.id.rlNoResultLayout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.lsvReultList).getVisibility());
    }

    @Test
    public void correctionFromTheResultScreenSendsTypeAndContact() throws Exception {
        BusLineResultActivity result = BusLineResultTest.open("2路", "0", "");
        AppRun.runFor(800);
        result.onWindowFocusChanged(true);
        // `retryButton` opens the correction screen with the line name as `param1`.
        result.retryButton.performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals("2路", intent.getStringExtra("param1"));
        BusLineCorrectActivity a = Robolectric.buildActivity(BusLineCorrectActivity.class, intent).setup().get();
        // A type must be chosen before sending; here it is the second one.
        a.secondTypeButton.performClick();
        a.contentInput.setText("末班车已改为21:00");
        a.contactInput.setText("13800138000");
        a.findViewById(R.id.sendButton).performClick();
        AppRun.runFor(800);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** The photo taken on the correction screen goes up with the feedback and is kept with it. */
    @Test
    public void correctionPhotoTravelsWithTheFeedback() throws Exception {
        BusLineResultActivity result = BusLineResultTest.open("2", "0", "");
        AppRun.runFor(800);
        result.onWindowFocusChanged(true);
        // Two rounds with different colours and types (second, then third) make each round read
        // its own stored photo, so the second round cannot pass on the first one's upload.
        for (int colour : new int[] {Color.RED, Color.GREEN}) {
            result.retryButton.performClick();
            BusLineCorrectActivity a = Robolectric.buildActivity(BusLineCorrectActivity.class,
                    shadowOf(result).getNextStartedActivity()).setup().get();
            a.findViewById(R.id.photoButton).performClick();
            // Item 0 of the photo dialog starts the camera for a result.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
            Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colour);
            // The JPEG is written to the path in `EXTRA_OUTPUT`, where a camera app would save it,
            // so no data intent is needed in the result.
            Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
            (colour == Color.RED ? a.secondTypeButton : a.thirdTypeButton).performClick();
            // The toast record is cleared so the poll below waits for this round's toast rather
            // than the previous one.
            ShadowToast.reset();
            a.findViewById(R.id.sendButton).performClick();
            // Polls up to 100 times with 50 per step, because the upload with its photo takes
            // longer.
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                AppRun.runFor(50);
            }
            assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
            // The file the screen uploaded must match byte for byte what the backend kept under
            // the key target name, "：" and selected type.
            assertArrayEquals(Files.readAllBytes(a.imageHelper.uploadFile.toPath()),
                    BackendServer.feedbackPhoto(a.targetName + "：" + a.selectedType));
        }
    }
}

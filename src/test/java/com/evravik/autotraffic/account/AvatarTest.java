/*
 * Exercises my info's head photo. Tapping the photo row opens a dialog: item 0 starts the camera
 * with request 1, and item 1 starts the gallery with request 2. Either result leads to a crop
 * request, 3, and the bitmap the crop returns becomes the head image and is marked for upload. The
 * tests play the other apps' part through receiveResult and read what my info starts for a result
 * after each answer. setUp logs the seed member in and opens my info from the account tab.
 */
package com.evravik.autotraffic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MainActivity;
import com.evravik.core.user.UserApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 5, the avatar: my info's photo dialog, camera or gallery, the crop, and the save. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    private MyInfoActivity info;

    @Before
    public void setUp() throws Exception {
        MainActivity main = AppRun.startApp();
        AccountActivity account = LoginTest.memberTab(main);
        AppRun.runFor(300);
        account.findViewById(R.id.layout_top).performClick();
        // Builds my info from the intent the account screen started, as the account centre tests
        // do.
        info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
    }

    /** Taps the head photo row and picks the dialog's item; returns the intent started for a result. */
    private IntentForResult pick(int item) {
        info.findViewById(R.id.account_info_head_layout).performClick();
        // Relies on the photo dialog being the most recent alert dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(info).getNextStartedActivityForResult();
    }

    /** Answers a started intent as the other app does; returns what this screen starts next. */
    private IntentForResult answer(IntentForResult request, int result, Intent data) {
        shadowOf(info).receiveResult(request.intent, result, data);
        // Idling the main looper lets onActivityResult's follow-up run before the started intents
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult next;
        do { // receiveResult's own delivery shows as a start with no request code
            next = shadowOf(info).getNextStartedActivityForResult();
        } while (next != null && next.requestCode < 0);
        // Null when the answer led to nothing being started for a result, such as after a cancel.
        return next;
    }

    private static Bitmap picture() {
        // Each call makes a new 300×200 bitmap, so drawables made from separate calls are never
        // the same object.
        return Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void cameraPictureIsCroppedShownAndSaved() throws Exception {
        IntentForResult camera = pick(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result is read from the file named in EXTRA_OUTPUT, so the test writes a JPEG
        // there itself.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // A camera result carries no data; the crop is given the EXTRA_OUTPUT file's URI instead.
        IntentForResult crop = answer(camera, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(3, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));
        // With return-data set, the crop sends its bitmap back in the "data" extra, which is what
        // the answer below supplies.
        assertTrue(crop.intent.getBooleanExtra("return-data", false));

        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        answer(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The head image shows the very bitmap the crop returned.
        assertSame(cropped, ((BitmapDrawable) info.headImage.getDrawable()).getBitmap());
        assertTrue(info.isUploadImage);
        // the cropped picture is kept as the JPEG for upload beside the camera file
        assertTrue(new File(new File(photo.getPath()).getParentFile(), "photo_upload.jpg").length() > 0);

        // Clearing toasts first lets the loop wait for the save's own toast, polling at most 100 ×
        // 50 ms, about 5 s.
        ShadowToast.reset();
        info.findViewById(R.id.btn_save).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRun.runFor(50);
        }
        assertEquals("个人资料修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void galleryPickIsCroppedAndACancelOrACropWithoutPictureChangesNothing() throws Exception {
        Drawable before = info.headImage.getDrawable();
        IntentForResult gallery = pick(1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(2, gallery.requestCode);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        assertEquals("image/*", gallery.intent.getType());

        // A cancelled pick, and an OK pick with no data, both start nothing because there is no
        // image URI to crop.
        assertNull(answer(gallery, Activity.RESULT_CANCELED, null));
        assertNull(answer(gallery, Activity.RESULT_OK, null));
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        IntentForResult crop = answer(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals(chosen, crop.intent.getData());

        // A cancelled crop is ignored even though it carries a bitmap, and an OK crop without
        // "data" is ignored too, so the old drawable stays and nothing is marked for upload.
        answer(crop, Activity.RESULT_CANCELED, new Intent().putExtra("data", picture()));
        answer(crop, Activity.RESULT_OK, new Intent());
        assertSame(before, info.headImage.getDrawable());
        assertFalse(info.isUploadImage);
        answer(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        // Only an OK crop that carries a bitmap replaces the picture.
        assertNotSame(before, info.headImage.getDrawable());
        assertTrue(info.isUploadImage);
    }

    /** Colour at the centre of the picture an image view shows. */
    private static int shown(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel; for a 150×150 bitmap that is pixel (75, 75).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static boolean near(int a, int b) {
        // Sums the absolute differences of the three channels and ignores alpha. For example,
        // (200,40,40) against (190,45,38) gives 10+5+2 = 17, which is under 48 and so counts as
        // near.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 48;
    }

    /** The saved picture goes up with member_update; 我的 and my info then show it. */
    @Test
    public void savedPictureIsUploadedAndShownByTheAccountTabAndMyInfo() throws Exception {
        // Two colours in turn: the second pass shows that the tab and my info follow a newer
        // upload rather than keeping the first picture.
        for (int colour : new int[] {Color.rgb(200, 40, 40), Color.rgb(40, 60, 200)}) {
            IntentForResult crop = answer(pick(1), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            cropped.eraseColor(colour);
            answer(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
            ShadowToast.reset();
            info.findViewById(R.id.btn_save).performClick();
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                AppRun.runFor(50);
            }
            assertEquals("个人资料修改成功！", ShadowToast.getTextOfLatestToast());

            // The app context is cast to the running MainActivity, and the 我的 tab is built again
            // from it.
            AccountActivity account = LoginTest.accountTab((MainActivity) UserApp.getApp().getContext());
            // Polls for up to 100 × 50 ms until the tab's head image comes near the saved colour.
            for (int i = 0; i < 100 && !near(colour, shown(account.headImage)); i++) {
                AppRun.runFor(50);
            }
            assertTrue(near(colour, shown(account.headImage)));
            account.findViewById(R.id.layout_top).performClick();
            // info is replaced by a newly built my info, so the next pass picks and saves on that
            // screen.
            info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
            assertTrue(near(colour, shown(info.headImage)));
        }
    }
}

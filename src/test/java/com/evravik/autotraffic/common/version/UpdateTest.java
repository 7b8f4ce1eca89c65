/*
 * Exercises the update path from the More screen: the update check against the backend, the badge
 * and dialog for a newer version, and UpdateService writing the package into external storage. The
 * download test finds the UpdateService start among the started services, builds the service from
 * that intent with shadowed storage state and disk stats, and polls for the success toast. A
 * broadcast to the receiver action carrying the download record's hashCode follows. The second
 * test covers the same-version answer and the refusal when storage is removed.
 */
package com.evravik.autotraffic.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.evravik.autotraffic.AppRun;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.set.MoreActivity;
import com.evravik.autotraffic.set.MoreActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** Check for update from the More screen, the download by UpdateService, and its cancel broadcast. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void newVersionShowsBadgeAndDialogAndDownloadsTheFile() throws Exception {
        MoreActivity more = MoreActivityTest.openMore();
        more.findViewById(R.id.rel_set_about_update).performClick();
        // 1500 ms lets the version request answer before the badge and dialog are checked.
        AppRun.runFor(1500);
        assertEquals(View.VISIBLE, more.findViewById(R.id.more_badge).getVisibility());
        assertEquals("发现新版本 3.2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        MoreActivityTest.confirm();
        Intent start = shadowOf(more).getNextStartedService();
        // Started services come out in start order; those started earlier are skipped until the
        // UpdateService intent appears.
        while (!start.getComponent().getClassName().equals(UpdateService.class.getName())) {
            start = shadowOf(more).getNextStartedService(); // BasicService, started by MainActivity
        }

        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Mounted storage and registered stats give the service a place with free blocks; the
        // second test shows the refusal when storage is removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100000 blocks in all, with 50000 free and 50000 available.
        ShadowStatFs.registerStats(dir, 100000, 50000, 50000);
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        // The service is only created, so onStartCommand is called by hand, with start id 1.
        service.onStartCommand(start, 0, 1);
        File apk = new File(dir + "/evravik_download/autotrafficCalltaxi_3.2.0.apk");
        // Polls up to 100 times at 100 ms, about 10 s, until the success toast appears.
        for (int i = 0; i < 100 && !"下载成功，文件在dracode_download目录下！".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppRun.runFor(100);
        }
        System.out.println("update downloaded: " + apk + " " + apk.length() + " bytes");
        assertTrue(apk.length() > 0);
        NotificationManager nm = (NotificationManager) more.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the download.
        assertEquals(1, shadowOf(nm).size());

        // The last record belongs to this download; its hashCode names it in the broadcast, sent
        // with flag 1.
        Map record = (Map) DownloadRecords.records.get(DownloadRecords.records.size() - 1);
        more.sendBroadcast(new Intent("com.evravik.autotraffic.common.receiver.EvravikReceiver")
                .putExtra("flag", 1).putExtra("hashCode", (Integer) record.get("hashCode")));
        // Idling the main looper delivers the broadcast before the record is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, record.get("isCancel"));
    }

    @Test
    public void sameVersionSaysLatestAndNoSdCardRefusesTheDownload() throws Exception {
        MoreActivity more = MoreActivityTest.openMore();
        // Passing the version the backend offers makes the check answer that the app is already
        // current.
        UpdateChecker.getInstance().checkUpdate(more, "3.2.0", true, false);
        AppRun.runFor(1500);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // No download URL is stored when there is no newer version.
        assertNull(UpdateService.getDownloadUrl("NEW_VER_DOWNLOAD_URL"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Removed storage makes hasEnoughSpace return false and post a toast, which the idle below
        // makes visible.
        assertEquals(false, new DownloadTask(null, null, null, null, "").hasEnoughSpace(more, "http://127.0.0.1/x.apk"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SD卡不可用"));
    }
}

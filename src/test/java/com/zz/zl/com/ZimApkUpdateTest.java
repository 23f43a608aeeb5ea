/*
 * Runs ApkUpdater's download end to end against the test server. screen() first maps
 * filedownloader's separate-process service onto an in-process binder so the download can run
 * under Robolectric. It then opens a web-view screen to host the progress dialog. The success test
 * follows the dialog to the install intent, the saved file and the success toast; the empty-URL
 * test waits for the failure toast.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zz.zl.com.ui.activity.WebViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.ApkUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;

/** The APK update over filedownloader, its download service bound as the system binds it, from the server. */
@RunWith(RobolectricTestRunner.class)
public class ZimApkUpdateTest extends ServerTest {

    private final ZimChatApplication app = ZimChatApplication.getInstance();

    /**
     * Robolectric has no second process, so this binding hands the downloader's bindService the
     * binder built here.
     */
    private WebViewActivity_yueduiwangluo screen() {
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(new Intent(app, service)));
        // The web-view screen is only the host activity the updater needs; its url and title
        // extras are there so it can start.
        return Robolectric.buildActivity(WebViewActivity_yueduiwangluo.class, new Intent()
                .putExtra("url", "http://server.example/").putExtra("title", "")).setup().get();
    }

    @Test
    public void theDownloadShowsProgressAndThenAsksToInstall() {
        WebViewActivity_yueduiwangluo activity = screen();
        new ApkUpdater().downloadApk("http://server.example/chatserver/img/app.apk", activity);
        // The progress dialog shows as soon as the download is asked for.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The host screen finishes once the download completes and the install is started.
        waitFor(activity::isFinishing);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent carries the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith(".apkxiaomi_fjdsml.apk"));
        // The file lands in the app's private files directory, under the name the updater builds.
        assertTrue(new File(app.getFilesDir(), "jytvikxiaomi_fjdsml.apkxiaomi_fjdsml.apk").isFile()); // not in shared storage
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The progress dialog is dismissed after success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyUrlFails() {
        WebViewActivity_yueduiwangluo activity = screen();
        new ApkUpdater().downloadApk("", activity);
        // With no URL, the download fails and the failure toast appears.
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is not left showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Tests the Me tab, the settings pages reached from it, and the app-update download, each starting
 * from a demo login. me() and settings() bring the test to the tab or the settings page, and
 * current tracks the page the helpers act on; tests set it back to an earlier activity to continue
 * there. Updating runs in two steps: checkForUpdate() grants storage and collects the download the
 * app enqueues, then finishDownload() plays the download service by setting progress, writing the
 * file and broadcasting completion. SizedDownloads is installed for the whole class, so the app
 * can read size columns with getInt.
 */
package com.jalvitix.communitymanagement;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalvitix.communitymanagement.activity.appupdate.updateapp.UpdateAppHelper;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityNfcNotic;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityNotic;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityQuestion;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivitySuggestion;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivitySuggestionDetail;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityWeb;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.NoDisturbActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.NoDisturbTimeSettingActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.SettingActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UserPrivatePolicylActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UserProcotolActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.aboutActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, settings and app update (issue 12), from a logged-in start against the stand-in server. */
@Config(shadows = MeTabJobsTest.SizedDownloads.class)
public class MeTabJobsTest extends AppDriver {

    /** The platform's download cursor answers getInt for its size columns too; Robolectric's only for the status. */
    @Implements(DownloadManager.class)
    public static class SizedDownloads extends ShadowDownloadManager {
        /**
         * Wraps every query result so that only getInt changes; all other cursor calls pass
         * straight through.
         */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // The status column keeps its own getInt; any other column is read as a long
                    // and narrowed, e.g. a total size of 3072 returns 3072.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    private void me() {
        ViewGroup tabs = loginAs("demo", "demo123").findViewById(R.id.tab_layout);
        // Child 3 of the tab layout is taken as the Me tab; the share button being present
        // confirms it.
        click(tabs.getChildAt(3));
        assertTrue("Me tab shown", current.findViewById(R.id.fragment_mine_share) != null);
    }

    private SettingActivity settings() {
        me();
        click(R.id.messages);
        return follow(SettingActivity.class);
    }

    private String listed(int listId, int pos) {
        ListView list = current.findViewById(listId);
        // Builds a new row view with no convertView, so the texts come only from the adapter's
        // data for pos.
        return texts(list.getAdapter().getView(pos, null, list)).toString();
    }

    @Test
    public void shareTheApp() {
        me();
        click(R.id.fragment_mine_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("示例社区", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("This is a test message.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateTheApp() {
        me();
        // The dialog is reopened for each choice, and every choice must dismiss it.
        for (String choice : new String[]{"好", "一般", "差劲"}) {
            click(R.id.fragment_mine_grade);
            Dialog dialog = latestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("您对我们的服务满意吗？"));
            click(findText(dialog.getWindow().getDecorView(), choice));
            assertFalse(choice, dialog.isShowing());
        }
    }

    @Test
    public void storageRequestCancelledWarns() {
        me();
        Fragment tab = ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Request code 121 with empty permission and result arrays is delivered as a cancelled
        // request, which must show the warning toast.
        tab.onRequestPermissionsResult(121, new String[0], new int[0]);
        assertEquals("缺少文件读写权限，可能会造成无法分享文件", toast());
    }

    @Test
    public void readTheHelp() {
        me();
        click(R.id.fragment_mine_help);
        follow(ActivityNotic.class);
        assertEquals("帮助", text(R.id.toolbar_source_top_text));
        WebView web = current.findViewById(R.id.webview_content);
        // The help page is loaded through loadDataWithBaseURL, so the check looks at the data
        // string rather than a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("使用帮助"));
    }

    @Test
    public void sendFeedbackAndSeeItInTheHistory() {
        settings();
        click(R.id.tv_activitysetting_idea);
        follow(ActivitySuggestion.class);
        String idea = "小区南门晚上的路灯坏了，请尽快维修。";
        type(R.id.et_suggest_inputContainer, idea);
        // The counter shows typed length over 500; this 18-character idea gives "18/500".
        assertEquals(idea.length() + "/500", text(R.id.tv_suggest_inputNumHint));
        click(R.id.btn_suggest_commit);
        assertTrue(waitForToast("您的意见反馈成功，谢谢！"));
        click(R.id.quit_button);
        follow(ActivitySuggestionDetail.class);
        assertTrue(listed(R.id.list_suggestion_history, 0).contains(idea));
    }

    @Test
    public void feedbackLengthChecks() {
        settings();
        click(R.id.tv_activitysetting_idea);
        ActivitySuggestion suggestion = follow(ActivitySuggestion.class);
        // Text this short is rejected with a toast, and the history page then shows its empty
        // view.
        type(R.id.et_suggest_inputContainer, "太短的话");
        click(R.id.btn_suggest_commit);
        assertEquals("太短了，再写点吧！", toast());
        click(R.id.quit_button);
        follow(ActivitySuggestionDetail.class);
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_suggestion_empty).getVisibility());
        // current is pointed back at the suggestion page to keep typing there after visiting the
        // history.
        current = suggestion;
        StringBuilder tooLong = new StringBuilder();
        // 501 characters are typed, and the counter stops at "500/500".
        for (int i = 0; i < 501; i++) tooLong.append('长');
        type(R.id.et_suggest_inputContainer, tooLong.toString());
        assertEquals("500/500", text(R.id.tv_suggest_inputNumHint));
    }

    @Test
    public void readTheFaq() {
        settings();
        click(R.id.tv_activitysetting_question);
        follow(ActivityQuestion.class);
        ListView list = current.findViewById(R.id.list_question);
        // 14 rows; row 0 holds a question and row 1 holds its answer.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("[1、无法添加成员？]", listed(R.id.list_question, 0));
        assertTrue(listed(R.id.list_question, 1).contains("回答：小区未开启此功能"));
        // The answer row must set its own white background and 0xFF333333 text even when it reuses
        // a question row's view.
        View answer = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list); // a question row reused
        assertEquals(Color.WHITE, ((ColorDrawable) answer.getBackground()).getColor());
        assertEquals(0xFF333333, ((TextView) answer.findViewById(R.id.item_tv1)).getCurrentTextColor());
    }

    @Test
    public void doNotDisturbIsStoredAndShownAgain() {
        settings();
        click(R.id.no_disturb_mode);
        NoDisturbActivity page = follow(NoDisturbActivity.class);
        assertFalse(current.<CheckBox>findViewById(R.id.sb_activity_nodisturb).isChecked());
        click(R.id.sb_activity_nodisturb);
        assertEquals(View.VISIBLE, current.findViewById(R.id.sb_activity_nodisturb_time_setting).getVisibility());
        click(R.id.arrow_right_icon);
        NoDisturbTimeSettingActivity times = follow(NoDisturbTimeSettingActivity.class);
        TimePicker start = times.findViewById(R.id.timePickerStart), end = times.findViewById(R.id.timePickerEnd);
        start.setHour(22);
        start.setMinute(30);
        end.setHour(7);
        end.setMinute(5);
        click(R.id.quit_button);
        // Hands the time-setting page's result back to the do-not-disturb page.
        deliverResult(page, times);
        // Minutes are not zero-padded, so 7:05 shows as "7:5".
        assertEquals("22:30 - 7:5", page.<TextView>findViewById(R.id.sb_activity_nodisturb_time).getText().toString());
        // A fresh launch must read back both the switch and the times stored above.
        launch(NoDisturbActivity.class);
        assertTrue(current.<CheckBox>findViewById(R.id.sb_activity_nodisturb).isChecked());
        assertEquals("22:30 - 7:5", text(R.id.sb_activity_nodisturb_time));
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File junk = new File(app.getCacheDir(), "img/junk.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 3072 bytes is exactly 3 KiB, shown as "3.00KB" (3072 / 1024 = 3.00).
            out.write(new byte[3072]);
        }
        settings();
        assertEquals("3.00KB", text(R.id.tv_activitysetting_cache_size));
        click(R.id.tv_activitysetting_cache);
        assertEquals("清除缓存完毕！", toast());
        // After clearing, the size reads "0B" and the file is gone from the cache directory.
        assertEquals("0B", text(R.id.tv_activitysetting_cache_size));
        assertFalse(junk.exists());
    }

    /** Taps 检查更新 and returns the download the app enqueued for the newer version. */
    private DownloadManager.Request checkForUpdate() {
        // External storage is marked mounted before the download is set up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings();
        ShadowDownloadManager dm = shadowOf((DownloadManager) current.getSystemService(Context.DOWNLOAD_SERVICE));
        click(R.id.tv_activitysetting_update); // the first tap asks for storage and downloads nothing yet
        // The first tap only asks for permission, and up to 15 s is allowed for that request.
        assertTrue("storage asked for", waitFor(() -> shadowOf(current).getLastRequestedPermission() != null, 15000));
        assertEquals(0, dm.getRequestCount());
        // With the permission granted, a second tap must enqueue exactly one download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.tv_activitysetting_update);
        assertTrue("download enqueued", waitFor(() -> dm.getRequestCount() == 1, 15000));
        // The request is found by UpdateAppHelper.downloadId, which the app sets when it enqueues.
        return dm.getRequest(UpdateAppHelper.downloadId);
    }

    /** Plays the system's download service: reports progress, writes the file and announces completion. */
    private Intent finishDownload(DownloadManager.Request request, byte[] content) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Change notifications are sent on this download's URI, built from the same id.
        Uri changed = Uri.parse("content://downloads/my_downloads/" + UpdateAppHelper.downloadId);
        ShadowDownloadManager.ShadowRequest sr = shadowOf(request);
        sr.setTotalSize(content.length);
        // Half the bytes done must show as 50% in the progress dialog.
        sr.setBytesSoFar(content.length / 2);
        sr.setStatus(DownloadManager.STATUS_RUNNING);
        app.getContentResolver().notifyChange(changed, null);
        settle();
        Dialog progress = latestDialog();
        assertTrue(progress.isShowing());
        assertTrue(texts(progress.getWindow().getDecorView()).contains("正在下载（50%）"));
        // The content is written to the request's destination, where the app reads the downloaded
        // file.
        try (FileOutputStream out = new FileOutputStream(sr.getDestination().getPath())) {
            out.write(content);
        }
        sr.setBytesSoFar(content.length);
        // A successful status with all bytes done must close the progress dialog.
        sr.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.getContentResolver().notifyChange(changed, null);
        settle();
        assertFalse(progress.isShowing());
        while (nextStarted() != null) ;
        // Started intents were drained just before, so the intent returned below is one launched
        // after this broadcast, or null if none was.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, UpdateAppHelper.downloadId));
        settle();
        return nextStarted();
    }

    private static byte[] fetch(Uri uri) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the file from the server in 8192-byte chunks until read returns -1.
        try (InputStream in = new URL(uri.toString()).openStream()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void updateDownloadedCheckedAndInstalled() throws Exception {
        DownloadManager.Request request = checkForUpdate();
        ShadowDownloadManager.ShadowRequest sr = shadowOf(request);
        // The newer build's file name is app-1.3.apk, while the about page shows version 1.2.
        assertTrue(sr.getUri().toString().endsWith("/files/app-1.3.apk"));
        assertEquals("示例社区", sr.getTitle().toString());
        Intent install = finishDownload(request, fetch(sr.getUri()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer must open exactly the downloaded file.
        assertEquals(sr.getDestination(), install.getData());
    }

    @Test
    public void updateWithWrongChecksumIsNotInstalled() throws Exception {
        DownloadManager.Request request = checkForUpdate();
        byte[] damaged = fetch(shadowOf(request).getUri());
        // Flips the lowest bit of the middle byte, e.g. byte 500 of a 1000-byte file, so the file
        // no longer matches its checksum.
        damaged[damaged.length / 2] ^= 1;
        assertNull(finishDownload(request, damaged));
        // After the failed check no download request remains, and nothing was started to install
        // the file.
        assertEquals(0, shadowOf((DownloadManager) current.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void aboutPage() {
        settings();
        click(R.id.tv_activitysetting_about);
        aboutActivity about = follow(aboutActivity.class);
        assertEquals("1.2", text(R.id.tv_activityabout_version));
        click(R.id.ll_activityabout_phone);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        click(R.id.ll_activityabout_www);
        assertEquals("http://www.community-portal.example/", follow(ActivityWeb.class).getIntent().getStringExtra("url"));
        // current is pointed back at the about page before each further link is tested.
        current = about;
        click(R.id.tv_activityabout_deal);
        follow(UserProcotolActivity.class);
        current = about;
        click(R.id.tv_activityabout_private);
        follow(UserPrivatePolicylActivity.class);
    }

    @Test
    public void nfcNotice() {
        settings();
        click(R.id.tv_activitysetting_NFC);
        follow(ActivityNfcNotic.class);
        assertEquals("NFC门卡", text(R.id.toolbar_source_top_text));
    }
}

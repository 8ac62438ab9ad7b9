/*
 * Tests the logged-in app's intercom features: calling a centre from the member-manager dialog,
 * receiving calls, the call-record page, call forwarding to a household member, and opening a
 * chat. Every test calls login() first, which stores the returned activity in home. records()
 * reads UserManage's call record for home, and hubTile() opens the smart-door hub from home, so
 * neither works before login. A test that passes the hub back into hubTile() reopens a tile
 * without rebuilding the hub. Server replies are changed through StandInServer.ANSWERS before the
 * request that reads them.
 */
package com.jalvitix.communitymanagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityCallRecord;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityConversation;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivitySetVoip;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 9: intercom calls, call records, call forwarding and chat, from a logged-in start. */
public class IntercomJobsTest extends AppDriver {

    /**
     * Activity returned by the latest login; records() and hubTile() both start from it.
     */
    private Activity home;

    /**
     * settle() after logging in lets pending work finish before a test taps or asserts anything.
     */
    private void login(String account, String password) {
        home = loginAs(account, password);
        settle();
    }

    /**
     * The tests match the returned record string with regexes, so they depend on its field order:
     * name, then time, then type.
     */
    private String records() {
        return UserManage.getInstance().getCallRecord(home);
    }

    /** Opens a tile of the smart-door hub and returns the hub. */
    private Activity hubTile(Activity hub, String name, Class<? extends Activity> next) {
        // With no hub yet, current is pointed back at home before the hub is opened.
        if (hub == null) {
            current = home;
            hub = openSmartDoorHub();
        }
        RecyclerView grid = hub.findViewById(R.id.rv_activitysmartdoor);
        // Polls for up to 10 s until the grid has laid out tiles; searching an empty grid would
        // find nothing.
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 10000));
        View tile = childShowing(grid, name);
        // A null next means the tile must be absent, so the hub is returned without clicking
        // anything.
        if (next == null) {
            assertNull(name + " shown", tile);
            return hub;
        }
        click(tile);
        follow(next);
        return hub;
    }

    private void incomingCall(String caller, RongCallCommon.CallMediaType type) {
        assertTrue(RongCallClient.getInstance().deliverIncomingCall(new RongCallSession(caller, type)));
        follow(SingleCallActivity.class);
        // The first screen text of the call page must begin with "来电 " followed by the caller id.
        assertTrue(screenTexts().toString(), screenTexts().get(0).startsWith("来电 " + caller));
    }

    @Test
    public void callPropertyCentre() {
        // The clock is set before login, so the record time below must have hour 16 or 17.
        afternoon();
        login("demo", "demo123");
        tapForDialog(() -> click(R.id.tv_member_manager));
        Dialog dialog = latestDialog();
        View list = dialog.getWindow().getDecorView();
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("物业服务中心", "南门保安室")));
        View row = (View) findText(list, "南门保安室").getParent();
        // item_tv9b places a video call; callACentreWithoutAName shows item_tv9a placing an audio
        // call.
        click(row.findViewById(R.id.item_tv9b));
        follow(SingleCallActivity.class);
        assertEquals("呼叫 center_602\nVIDEO", screenTexts().get(0));
        // Exactly one record; its time is 14 digits, with the 9th and 10th forming hour 16 or 17.
        assertTrue(records(), records().matches("\\[\\{\"name\":\"南门保安室\",\"time\":\"\\d{8}1[67]\\d{4}\",\"type\":\"视频呼出\"}]"));
    }

    @Test
    public void callACentreWithoutAName() {
        // The centre entry has an id and rongUserId but no name, so both records below carry an
        // empty name.
        StandInServer.ANSWERS.put("callableDeviceCenterCaller", "{\"resultCode\":\"0\",\"returnObject\":[{\"id\":9,\"rongUserId\":\"center_601\"}]}");
        login("demo", "demo123");
        tapForDialog(() -> click(R.id.tv_member_manager));
        View list = latestDialog().getWindow().getDecorView();
        // Both calls start from the same dialog view, so the raw record lists the audio call
        // first, then the video call.
        click(list.findViewById(R.id.item_tv9a));
        follow(SingleCallActivity.class);
        click(list.findViewById(R.id.item_tv9b));
        follow(SingleCallActivity.class);
        assertTrue(records(), records().matches("\\[\\{\"name\":\"\",.*\"type\":\"音频呼出\"},\\{\"name\":\"\",.*\"type\":\"视频呼出\"}]"));
    }

    @Test
    public void incomingCallIsLoggedWithServerName() {
        login("demo", "demo123");
        incomingCall("center_601", RongCallCommon.CallMediaType.AUDIO);
        // The centre's name is polled for up to 10 s rather than asserted at once.
        assertTrue(waitFor(() -> records().contains("\"name\":\"物业服务中心\""), 10000));
        assertTrue(records(), records().contains("\"type\":\"音频呼入\""));
    }

    @Test
    public void callRecordsNewestFirst() {
        afternoon();
        login("demo", "demo123");
        incomingCall("center_601", RongCallCommon.CallMediaType.VIDEO);
        // Waiting for each record before the next call keeps the two entries in a known order.
        assertTrue(waitFor(() -> records().contains("物业服务中心"), 10000));
        incomingCall("user_1", RongCallCommon.CallMediaType.AUDIO);
        assertTrue(waitFor(() -> records().contains("王小明"), 10000));
        hubTile(null, "呼叫记录", ActivityCallRecord.class);
        ListView list = current.findViewById(R.id.list_record_alarm);
        assertEquals(2, list.getAdapter().getCount());
        List<String> texts = screenTexts();
        // Displayed times use yyyy-MM-dd HH:mm:ss, and the hour is again limited to 16 or 17.
        String time = "\\d{4}-\\d\\d-\\d\\d 1[67]:\\d\\d:\\d\\d";
        // The page lists the later call, the audio call from 王小明, above the earlier video call
        // from the centre.
        assertTrue(texts.toString(), String.join("|", texts).matches(
                ".*呼叫记录\\|音频呼入\\|王小明\\|" + time + "\\|视频呼入\\|物业服务中心\\|" + time));
    }

    @Test
    public void forwardCallsToHouseholdMember() {
        login("demo", "demo123");
        Activity hub = hubTile(null, "呼叫转接", ActivitySetVoip.class);
        settle();
        CheckBox toggle = current.findViewById(R.id.ssv_activitysetvoip_switch);
        // The switch is turned off first, so the test runs the same whatever state the server
        // held.
        if (toggle.isChecked()) {
            click(toggle);
            assertTrue(waitForToast("关闭呼叫转移操作成功"));
        }
        click(toggle);
        settle();
        tapForDialog(() -> click(R.id.rv_activitysetvoip));
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The member's text view sits two levels below the ListView; texts() gives each row's name
        // and then its role.
        ListView members = (ListView) findText(dialog.getWindow().getDecorView(), "李芳").getParent().getParent();
        assertEquals("[李芳, 成员, 赵强, 租户]", texts(members).toString());
        tapListRow(members.getChildAt(0));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Either toast is accepted, because the reply depends on whether forwarding was already
        // stored.
        assertTrue(toast(), waitFor(() -> "保存成功".equals(toast()) || "修改成功".equals(toast()), 10000));

        // The page is finished and reopened from the same hub, so the checked state and name must
        // come back from the server.
        current.finish();
        hubTile(hub, "呼叫转接", ActivitySetVoip.class);
        CheckBox reopened = current.findViewById(R.id.ssv_activitysetvoip_switch);
        assertTrue(waitFor(() -> reopened.isChecked() && text(R.id.tv_activitysetvoip_name).equals("李芳"), 10000));
        click(reopened);
        assertTrue(waitForToast("关闭呼叫转移操作成功"));

        // Reopened once more to check that switching off was kept.
        current.finish();
        hubTile(hub, "呼叫转接", ActivitySetVoip.class);
        settle();
        assertFalse(((CheckBox) current.findViewById(R.id.ssv_activitysetvoip_switch)).isChecked());
    }

    @Test
    public void forwardingSavedBeforeItsStatusIsKnown() {
        login("demo", "demo123");
        StandInServer.ANSWERS.put("app/call/getCallForwarding", "not json"); // the status request fails
        hubTile(null, "呼叫转接", ActivitySetVoip.class);
        // The switch is turned on without a known status, and saving must then fail with "操作失败".
        click(R.id.ssv_activitysetvoip_switch);
        settle();
        tapForDialog(() -> click(R.id.rv_activitysetvoip));
        tapListRow(((ListView) findText(latestDialog().getWindow().getDecorView(), "李芳").getParent().getParent()).getChildAt(0));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitForToast("操作失败"));
    }

    @Test
    public void chatReconnectsWithStoredToken() {
        login("demo", "demo123");
        // The callbacks are empty, so the test does not wait on how this connect ends.
        RongIM.connect("", new RongIMClient.ConnectCallback() { // the connection drops
            public void onSuccess(String userId) { }
            public void onError(RongIMClient.ErrorCode errorCode) { }
            public void onTokenIncorrect() { }
        });
        Intent chat = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.jalvitix.communitymanagement/conversation/private?targetId=center_601"));
        assertEquals(ActivityConversation.class.getName(),
                chat.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR")); // upper-cases "private" with a dotted İ
        FragmentActivity conversation;
        try {
            conversation = launch(ActivityConversation.class, chat);
        } finally {
            // The default locale is restored even if launching throws, so it cannot leak into
            // later tests.
            Locale.setDefault(locale);
        }
        assertEquals("center_601", text(R.id.toolbar_source_top_text));
        ConversationFragment fragment = (ConversationFragment) conversation.getSupportFragmentManager()
                .findFragmentById(R.id.conversation);
        // The fragment's first text is the full conversation URI it was opened with.
        assertEquals(chat.getData().toString(), texts(fragment.getView()).get(0));
        // After the conversation opens, the client reports user_1, the demo account, as the
        // current user.
        assertEquals("user_1", RongIM.getInstance().getRongIMClient().getCurrentUserId());
    }

    @Test
    public void noCentreNoMemberToForwardTo() {
        // This account has no callable centre, so a toast appears instead of a dialog; it also has
        // no member to forward to.
        login("zhoumin", "zm1234");
        click(R.id.tv_member_manager);
        assertEquals("无可以呼叫的中心机！", toast());
        hubTile(null, "呼叫转接", ActivitySetVoip.class);
        settle();
        click(R.id.ssv_activitysetvoip_switch);
        settle();
        click(R.id.rv_activitysetvoip);
        assertEquals("该套房产无住户或租客", toast());
    }

    @Test
    public void nonOwnerHasNoCallForwarding() {
        login("wulei", "wl1234");
        Activity hub = hubTile(null, "呼叫转接", null);
        // The hub still lists 呼叫记录, so the missing 呼叫转接 tile is not caused by an empty grid.
        List<String> tiles = texts(hub.findViewById(R.id.rv_activitysmartdoor));
        assertTrue(tiles.toString(), tiles.contains("呼叫记录"));
    }
}

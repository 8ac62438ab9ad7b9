/*
 * Tests that log in through the app's screens against StandInServer and check house choice, the
 * home tab, opening doors, door shortcuts, hub tiles by role and door passwords. Each test starts
 * from loginAs or loginAsResident, moves through screens with the AppDriver helpers and compares
 * what the screens show with the server's fixed data. Some tests put failure replies into
 * StandInServer.ANSWERS for a single request name; AppDriver clears them after every test. Helpers
 * here read titles, list rows, dialog choices and the six password boxes of the current screen.
 */
package com.jalvitix.communitymanagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivitySmartDoor;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.CreateTempPasswdActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityMyHouse;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.OpenDoorActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UpdateOpenDoorPsw;
import com.jalvitix.communitymanagement.activity.main.MainActivityByTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Houses, the home tab and the door jobs (issue 8), from a logged-in start against the stand-in server. */
public class HouseDoorJobsTest extends AppDriver {

    /**
     * Owners get one tile more than others, 呼叫转接, third in the grid.
     */
    private static final List<String> OWNER_TILES = Arrays.asList("临时密码", "居住成员", "呼叫转接", "呼叫记录", "快捷开门", "开门密码", "人脸采集");
    private static final List<String> OTHER_TILES = Arrays.asList("临时密码", "居住成员", "呼叫记录", "快捷开门", "开门密码", "人脸采集");

    private String title() {
        return text(R.id.toolbar_source_top_text);
    }

    private View tab(int i) {
        return ((ViewGroup) current.findViewById(R.id.tab_layout)).getChildAt(i);
    }

    /**
     * Builds each row from the adapter instead of reading visible children, so rows the list has
     * not laid out are still read.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Stops at once when there is no adapter, giving an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_tv1)).getText().toString());
        return out;
    }

    /** The labels of the list dialog shown last (the door choices). */
    private List<String> choices() {
        ListAdapter a = ((AlertDialog) latestDialog()).getListView().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(a.getItem(i).toString());
        return out;
    }

    private void choose(String label) {
        // The label's index in choices() is its list position.
        tapDialogListItem(choices().indexOf(label));
        settle();
    }

    private int visibility(int id) {
        return current.findViewById(id).getVisibility();
    }

    private boolean opened() {
        // Waits for the success mark, then also requires the failure mark to be gone.
        return waitFor(() -> visibility(R.id.rpb_open_success) == View.VISIBLE, 15000) && visibility(R.id.rpb_open_fail) == View.GONE;
    }

    private List<String> tiles() {
        return texts(current.findViewById(R.id.rv_activitysmartdoor));
    }

    private void tapTile(String name) {
        // Taps the whole tile holding the label, not the text view.
        click(childShowing(current.findViewById(R.id.rv_activitysmartdoor), name));
    }

    /** The Back key pressed and released on the tabs closes them, and the closed screen is destroyed. */
    private void back(MainActivityByTab main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Both key events are needed; the activity must be finishing once the up event is handled.
        assertTrue(main.isFinishing());
        closeFinished();
    }

    @Test
    public void myHousesChooseTheCurrentHouse() {
        // Moves the local clock to 16 or 17 o'clock so the timestamp check below can spot a
        // 12-hour clock, which would show 04 or 05.
        afternoon();
        MainActivityByTab main = loginAs("demo", "demo123");
        assertEquals("示例花园2栋201", title());
        click(R.id.fragment_top);
        ActivityMyHouse houses = follow(ActivityMyHouse.class);
        ListView list = houses.findViewById(R.id.lv_myhouse);
        assertTrue(waitFor(() -> list.getAdapter() != null, 15000));
        assertEquals(Arrays.asList("示例花园2栋201", "示例花园1栋102"), rows(list));
        String stamp = StandInServer.RECEIVED.get("user.room.query.all").get("timestamp").getAsString();
        // Eight date digits, then hour 16 or 17, then four more digits.
        assertTrue(stamp, stamp.matches("\\d{8}1[67]\\d{4}")); // a 24-hour clock
        // Row 1 is the second house, 示例花园1栋102.
        list.performItemClick(null, 1, 1);
        click(R.id.back);
        // Without this the tab screen would never hear that the house changed.
        deliverResult(main, houses);
        current = main;
        assertTrue(waitFor(() -> title().equals("示例花园1栋102"), 15000));
        settle();
        tapForDialog(() -> click(R.id.rpb_open));
        assertEquals(Arrays.asList("南大门"), choices()); // 1栋单元门 is offline
        // The Me tab must show the house chosen on the home tab.
        click(tab(3));
        assertEquals("示例花园1栋102", title());
    }

    @Test
    public void houseListFailureWithoutMessage() {
        loginAs("demo", "demo123");
        // A failure code with no message: the app must fall back to its own text.
        StandInServer.ANSWERS.put("user.room.query.all", "{\"resultCode\":\"1\"}");
        click(R.id.fragment_top);
        follow(ActivityMyHouse.class);
        assertTrue(waitForToast("数据请求失败！"));
    }

    @Test
    public void addHouseToAnAccountWithNone() {
        register("chenjing", "pass123", "13900000004");
        MainActivityByTab main = loginAs("chenjing", "pass123");
        // With no house, the title asks for one and opening a door is refused.
        assertEquals("请选择房产", title());
        click(R.id.rpb_open);
        assertEquals("暂不可用，请选择房产！", toast());
        click(R.id.fragment_top);
        ActivityMyHouse houses = follow(ActivityMyHouse.class);
        settle();
        ListView list = houses.findViewById(R.id.lv_myhouse);
        // settle gave the list time to load, yet it has no rows.
        assertEquals(0, rows(list).size());
        addHouse("示例", "陈静", "13900000004");
        assertTrue(waitFor(() -> list.getAdapter() != null, 15000));
        assertEquals(Arrays.asList("示例花园1栋101"), rows(list));
        click(R.id.back);
        deliverResult(main, houses);
        current = main;
        assertTrue(waitFor(() -> title().equals("示例花园1栋101"), 15000));
    }

    @Test
    public void homeTabShowsTheCurrentHouse() {
        // Both listeners are cleared first, so the later assertNotNull shows that login sets one
        // again.
        RongCallClient.setReceivedCallListener(null);
        RongCallClient.getInstance().setVoIPCallListener(null);
        loginAs("demo", "demo123");
        assertEquals("示例花园2栋201", title());
        TextView ticker = current.findViewById(R.id.tv_notice);
        // The notice ticker fills after login from the server's notices.
        assertTrue(waitFor(() -> ticker.getText().toString().contains("1、夏季消防演练；"), 15000));
        assertEquals("user_1", RongIM.getInstance().getRongIMClient().getCurrentUserId());
        assertNotNull(RongCallClient.getInstance().getVoIPCallListener());
        tapForDialog(() -> click(R.id.rpb_open));
        assertEquals(Arrays.asList("南大门", "2栋单元门"), choices());
    }

    @Test
    public void openADoorFromTheHomeTab() {
        loginAs("demo", "demo123");
        tapForDialog(() -> click(R.id.rpb_open));
        choose("2栋单元门");
        assertTrue(opened());
        assertEquals(View.GONE, visibility(R.id.rpb_open));
        // Five seconds of app time must hide the success mark and bring back the open button.
        advance(5000);
        assertEquals(View.GONE, visibility(R.id.rpb_open_success));
        assertEquals(View.VISIBLE, visibility(R.id.rpb_open));
    }

    @Test
    public void aRefusedOpenShowsTheFailure() {
        // Closes the first tab screen, so the relaunch below runs alone.
        back(loginAs("demo", "demo123"));
        // A door id in the launch extra makes the tab screen try to open that door as it starts.
        launch(MainActivityByTab.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityByTab.class).putExtra("openDoorId", "503"));
        assertTrue(waitFor(() -> visibility(R.id.rpb_open_fail) == View.VISIBLE, 15000));
        assertEquals(View.GONE, visibility(R.id.rpb_open_success));
        assertEquals("设备离线，开门失败", toast());
    }

    @Test
    public void noOnlineDoorIsToldSo() {
        // A resident bound to the 阳光 estate, whose doors none are online.
        loginAsResident("liuyang", "13900000005", "刘洋", "阳光");
        assertEquals("阳光小区A座1501", title());
        click(R.id.rpb_open);
        assertEquals("未查询到状态正常的门禁信息，请重新绑定房产或联系物业！", toast());
    }

    @Test
    public void shakeOpensTheDoorDialog() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // The accelerometer is added before login so the app can find it when it registers.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivityByTab main = loginAs("demo", "demo123");
        openSettings(main);
        // Turns shaking on in settings; the test then returns to the tab screen without leaving
        // settings.
        current.findViewById(R.id.sb_activitysetting_yaoyiyao).performClick();
        current = main;
        click(tab(0));
        settle();
        Dialog before = latestDialog();
        shake(sensors, 3f, 4f, 9.8f);
        // The weaker reading must not open the door dialog.
        assertSame(before, latestDialog());
        // The stronger reading is repeated until the dialog opens.
        tapForDialog(() -> shake(sensors, 30f, 0f, 9.8f));
        assertEquals(Arrays.asList("南大门", "2栋单元门"), choices());
    }

    private void shake(SensorManager sensors, float x, float y, float z) {
        // Each reading comes a second of app time after the last one.
        advance(1000);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, y, z})
                .setTimestamp(1).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
        settle();
    }

    @Test
    public void doorShortcutOpensItsDoor() {
        MainActivityByTab main = loginAs("demo", "demo123");
        openSmartDoorHub();
        tapForDialog(() -> tapTile("快捷开门"));
        assertEquals(Arrays.asList("南大门", "2栋单元门"), choices());
        choose("2栋单元门");
        // Choosing a door from the shortcut tile must pin exactly one shortcut, with that door's
        // id.
        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("502", pinned.get(0).getId());
        current = main;
        // Switching tabs away and back before Back is pressed.
        click(tab(1));
        click(tab(0));
        back(main);
        // Starting the tab screen from the pinned shortcut's intent must open that door.
        launch(MainActivityByTab.class, pinned.get(0).getIntent());
        assertTrue(opened());
    }

    @Test
    public void hubFailuresWithoutMessage() {
        loginAs("demo", "demo123");
        StandInServer.ANSWERS.put("user.room.query.all", "{\"resultCode\":\"1\"}");
        // Both requests fail; the toast must show at least once.
        StandInServer.ANSWERS.put("face.door.list.query", "{\"resultCode\":\"1\"}");
        click(R.id.tv_fragmentdoorbell_smartdoor);
        follow(ActivitySmartDoor.class);
        assertTrue(waitForToast("数据请求失败！"));
        // Lets the second failure reply be handled before the @After step clears the answers.
        settle(); // both replies handled
    }

    @Test
    public void hubTilesFollowTheRole() {
        loginAs("demo", "demo123");
        openSmartDoorHub();
        assertEquals(OWNER_TILES, tiles());
        // Residents registered through the app are not owners, so 呼叫转接 is missing.
        loginAsResident("lifang", "13800000002", "李芳", "示例");
        openSmartDoorHub();
        assertEquals(OTHER_TILES, tiles());
        loginAsResident("zhaoqiang", "13800000003", "赵强", "示例");
        openSmartDoorHub();
        assertEquals(OTHER_TILES, tiles());
    }

    @Test
    public void temporaryPasswordShownAsDigitsAndQrAndShared() throws Exception {
        loginAs("demo", "demo123");
        openSmartDoorHub();
        tapTile("临时密码");
        follow(CreateTempPasswdActivity.class);
        android.widget.ImageView qr = current.findViewById(R.id.iv_activitycreatpasswd_pic);
        // The QR picture arrives as a BitmapDrawable once the password reply has been handled.
        assertTrue(waitFor(() -> qr.getDrawable() instanceof BitmapDrawable, 15000));
        String pwd = boxes();
        assertTrue(pwd, pwd.matches("\\d{6}"));
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing reads the pixels back; the QR holds the six digits wrapped in double quotes.
        assertEquals("\"" + pwd + "\"", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
        click(R.id.messages);
        // Sharing starts a chooser, whose EXTRA_INTENT carries the text send.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("临时密码是：\"" + pwd + "\"", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private String boxes() {
        // The six password digit boxes read in order; masked boxes show *.
        return text(R.id.tv_pass1) + text(R.id.tv_pass2) + text(R.id.tv_pass3) + text(R.id.tv_pass4) + text(R.id.tv_pass5) + text(R.id.tv_pass6);
    }

    /** Hub → 开门密码, once the page has loaded. */
    private OpenDoorActivity openDoorPasswordPage() {
        openSmartDoorHub();
        tapTile("开门密码");
        OpenDoorActivity door = follow(OpenDoorActivity.class);
        settle();
        return door;
    }

    private UpdateOpenDoorPsw openPasswordChange() {
        openDoorPasswordPage();
        click(R.id.btn_activityopendoor_update);
        return follow(UpdateOpenDoorPsw.class);
    }

    @Test
    public void doorPasswordViewAndChange() {
        loginAs("demo", "demo123");
        OpenDoorActivity door = openDoorPasswordPage();
        // The password shows masked until the eye icon is tapped.
        assertEquals("******", boxes());
        click(R.id.iv_activityopendoor_eye);
        assertEquals("246810", boxes());
        click(R.id.btn_activityopendoor_update);
        UpdateOpenDoorPsw change = follow(UpdateOpenDoorPsw.class);
        type(R.id.et_activitychangepsw_new, "135790");
        type(R.id.et_activitychangepsw_again, "135790");
        click(R.id.btn_activitychangepsw_update);
        assertTrue(waitForToast("密码修改成功！"));
        // The result makes the password page reload and show the new password.
        deliverResult(door, change);
        current = door;
        assertTrue(waitFor(() -> boxes().equals("135790"), 15000));
    }

    @Test
    public void doorPasswordMismatchIsRefused() {
        loginAs("demo", "demo123");
        openPasswordChange();
        type(R.id.et_activitychangepsw_new, "135790");
        // Five digits: the length check must come before the comparison.
        type(R.id.et_activitychangepsw_again, "13579");
        click(R.id.btn_activitychangepsw_update);
        // The six-digit rule fails before the two entries are compared.
        assertEquals("请输入六位数密码!", toast());
        type(R.id.et_activitychangepsw_again, "135791");
        click(R.id.btn_activitychangepsw_update);
        assertEquals("两次密码输入不一致", toast());
        settle();
        // Neither refusal may close the change screen.
        assertFalse(current.isFinishing());
    }

    @Test
    public void ownerWithoutADoorPassword() {
        loginAs("zhoumin", "zm1234");
        OpenDoorActivity door = openDoorPasswordPage();
        click(R.id.iv_activityopendoor_eye);
        assertEquals("请修改门禁密码！", toast());
        // Called directly, with no change screen, to make the page reload.
        door.onActivityResult(0, Activity.RESULT_OK, null); // reloaded as on the way back from a change
        // Shown as x when the owner has no door password.
        assertTrue(waitFor(() -> boxes().equals("xxxxxx"), 15000));
        // A reply where the password is present but empty.
        StandInServer.ANSWERS.put("face.room.person.query", "{\"resultCode\":\"0\",\"returnObject\":[{\"id\":8,"
                + "\"phoneNo\":\"13900000007\",\"ownerType\":\"MASTER\",\"openDoorPassword\":\"\"}]}");
        door.onActivityResult(0, Activity.RESULT_OK, null);
        settle();
        // An empty password must also show as x.
        assertEquals("xxxxxx", boxes());
        click(R.id.btn_activityopendoor_update);
        // An owner without a password may still open the change screen.
        follow(UpdateOpenDoorPsw.class);
    }

    @Test
    public void nonOwnerMayNotChangeTheDoorPassword() {
        loginAsResident("zhaoqiang", "13800000003", "赵强", "示例");
        openDoorPasswordPage();
        click(R.id.btn_activityopendoor_update);
        assertEquals("您不是业主，无法修改门禁密码！", toast());
        // The refusal toast only: no activity is started.
        assertNull(nextStarted());
    }
}

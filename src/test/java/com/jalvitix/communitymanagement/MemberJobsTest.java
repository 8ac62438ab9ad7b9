/*
 * Drives the household-member and face screens end to end as the demo householder, moving between
 * activities through AppDriver's `current` field and its click, follow, type, waitFor and advance
 * helpers. The helpers build on one another: `hub` opens a smart-door tile from the main activity,
 * `members` opens the member list and waits for it to load, `invite` fills the invite form and
 * hands its result back with `returnTo`, and `chooseHouse` switches the current room through My
 * houses. Tests that need a different server reply put it in `StandInServer.ANSWERS` under the
 * request's name before the screen asks. Each test starts with `main` null, so the first helper
 * that needs it logs in.
 */
package com.jalvitix.communitymanagement;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityAddMember;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityFaceManagement;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityMember;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityMemberInfo;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityReadContacts;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityAblumChoose;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityMemberChoose;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityMyHouse;
import com.jalvitix.communitymanagement.activity.main.MainActivityByTab;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Household members and faces (jobs.md §2 E), run as the householder demo of rooms 100003/100002. */
@Config(qualifiers = "w360dp-h2000dp") // a tall screen, so every row of a room's list is laid out
public class MemberJobsTest extends AppDriver {

    @Before
    public void cameraFolder() {
        // Runs before every test so the folder exists on fresh emulated storage; `mkdirs` also
        // creates DCIM when it is missing, and its result is ignored, so a folder that already
        // exists is fine.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs(); // the phone's camera folder
    }

    /** Waits (moving the app's clock on) until the screen shows text, and returns its view. */
    private View shown(String text) {
        // A one-element array lets the lambda hand the found view out, since a lambda cannot
        // assign a local variable.
        View[] v = new View[1];
        // The failure message lists every text on screen to show what was there instead; each poll
        // moves the clock 200 so posted work and server replies get to run, until the 15000 limit.
        assertTrue("expected to see " + text + " in " + screenTexts(), waitFor(() -> {
            advance(200);
            // Only the activity's own window is searched, so text in a dialog, which has its own
            // window, is not found here.
            return (v[0] = findText(current.getWindow().getDecorView(), text)) != null;
        }, 15000));
        return v[0];
    }

    /** The list row showing text. */
    private View row(String text) {
        View v = shown(text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private void returnTo(Activity caller, Activity done) {
        // Fails here if the screen never called finish, rather than handing back a result it never
        // set.
        assertTrue(done.isFinishing());
        deliverResult(caller, done);
        // Later clicks and lookups go to the caller again.
        current = caller;
    }

    /**
     * Shared by `hub` and `chooseHouse`; a test that logs in again assigns the new main activity
     * here so the helpers follow it.
     */
    private MainActivityByTab main;

    /** Home tab → 智能门禁 → a tile of the hub (logged in as demo unless someone is). */
    private void hub(String tile) {
        // JUnit makes a new instance for each test, so this logs in once per test unless the test
        // already set `main`.
        if (main == null) main = loginAs("demo", "demo123");
        current = main;
        openSmartDoorHub();
        View v = shown(tile);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }

    /** The current room's 居住成员, once it shows who. */
    private ActivityMember members(String who) {
        hub("居住成员");
        ActivityMember m = follow(ActivityMember.class);
        // The list loads asynchronously; waiting for a known name keeps callers from reading or
        // clicking rows before they exist.
        shown(who);
        return m;
    }

    /** Title → My houses → the house row (saved as the current room). */
    private void chooseHouse(String house) {
        current = main;
        click(R.id.fragment_top);
        follow(ActivityMyHouse.class);
        tapListRow(row(house));
    }

    /** Invites a member through the invite screen, typing every field. */
    private void invite(ActivityMember m, String name, String phone, boolean tenant) {
        click(R.id.tv_activitymember_invite);
        ActivityAddMember add = follow(ActivityAddMember.class);
        // The invite form opens with family and male already ticked; a tenant invite only taps the
        // renter box.
        assertTrue(((CheckBox) add.findViewById(R.id.tv_activityaddmember_flok)).isChecked());
        assertTrue(((CheckBox) add.findViewById(R.id.tv_activityaddmember_male)).isChecked());
        if (tenant) click(R.id.tv_activityaddmember_renter);
        type(R.id.et_activityaddmember_name, name);
        type(R.id.et_activityaddmember_phone, phone);
        click(R.id.btn_activityaddmember_invite);
        // The invite is a server request, so the screen finishes only after the reply; the toast
        // is read only after that.
        assertTrue(waitFor(add::isFinishing, 15000));
        assertEquals("邀请成功！", toast());
        returnTo(m, add);
        // Tenants are listed only on the tenants tab, so the list must be switched before the name
        // can show.
        if (tenant) tenants(name);
        shown(name);
    }

    /** Taps the tenants tab until the reloaded list shows name. */
    private void tenants(String name) {
        assertTrue(waitFor(() -> {
            // The tab is tapped on every poll, because a single tap may reload before the new
            // member is in the reply.
            click(R.id.tv_activitymember_renter);
            return findText(current.getWindow().getDecorView(), name) != null;
        }, 15000));
    }

    @Test
    public void ownerSeesFamilyAndTenantsWithFaceStatus() {
        // The family tab is shown first: family rows say 成员, the householder says 户主, and tenant
        // 赵强 only appears after the renter tab is tapped.
        members("李芳");
        View li = row("李芳");
        assertEquals("成员", rowText(li, R.id.item_tv2));
        assertEquals("13800000002", rowText(li, R.id.item_tv5));
        assertEquals("未上传", rowText(li, R.id.item_tv9c));
        // item_tv9b, the control used to delete a member, is shown on other members' rows but only
        // made invisible on the householder's own row.
        assertEquals(View.VISIBLE, li.findViewById(R.id.item_tv9b).getVisibility());
        assertEquals("户主", rowText(row("王小明"), R.id.item_tv2));
        assertEquals(View.INVISIBLE, row("王小明").findViewById(R.id.item_tv9b).getVisibility());
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_activitymember_invite).getVisibility());
        assertFalse(screenTexts().contains("赵强"));
        click(R.id.tv_activitymember_renter);
        assertEquals("租客", rowText(row("赵强"), R.id.item_tv2));
        assertFalse(screenTexts().contains("李芳"));
    }

    /** A contacts provider holding one entry, as the phone's address book. */
    public static class Contacts extends QueryOnlyProvider {
        /**
         * Every query returns the same single row, whatever the uri or selection, in the columns
         * the caller asks for; `addRow` needs exactly as many values as columns, so the caller
         * must ask for two.
         */
        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            // The number has a dash and a space; the invite form later holds 13700001002, so
            // picking a contact strips them.
            c.addRow(new Object[]{"周敏", "137-0000 1002"});
            return c;
        }
    }

    @Test
    public void memberAndTenantSeeOnlyTheirOwnRow() {
        // The same person is invited twice, as family in the first room and as a tenant in
        // 示例花园1栋102, before logging in as that person.
        invite(members("李芳"), "郑洁", "13700001005", false);
        chooseHouse("示例花园1栋102");
        invite(members("王小明"), "郑洁", "13700001005", true);
        main = loginAsResident("zhengjie", "13700001005", "郑洁", "示例");
        // The resident's room is saved after login completes; `members` would otherwise open
        // whichever room was stored before.
        assertTrue(waitFor(() -> UserManage.getInstance().getRoomId(main).equals("100003"), 15000));
        members("郑洁");
        assertEquals("成员", rowText(row("郑洁"), R.id.item_tv2));
        assertEquals(View.INVISIBLE, row("郑洁").findViewById(R.id.item_tv9b).getVisibility());
        // A resident gets neither the invite button nor the tab switch, and sees only their own
        // row.
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(
                current.findViewById(R.id.tv_activitymember_invite).getVisibility(), current.findViewById(R.id.tv_activitymember_renter).getVisibility()));
        assertFalse(screenTexts().contains("王小明") || screenTexts().contains("李芳"));
        chooseHouse("示例花园1栋102");
        members("郑洁");
        assertEquals("租客", rowText(row("郑洁"), R.id.item_tv2));
        assertEquals("未上传", rowText(row("郑洁"), R.id.item_tv9c));
        // As a tenant of 102 the folk tab is hidden instead, and the householder's row stays out
        // of the list.
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(
                current.findViewById(R.id.tv_activitymember_invite).getVisibility(), current.findViewById(R.id.tv_activitymember_folk).getVisibility()));
        assertFalse(screenTexts().contains("王小明"));
    }

    @Test
    public void inviteMemberPickingPhoneFromContacts() {
        ActivityMember m = members("李芳");
        click(R.id.tv_activitymember_invite);
        ActivityAddMember add = follow(ActivityAddMember.class);
        click(R.id.tv_activityaddmember_renter);
        click(R.id.tv_activityaddmember_female);
        type(R.id.et_activityaddmember_name, "周敏");
        click(R.id.birthday_input);
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        // DatePickerDialog months start at 0, so month 4 is May and the field shows 1990-5-12,
        // without zero padding.
        date.updateDate(1990, 4, 12);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1990-5-12", text(R.id.birthday_input));
        // Registered before the contacts screen opens, so its query reaches this provider.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        click(R.id.iv_activityaddmember_open_phone);
        follow(ActivityReadContacts.class);
        Activity contacts = current;
        tapListRow(row("周敏"));
        // The tapped contact comes back to the invite form as its phone number.
        returnTo(add, contacts);
        assertEquals("13700001002", text(R.id.et_activityaddmember_phone));
        type(R.id.et_activityaddmember_card_no, "320102199005120022");
        type(R.id.et_activityaddmember_notes, "租住一年");
        click(R.id.btn_activityaddmember_invite);
        // Waits for the toast, since the invite is only confirmed after the server replies.
        assertTrue(waitForToast("邀请成功！"));
        returnTo(m, add);
        tenants("周敏");
        assertEquals("13700001002", rowText(row("周敏"), R.id.item_tv5));
        assertEquals("租客", rowText(row("周敏"), R.id.item_tv2));
    }

    @Test
    public void inviteChecksRoomNameAndPhoneThenServerIdentity() {
        // Opened directly before any room is chosen, so the room check is the first to refuse.
        launch(ActivityAddMember.class);
        click(R.id.btn_activityaddmember_invite);
        assertEquals("未选择房产，请在“我的房产”中选择！", toast());

        members("李芳");
        click(R.id.tv_activitymember_invite);
        follow(ActivityAddMember.class);
        // The checks run in order: an empty name or a 10-digit phone gives the shared
        // name-or-phone message, and 11 digits starting 12 gives the phone message.
        type(R.id.et_activityaddmember_phone, "13700001009");
        click(R.id.btn_activityaddmember_invite);
        assertEquals("姓名、电话输入错误或者不能为空！", toast());
        type(R.id.et_activityaddmember_name, "钱多");
        type(R.id.et_activityaddmember_phone, "1370000100");
        click(R.id.btn_activityaddmember_invite);
        assertEquals("姓名、电话输入错误或者不能为空！", toast());
        type(R.id.et_activityaddmember_phone, "12700001009");
        click(R.id.btn_activityaddmember_invite);
        assertEquals("手机号码输入有误！", toast());
        type(R.id.et_activityaddmember_phone, "13700001009");
        type(R.id.et_activityaddmember_card_no, "320102199005120028");
        click(R.id.btn_activityaddmember_invite);
        // With the default reply this card number is refused after the server call, and the form
        // stays open.
        assertTrue(waitForToast("身份证号码不正确"));
        assertFalse(current.isFinishing());
        // A resultCode of 1 for the identity check makes the same tap fail with the general
        // request error instead.
        StandInServer.ANSWERS.put("person.identity.check", "{\"resultCode\":\"1\"}");
        click(R.id.btn_activityaddmember_invite);
        assertTrue(waitForToast("数据请求失败！"));
    }

    @Test
    public void membersListedWhenTheirFacesFail() {
        // Only the face lookup fails; the members must still be listed, 王小明 included.
        StandInServer.ANSWERS.put("app/personImg/getImgInfoByPersonId", "{\"code\":1,\"message\":\"查询失败\"}");
        members("李芳");
        row("王小明");
    }

    /** The members list's row for name, made in the view it first made for another member (a scrolled list). */
    private static View reused(ActivityMember m, String name, String other) {
        ListView list = m.findViewById(R.id.list_member);
        ListAdapter a = list.getAdapter();
        // The other member's row is made first with no view to reuse, then passed in as the view
        // to rebind, as a scrolled ListView does; fields that a bind does not reset would show the
        // other member's state.
        return a.getView(at(a, name), a.getView(at(a, other), null, list), list);
    }

    private static int at(ListAdapter a, String name) {
        // Linear search on each item's name field; a missing member throws AssertionError with
        // that name, failing the test.
        for (int i = 0; i < a.getCount(); i++) if (((JsonObject) a.getItem(i)).get("name").getAsString().equals(name)) return i;
        throw new AssertionError(name);
    }

    @Test
    public void ownerRemovesAMember() {
        ActivityMember m = members("李芳");
        invite(m, "孙可", "13700001003", false);
        View r = row("孙可");
        // Tapping item_tv9b on the new member's row asks for confirmation in a dialog titled 删除成员.
        click(r.findViewById(R.id.item_tv9b));
        assertEquals("删除成员", shadowOf(latestDialog()).getTitle());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitForToast("成员删除操作成功"));
        assertTrue(waitFor(() -> {
            advance(200);
            return !screenTexts().contains("孙可");
        }, 15000));
        // The list is left to settle for a further 2000 after the row disappears, so a second
        // reload that appended rows would show 李芳 twice.
        settle();
        advance(2000);
        assertEquals(screenTexts().toString(), 1, Collections.frequency(screenTexts(), "李芳"));
    }

    @Test
    public void memberDetails() {
        members("李芳");
        // item_tv9d opens the member's detail page.
        click(row("李芳").findViewById(R.id.item_tv9d));
        follow(ActivityMemberInfo.class);
        assertEquals("李芳", text(R.id.tv_info_name));
        assertEquals("13800000002", text(R.id.tv_info_phone));
        assertEquals("成员", text(R.id.tv_info_type));
        assertEquals("320102198807212346", text(R.id.tv_info_card));
    }

    /** Follows to the face page and waits for it to show the upload status and the face picture. */
    private void faceShows(String status) {
        ActivityFaceManagement face = follow(ActivityFaceManagement.class);
        // The upload status is read from the face-entry view's text; the picture loads separately,
        // so its visibility is waited for on its own.
        assertTrue(waitFor(() -> status.equals(text(R.id.imageView_face_enter)), 15000));
        assertTrue(waitFor(() -> {
            advance(200);
            return face.findViewById(R.id.imageView_face).getVisibility() == View.VISIBLE;
        }, 15000));
    }

    @Test
    public void ownFaceFromTheHub() {
        hub("人脸采集");
        // The householder's own face page, reached from the hub tile rather than a member row,
        // starts as 未上传.
        faceShows("未上传");
    }

    @Test
    public void uploadAMemberFace() throws Exception {
        ActivityMember m = members("李芳");
        invite(m, "吴桐", "13700001004", false);
        click(row("吴桐").findViewById(R.id.item_tv9c));
        follow(ActivityFaceManagement.class);
        assertTrue(waitFor(() -> "未上传".equals(text(R.id.imageView_face_enter)), 15000));
        click(R.id.imageView_face_enter);
        ActivityAblumChoose album = follow(ActivityAblumChoose.class);
        click(R.id.activity_upload_button);
        // Uploading before a photo is chosen is refused with a toast.
        assertEquals("请先选择照片", toast());
        click(R.id.iv_ablum_preview);
        // The album screen starts the image picker; the test answers it directly instead of
        // driving the picker.
        Intent pick = nextStarted();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(pictureFile("wutong.png").getPath()));
        // The chosen paths go back under selectItems, as a list of file paths.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));
        click(R.id.activity_upload_button);
        assertTrue(waitForToast("上传成功，等待审核"));
        assertTrue(album.isFinishing());
        // The album screen finishes itself with nothing to hand back, so the member list becomes
        // current again by hand.
        current = m;
        click(row("吴桐").findViewById(R.id.item_tv9c));
        faceShows("已上传");
        // A newly opened list is needed to see the uploaded face as an avatar on the row.
        ActivityMember again = members("吴桐");
        assertTrue(waitFor(() -> {
            advance(200);
            return row("吴桐").findViewById(R.id.header_circle_image).getVisibility() == View.VISIBLE;
        }, 15000));
        // 李芳 has no face, so her row rebuilt in 吴桐's view must hide the avatar shown for 吴桐.
        assertEquals(View.GONE, reused(again, "李芳", "吴桐").findViewById(R.id.header_circle_image).getVisibility());
        // Rebuilt in the householder's view, where the delete control is invisible, 李芳's row must
        // show it again.
        assertEquals(View.VISIBLE, reused(again, "李芳", "王小明").findViewById(R.id.item_tv9b).getVisibility());
    }

    @Test
    public void pickAMemberOfTheCurrentRoomForFaceEntry() {
        main = loginAs("demo", "demo123");
        // The house page's face-entry button opens a member picker for that room only, so 李芳 is
        // not listed.
        chooseHouse("示例花园1栋102");
        click(R.id.tv_activityhouse_faceentering);
        ActivityMemberChoose choose = follow(ActivityMemberChoose.class);
        row("王小明");
        assertFalse(screenTexts().contains("李芳"));
        click(R.id.tv_activitymember_renter);
        // 102 has no tenants, so the renter tab answers with a toast.
        assertTrue(waitForToast("暂无住户居住"));
        click(R.id.tv_activitymember_folk);
        View me = row("王小明");
        assertEquals(View.GONE, current.findViewById(R.id.iv_activitymember_nothing).getVisibility());
        click(me.findViewById(R.id.item_tv9a));
        assertEquals("人脸采集", shadowOf(latestDialog()).getTitle());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The chosen member's id travels to the album screen as a string extra under personId.
        assertEquals("4", follow(ActivityAblumChoose.class).getIntent().getStringExtra("personId"));
        current = choose; // a member changed with an empty time shows when it was added
        // The reply's modifiedAt is empty, so the row's time must fall back to createdAt.
        StandInServer.ANSWERS.put("face.room.person.query", "{\"resultCode\":\"0\",\"returnObject\":[{\"id\":4,\"name\":\"王小明\","
                + "\"phoneNo\":\"13800000001\",\"ownerType\":\"MASTER\",\"createdAt\":\"2022-01-02 03:04:05\",\"modifiedAt\":\"\"}]}");
        click(R.id.tv_activitymember_folk);
        ListView list = choose.findViewById(R.id.list_member);
        // The first row laid out is checked, since the reply holds one member.
        assertTrue(waitFor(() -> "2022-01-02 03:04:05".equals(rowText(list.getChildAt(0), R.id.item_tv3)), 15000));
    }
}

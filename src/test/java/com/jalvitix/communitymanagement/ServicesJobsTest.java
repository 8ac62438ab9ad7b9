/*
 * Drives the notice ticker, the services tab's tiles (repairs, visitors, bills, promotions, cars)
 * and the smart-device tab, starting from a demo login, through AppDriver's helpers and
 * `StandInServer.ANSWERS` overrides. `servicesTab` logs in and opens the tab; `tile` finds a tile
 * by its label; `row` polls a ListView for a visible child showing a text; `reportRepair` and
 * `repairHistory` chain the repair screens so tests can report and then read back. Report contents
 * and visitor names carry `System.nanoTime()`, so the row a test looks for is the one it made and
 * not another with the same text.
 */
package com.jalvitix.communitymanagement;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvitix.communitymanagement.activity.login.UserLoginActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityNews;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityNewsList;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityWeb;
import com.jalvitix.communitymanagement.activity.main.MainActivityByTab;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.ActivityCarManage;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.HisRecordActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.PayDetailActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.PayListActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.RepairDetailActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.RepairHistoryActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.ReportRepairActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.SpreadActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.VisitRegiActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.DeleteRecord;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices and the services tab (issue 11), from a logged-in start against the stand-in server. */
@Config(qualifiers = "h1000dp")
public class ServicesJobsTest extends AppDriver {

    /**
     * Set by `servicesTab`; `openServicesTab` and `tile` always look in this activity, whatever
     * screen is current.
     */
    private MainActivityByTab main;

    /** Logs in as demo and opens the services tab. */
    private void servicesTab() {
        main = loginAs("demo", "demo123");
        openServicesTab();
    }

    /** Taps the services tab and returns the names of its tiles once they show. */
    private List<String> openServicesTab() {
        current = main;
        // The second tab of the tab layout is the services tab.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        RecyclerView grid = main.findViewById(R.id.tabApplicationRecyclerView);
        assertTrue(waitFor(() -> grid.getAdapter() != null, 15000));
        // The adapter can be set before its rows are laid out; the short advance lets them appear
        // before their texts are read.
        advance(100);
        return texts(grid);
    }

    /** The tile showing this name on the services tab. */
    private View tile(String name) {
        current = main;
        // Only the tile grid is searched, so a label elsewhere on the page with the same text is
        // ignored.
        View label = findText(main.findViewById(R.id.tabApplicationRecyclerView), name);
        assertNotNull("tile " + name, label);
        // The label's parent is the whole tile, which carries the click.
        return (View) label.getParent();
    }

    /** The visible row of the list that shows this text. */
    private View row(int listId, String text) {
        ListView list = current.findViewById(listId);
        View[] found = new View[1];
        assertTrue("row " + text, waitFor(() -> {
            advance(20);
            // Only laid-out children are searched, so a row scrolled out of view is not found; the
            // list is taken from whatever screen is current when `row` is called.
            found[0] = childShowing(list, text);
            return found[0] != null;
        }, 15000));
        return found[0];
    }

    private void pickOption(int which) {
        // Choosing an item alone does not apply it; the positive button confirms the choice.
        tapDialogListItem(which);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The device's media store as the image picker sees it: the images the test put there. */
    public static class Media extends QueryOnlyProvider {
        /**
         * One cursor is kept and returned on every images query, so rows added after the provider
         * is set up are seen by the picker.
         */
        final MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Any uri other than external images gets null.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
        }
    }

    /** Puts small PNG pictures on the device where the image picker finds them. */
    private void deviceImages(String... names) throws Exception {
        // Registered under the media authority, so the picker's images query reaches it.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (String n : names) media.images.addRow(new Object[]{pictureFile(n).getPath()});
    }

    /** From the services tab: reports a repair of the given type (index) and content, with photos. */
    private void reportRepair(int type, String content, int photos) {
        click(tile("报修"));
        ReportRepairActivity report = follow(ReportRepairActivity.class);
        click(R.id.rl_bxlx);
        // type is a position in the repair-type dialog's list: 1 shows as 水电维修 and 2 as 室外维修 in
        // the history.
        pickOption(type);
        type(R.id.et_content, content);
        if (photos > 0) {
            click(R.id.iv_img_one);
            ImagePickerActivity picker = follow(ImagePickerActivity.class);
            // The picker's content view holds one column: the image list first and the confirm
            // control second.
            ViewGroup column = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ListView choices = (ListView) column.getChildAt(0);
            // Selects the first n images, in list order.
            for (int i = 0; i < photos; i++) choices.performItemClick(null, i, i);
            click(column.getChildAt(1));
            // The picker's result goes to the report screen, which then becomes current again.
            deliverResult(report, picker);
            current = report;
            settle(); // the photos upload at once
        }
        click(R.id.submit_repair);
        assertTrue(waitForToast("提交成功"));
    }

    /** From the services tab: 报修 → its history. */
    private RepairHistoryActivity repairHistory() {
        // The history is only reachable from the report screen, so each call opens a new report
        // screen first.
        click(tile("报修"));
        follow(ReportRepairActivity.class);
        click(R.id.tv_report_history);
        return follow(RepairHistoryActivity.class);
    }

    @Test
    public void noticesTickerListAndDetail() {
        main = loginAs("demo", "demo123");
        TextView ticker = main.findViewById(R.id.tv_notice);
        assertTrue(waitFor(() -> ticker.getText().toString().contains("1、夏季消防演练；"), 15000));
        assertTrue(ticker.getText().toString().contains("3、小区停水通知；"));
        click(ticker);
        follow(ActivityNewsList.class);
        current = main;
        click(R.id.tv_fragmentdoorbell_communitynotification);
        follow(ActivityNewsList.class);
        View first = row(R.id.list_news, "夏季消防演练");
        click(first.findViewById(R.id.item_tv9a));
        follow(ActivityNews.class);
        assertEquals("夏季消防演练", text(R.id.tv_news_title));
        assertEquals("2024-06-10 10:00:00", text(R.id.tv_news_time));
        assertEquals("本月20日下午在中心广场举行消防演练，欢迎业主参加。", text(R.id.tv_news_content));
    }

    @Test
    public void servicesTabBannerAndTiles() {
        servicesTab();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.doorbell_notic_viewpager)).getChildAt(0);
        assertTrue(waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3, 15000));
        advance(100);
        assertTrue("banner picture", waitFor(() -> {
            ImageView page = (ImageView) banner.getChildAt(0);
            return page != null && page.getDrawable() instanceof BitmapDrawable;
        }, 15000));
        assertEquals(Arrays.asList("报修", "访客登记", "物业缴费", "家政服务", "社区团购", "社区门户", "车辆管理"), texts(
                main.findViewById(R.id.tabApplicationRecyclerView)));
    }

    @Test
    public void sessionValueHidesTiles() {
        servicesTab();
        String session = CurrentSelection.getSessionId();
        CurrentSelection.setSessionId(session + "tool_use_my_apply");
        assertEquals("访客登记", openServicesTab().get(0));
        CurrentSelection.setSessionId(session + "tool_use_check");
        assertEquals(Arrays.asList("报修"), openServicesTab());
    }

    @Test
    public void reportRepairWithPhotosThenHistoryAndDetail() throws Exception {
        // Four images are on the device and three are picked, filling all three photo slots.
        deviceImages("a.png", "b.png", "c.png", "d.png");
        servicesTab();
        String content = "厨房水管漏水" + System.nanoTime();
        reportRepair(1, content, 3);
        repairHistory();
        View row = row(R.id.lv_repair, content);
        assertEquals("水电维修", rowText(row, R.id.tv_bx_type));
        assertEquals("待处理", rowText(row, R.id.tv_bx_status));
        assertEquals("取消报修", rowText(row, R.id.btn_bx));
        click(row.findViewById(R.id.tv_bx_content));
        follow(RepairDetailActivity.class);
        assertTrue(waitFor(() -> content.equals(text(R.id.detail_content)), 15000));
        assertEquals("水电维修", text(R.id.detali_type));
        assertEquals("待处理", text(R.id.detail_status));
        // A pending repair has only its first timeline time, the report time, and the second is
        // hidden.
        assertEquals(text(R.id.detail_time), text(R.id.tv_time_one));
        assertEquals(View.INVISIBLE, current.findViewById(R.id.tv_time_two).getVisibility());
        for (int id : new int[]{R.id.detail_img_one, R.id.detail_img_two, R.id.detail_img_three}) {
            // Each photo slot gets an image once its picture loads.
            assertTrue("photo", waitFor(() -> ((ImageView) current.findViewById(id)).getDrawable() != null, 15000));
        }
    }

    @Test
    public void repairHistoryRefreshCancelDelete() throws Exception {
        servicesTab();
        String first = "门锁损坏" + System.nanoTime(), second = "路灯不亮" + System.nanoTime();
        // The first report has no photos; the history opened after it stays open under the second
        // report.
        reportRepair(0, first, 0);
        RepairHistoryActivity history = repairHistory();
        row(R.id.lv_repair, first);
        reportRepair(2, second, 0);
        // After the second report the history becomes current again, and a pull to refresh brings
        // in the new row.
        current = history;
        drag(history.findViewById(R.id.smart_refresh), 600);
        View row = row(R.id.lv_repair, second);
        assertEquals("室外维修", rowText(row, R.id.tv_bx_type));
        click(row.findViewById(R.id.btn_bx));
        assertTrue(waitForToast("取消成功"));
        // The row is found again on each poll, since the list rebinds after the cancel.
        assertTrue(waitFor(() -> "取消报修".equals(rowText(row(R.id.lv_repair, second), R.id.tv_bx_status)), 15000));
        View cancelled = row(R.id.lv_repair, second);
        // A cancelled repair's button changes from cancel to delete.
        assertEquals("删除", rowText(cancelled, R.id.btn_bx));
        click(cancelled.findViewById(R.id.btn_bx));
        assertTrue(waitForToast("删除成功"));
        ListView list = history.findViewById(R.id.lv_repair);
        // The list is polled until the deleted row is gone, while the earlier report stays listed.
        assertTrue(waitFor(() -> { advance(20); return findText(list, second) == null; }, 15000));
        assertNotNull(findText(list, first));
        // the order stays hidden through the local table
        assertEquals(1, App.createDatabase().findAll(DeleteRecord.class).size());
    }

    @Test
    public void repairHistoryFailureAndAFinishedRepair() {
        servicesTab();
        // A reply that is not JSON makes the history load fail with the general request error.
        StandInServer.ANSWERS.put("app/owner/workOrder/history", "not json");
        RepairHistoryActivity history = repairHistory();
        assertTrue(waitForToast("数据请求失败！"));
        // This reply has status 3, which the detail page shows as 完成维修, with updateTime and
        // finishTime in the later timeline slots.
        StandInServer.ANSWERS.put("app/owner/workOrder/history", "{\"code\":0,\"message\":\"success\",\"records\":[{\"id\":77,"
                + "\"type\":20,\"status\":3,\"content\":\"热水器不热\",\"images\":[],\"createTime\":\"2024-05-01 08:00:00\","
                + "\"updateTime\":\"2024-05-01 09:00:00\",\"finishTime\":\"2024-05-02 10:00:00\"}]}");
        // A pull to refresh asks again and gets the reply set above.
        drag(history.findViewById(R.id.smart_refresh), 600);
        click(row(R.id.lv_repair, "热水器不热").findViewById(R.id.tv_bx_content));
        follow(RepairDetailActivity.class);
        assertTrue(waitFor(() -> "完成维修".equals(text(R.id.detail_status)), 15000));
        assertEquals("2024-05-01 09:00:00", text(R.id.tv_time_two));
        assertEquals("2024-05-02 10:00:00", text(R.id.tv_time_three));
    }

    @Test
    public void repairNeedsAType() {
        servicesTab();
        click(tile("报修"));
        follow(ReportRepairActivity.class);
        type(R.id.et_content, "没有选类型");
        click(R.id.submit_repair);
        // A description alone is refused until a type is chosen, and the screen stays open.
        assertTrue(waitForToast("请选择报修类型"));
        assertFalse(current.isFinishing());
    }

    @Test
    public void registerVisitorThenHistoryWithAccessCode() {
        servicesTab();
        click(tile("访客登记"));
        follow(VisitRegiActivity.class);
        // The remainder keeps the name to five digits at most.
        String name = "访客" + System.nanoTime() % 100000;
        type(R.id.et_visit_name, name);
        type(R.id.et_phoneNum, "13912345678");
        type(R.id.et_humanNum, "2");
        type(R.id.et_carNum, "苏A12B34");
        type(R.id.et_building, "2栋");
        type(R.id.et_houseNum, "201");
        type(R.id.et_homeOwnerName, "王小明");
        click(R.id.tv_visit_time);
        // Two days ahead; `%tF` writes the date as zero-padded year-month-day, the form both the
        // field and the history's time must start with.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(String.format("%tF", day), text(R.id.tv_visit_time));
        click(R.id.btn_reg);
        assertTrue(waitForToast("登记成功"));
        // A successful registration clears the form.
        assertEquals("", text(R.id.et_visit_name));
        click(R.id.vr_history);
        follow(HisRecordActivity.class);
        View row = row(R.id.list_his_record, name);
        assertEquals("未来访", rowText(row, R.id.tv_status));
        assertEquals("2人", rowText(row, R.id.tv_human_num));
        assertEquals("是", rowText(row, R.id.tv_isdrive));
        assertTrue(rowText(row, R.id.tv_time).startsWith(String.format("%tF", day)));
        String code = rowText(row, R.id.tv_access_bin);
        // The access code is six digits; the copy button must put exactly it on the clipboard.
        assertTrue(code, code.matches("\\d{6}"));
        click(row.findViewById(R.id.tv_copy));
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) current.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(waitFor(() -> clip.hasPrimaryClip() && code.equals(clip.getPrimaryClip().getItemAt(0).getText().toString()), 5000));
        click(row.findViewById(R.id.tv_qr_code));
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        ImageView image = qr.getContentView().findViewById(R.id.image_qr_code);
        // The QR popup's picture is 1030 pixels wide.
        assertEquals(1030, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void visitorFormChecks() {
        servicesTab();
        click(tile("访客登记"));
        follow(VisitRegiActivity.class);
        click(R.id.btn_reg);
        assertEquals("姓名不能为空", toast());
        // Each step fills one more field and expects the message for the next empty one, so the
        // order matches the form's checks.
        Object[][] steps = {{R.id.et_visit_name, "李雷", "联系方式不能为空"}, {R.id.et_phoneNum, "13912345678", "访问人数不能为空"},
                {R.id.et_humanNum, "1", "楼栋号不能为空"}, {R.id.et_building, "1栋", "房间号不能为空"},
                {R.id.et_houseNum, "102", "主家姓名不能为空"}, {R.id.et_homeOwnerName, "王小明", "no_empty"}, // driving: plate needed
                {R.id.et_carNum, "ABC123", "车牌格式错误"}};
        for (Object[] s : steps) {
            // Only the field named in the step is typed; fields from earlier steps keep their
            // values.
            type((Integer) s[0], (String) s[1]);
            click(R.id.btn_reg);
            assertEquals(s[2], toast());
        }
        current.findViewById(R.id.cb_yes).performClick(); // neither ticked now
        click(R.id.btn_reg);
        assertEquals("请选择是否开门", toast());
        // Ticking no lets the form pass its checks, so the next taps reach the server.
        current.findViewById(R.id.cb_no).performClick();
        StandInServer.ANSWERS.put("app/owner/visitor/register", "not json");
        click(R.id.btn_reg);
        assertTrue(waitForToast("数据请求失败！"));
        // Clearing removes every override, so the next registration gets the default reply.
        StandInServer.ANSWERS.clear();
        click(R.id.btn_reg);
        assertTrue(waitForToast("登记成功"));
    }

    @Test
    public void billsListRefreshAndDetail() {
        servicesTab();
        click(tile("物业缴费"));
        PayListActivity bills = follow(PayListActivity.class);
        View row = row(R.id.lv_pay, "2024—2025年度");
        // The unpaid year shows its pay button; the paid year's button is invisible.
        assertEquals("2栋201", rowText(row, R.id.tv_door_id));
        assertEquals("2002.00元", rowText(row, R.id.tv_cost));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_yj).getVisibility());
        View paid = row(R.id.lv_pay, "2023—2024年度");
        assertEquals("1920.50元", rowText(paid, R.id.tv_cost));
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.btn_yj).getVisibility());
        ListView list = bills.findViewById(R.id.lv_pay);
        // The refreshed list shows the same rows, so a new adapter is what proves a reload.
        Object before = list.getAdapter();
        drag(bills.findViewById(R.id.smart_refresh_pay), 600);
        assertTrue("reloaded", waitFor(() -> list.getAdapter() != before, 15000));
        click(row(R.id.lv_pay, "2024—2025年度").findViewById(R.id.ll_pay));
        follow(PayDetailActivity.class);
        assertTrue(waitFor(() -> "2002.00元".equals(text(R.id.tv_zwyf)), 15000));
        assertEquals("示例花园", text(R.id.tv_xq));
        assertEquals("2栋201", text(R.id.tv_mp));
        assertEquals("王小明", text(R.id.tv_hz));
        assertEquals("2024 至 2025 年度", text(R.id.tv_nd));
        // Each fee line of the detail list is a row, with its amount in detail_pay.
        assertEquals("1860.00元", rowText(row(R.id.lv_pay_detail, "物业服务费:"), R.id.detail_pay));
        row(R.id.lv_pay_detail, "垃圾清运费:");
    }

    @Test
    public void promotionsOpenPagesAndWeb() {
        servicesTab();
        // The click listener is on the tile's image, not the tile itself.
        click(tile("家政服务").findViewById(R.id.tab_application_item_image));
        follow(SpreadActivity.class);
        View promo = row(R.id.lv_tg, "深度保洁");
        assertEquals("三室两厅深度保洁，限时八折。", rowText(promo, R.id.tg_item_dec));
        row(R.id.lv_tg, "家电清洗");
        click(promo.findViewById(R.id.tg_item_button));
        follow(ActivityWeb.class);
        WebView web = current.findViewById(R.id.wv_life);
        // A promotion's button opens the web page for that promotion.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/promo/71"));
        click(tile("社区门户").findViewById(R.id.tab_application_item_image));
        follow(ActivityWeb.class);
        assertTrue(shadowOf((WebView) current.findViewById(R.id.wv_life)).getLastLoadedUrl().endsWith("/pages/tile/3"));
        RecyclerView grid = main.findViewById(R.id.tabApplicationRecyclerView);
        RecyclerView.ViewHolder portal = grid.getChildViewHolder(tile("社区门户"));
        // Rebinding the portal tile's holder at 报修's position, as the grid does when it reuses
        // views, must drop the web link the portal tile had.
        grid.getAdapter().onBindViewHolder(portal, grid.getChildAdapterPosition(tile("报修"))); // reused as the list scrolls
        assertFalse(portal.itemView.findViewById(R.id.tab_application_item_image).hasOnClickListeners());
    }

    @Test
    public void smartDevicesTabOpensItsPages() {
        MainActivityByTab main = loginAs("demo", "demo123");
        // The third tab is the smart-device tab; its title shows the current room.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2));
        assertEquals("2栋示例花园201", ((TextView) main.findViewById(R.id.toolbar_source_top_text)).getText().toString());
        click(main.findViewById(R.id.fragment_smart_device_camera));
        follow(ActivityWeb.class);
        assertEquals("http://www.community-portal.example/", shadowOf((WebView) current.findViewById(R.id.wv_life)).getLastLoadedUrl());
    }

    @Test
    public void carsListAndMoreOnScroll() {
        servicesTab();
        click(tile("车辆管理"));
        ActivityCarManage cars = follow(ActivityCarManage.class);
        ListView list = cars.findViewById(R.id.car_list);
        row(R.id.car_list, "苏A12345");
        row(R.id.car_list, "苏A6K789");
        // The adapter always counts one more item than the cars shown, so 5 cars give a count of
        // 6.
        assertEquals(5, list.getAdapter().getCount() - 1);
        // Dragging up scrolls to the end of the list, which asks for the next page.
        drag(list, -300);
        advance(1000); // the list waits a second before asking for more
        assertTrue(waitFor(() -> list.getAdapter().getCount() - 1 == 6, 15000));
        row(R.id.car_list, "苏AF5678");
        View footer = list.findViewById(R.id.footer_layout);
        drag(list, -300);
        advance(1000); // the next page is empty
        assertTrue(waitFor(() -> footer.getVisibility() == View.GONE, 15000));
        assertEquals(6, list.getAdapter().getCount() - 1);
        StandInServer.ANSWERS.put("face.car.number.query", "not json");
        drag(list, -300);
        // The footer shows as soon as more are asked for, and hides once the failed reply comes
        // back.
        assertEquals(View.VISIBLE, footer.getVisibility());
        advance(1000); // the request fails
        assertTrue(waitFor(() -> footer.getVisibility() == View.GONE, 15000));
    }

    @Test
    public void carsOnAnExpiredSessionGoBackToLogin() {
        servicesTab();
        // This session id makes the server reply that the login has expired.
        CurrentSelection.setSessionId("expired");
        click(tile("车辆管理"));
        follow(ActivityCarManage.class);
        assertTrue(waitForToast("LoginExpiredException: 登录已失效，请重新登录"));
        // The app waits before sending the user back to the login screen.
        advance(1000);
        follow(UserLoginActivity.class);
        // Leaving the session also clears the saved user id to an empty string.
        assertEquals("", main.getSharedPreferences("userInfo", 0).getString("USER_ID", null));
    }
}

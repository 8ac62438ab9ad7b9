/*
 * Test base class that runs the app's activities under Robolectric against StandInServer on a
 * fixed port, acting as a user would. Each action steps the main looper: click moves the app clock
 * on first, and waitFor polls a condition against the wall clock while background replies come in.
 * launch records every activity controller so that closeFinished and closeScreens can destroy them
 * later. Flows such as register, loginAs, addHouse and loginAsResident chain these steps,
 * following each started activity by its intent. Static state (the server, the tee on System.out,
 * boundResidents) lasts for a whole test class, while the time zone, server answers and tap guard
 * are reset around each test.
 */
package com.jalvitix.communitymanagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivitySmartDoor;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityAddMyHouse;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityMyHouse;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.SettingActivity;
import com.jalvitix.communitymanagement.activity.main.MainActivityByTab;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way a user does, under Robolectric, against the stand-in backend: starts
 * activities, follows the ones they start, types, taps, and waits for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    /**
     * Port passed to StandInServer.start once per test class.
     */
    protected static final int PORT = 8090;
    /**
     * The activity that id lookups (click(int), type, text) search; launch and follow set it, and
     * tests reassign it when they return to an earlier screen.
     */
    protected Activity current;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per test class, so accounts created by one class are unknown to the server of
        // the next.
        StandInServer.start(PORT);
        boundResidents.clear(); // a fresh server knows none of them
    }

    /** Runs what is due on the main thread, letting background calls answer, until cond holds. */
    protected boolean waitFor(BooleanSupplier cond, long millis) {
        // Wall-clock deadline, not app time: the server answers on real threads, so only real time
        // lets its replies arrive.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs the due main-thread work before each check, so callbacks posted by replies are
            // handled before cond sees the state.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked once even when millis is zero, before the deadline can end
            // the loop.
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt counts as a timeout, which callers see only as false.
                return false;
            }
        }
    }

    /** Lets pending calls settle for a short while. */
    protected void settle() {
        // The condition is never true, so this always runs the full 600 ms and discards the false
        // result.
        waitFor(() -> false, 600);
    }

    /** Moves the app's clock on, running the delayed messages that fall due. */
    protected void advance(long millis) {
        // Moves Robolectric's scheduler clock instead of sleeping, so delayed messages such as the
        // 5-second reset after a door opens run at once.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // when it is returned.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        // Every controller is kept, including ones started by follow, so the @After method can
        // destroy them all.
        screens.add(screen);
        current = screen.get();
        return screen.get();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Destroys the screens that finished, as Android does once a screen is closed. */
    protected void closeFinished() {
        // Only controllers whose activity is finishing are closed; the rest stay alive for the
        // test to use.
        for (ActivityController<?> screen : screens) if (screen.get().isFinishing()) screen.close();
    }

    /** The test's process ends: its screens are destroyed, so the next test starts with none. */
    @org.junit.After
    public void closeScreens() {
        // Runs after every test, closing each recorded controller, including ones closeFinished
        // has already closed.
        for (ActivityController<?> screen : screens) screen.close();
    }

    /** The intent of the next activity the app started, or null. */
    protected Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue, so a later call sees
        // the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class and brings it up. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> cls) {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] found = new Intent[1];
        boolean ok = waitFor(() -> {
            Intent i;
            // Drains the queue on each poll: intents for other classes are thrown away and are
            // gone for later calls too.
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 15000);
        // Fails the test after 15 seconds instead of returning null.
        assertTrue("expected " + cls.getSimpleName() + " to start", ok);
        // Builds the activity from the app's own intent, so its extras reach onCreate just as they
        // would on a device.
        return launch(cls, found[0]);
    }

    protected void click(View view) {
        // One second of app time passes before every tap, so two quick taps from a test never fall
        // inside the app's repeat-tap window.
        advance(1000); // past the app's double-tap guards
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue("not clickable: " + view, view.performClick());
        // Handles whatever the click posted before the next step checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        click(current.findViewById(id));
    }

    protected void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected boolean waitForToast(String text) {
        // Compares with the latest toast only, so an earlier toast with the same text also
        // satisfies it.
        return waitFor(() -> text.equals(toast()), 15000);
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps until a new dialog shows: what it lists may still be on its way (the app toasts then). */
    protected void tapForDialog(Runnable tap) {
        // Compared by identity: a new dialog is any dialog object other than this one.
        Dialog before = latestDialog();
        assertTrue(waitFor(() -> {
            // Taps again on every poll until a new dialog appears, because the first tap may only
            // bring a toast while the list is still loading.
            if (latestDialog() == before) tap.run();
            return latestDialog() != before;
        }, 15000));
    }

    /** Every visible text below the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out; nonempty ones are listed depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The first visible view below root that shows exactly this text. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // The text must match exactly; a substring does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected List<String> screenTexts() {
        // Starts at the decor view, so toolbar and content texts are both included.
        return texts(current.getWindow().getDecorView());
    }

    /** Logs in through the real login screen and brings up the tabs once the home tab chose a room. */
    protected com.jalvitix.communitymanagement.activity.main.MainActivityByTab loginAs(String account, String password) {
        launch(com.jalvitix.communitymanagement.activity.login.UserLoginActivity.class);
        // The agreement box is ticked only when it is unticked, because performClick toggles it.
        android.widget.CheckBox agree = current.findViewById(R.id.iv_loginactivity_isread);
        if (!agree.isChecked()) agree.performClick();
        type(R.id.activity_login_account, account);
        type(R.id.activity_login_password, password);
        click(R.id.activity_login_button);
        // Fails if login does not start the tab activity within 15 seconds.
        com.jalvitix.communitymanagement.activity.main.MainActivityByTab main =
                follow(com.jalvitix.communitymanagement.activity.main.MainActivityByTab.class);
        // The wait result is ignored: for an account with no house, ROOMID never appears, the wait
        // takes all 15 seconds, and login carries on.
        waitFor(() -> main.getSharedPreferences("userInfo", 0).contains("ROOMID"), 15000);
        // Lets the replies that follow the room choice land before the test reads the home tab.
        settle();
        return main;
    }

    /** On the login screen (launched fresh), ticks the agreement, types the account and password and taps login. */
    protected void tryLogin(String account, String password) {
        launch(com.jalvitix.communitymanagement.activity.login.UserLoginActivity.class);
        android.widget.CheckBox agree = current.findViewById(R.id.iv_loginactivity_isread);
        if (!agree.isChecked()) agree.performClick();
        type(R.id.activity_login_account, account);
        type(R.id.activity_login_password, password);
        while (nextStarted() != null) ; // forget screens started earlier
        click(R.id.activity_login_button);
    }

    /**
     * Static, so System.out is wrapped only once per JVM and every later tap shares one growing
     * capture.
     */
    private static StringBuffer printed;

    /** Taps the view that makes the app ask for an SMS and returns the code the stand-in server
     *  issued to the phone (it prints "SMS phone code"; the last one printed for the phone). */
    protected String tapForSms(int id, String phone) {
        if (printed == null) {
            printed = new StringBuffer();
            final java.io.PrintStream out = System.out;
            // Copies each byte to the original stream and also appends it as a char to printed;
            // the true flag flushes on each println.
            System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    printed.append((char) b);
                }
            }, true));
        }
        // Keeps codes printed before this tap, even for the same phone, out of the search.
        int from = printed.length(); // only what this tap made the server send
        click(id);
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("SMS " + phone + " (\\w+)");
        String[] code = new String[1];
        assertTrue("no SMS for " + phone, waitFor(() -> {
            // Scans everything printed since the tap and keeps the last match, so a resent code
            // replaces an earlier one.
            for (java.util.regex.Matcher m = p.matcher(printed.substring(from)); m.find(); ) code[0] = m.group(1);
            return code[0] != null;
        }, 15000));
        return code[0];
    }

    /** Registers an account through the real screens (login, register, SMS code) and ends on the login screen. */
    protected void register(String account, String password, String phone) {
        launch(com.jalvitix.communitymanagement.activity.login.UserLoginActivity.class);
        click(R.id.activitylogin_user_reg);
        follow(com.jalvitix.communitymanagement.activity.login.UserRegisterActivity.class);
        type(R.id.username, account);
        type(R.id.password, password);
        // The Next button must stay disabled until a phone number is typed.
        assertTrue("Next enabled without a phone", !current.findViewById(R.id.user_reg_next).isEnabled());
        type(R.id.phone_num, phone);
        assertTrue("Next disabled", current.findViewById(R.id.user_reg_next).isEnabled());
        // Ticked without a check of its state, which relies on a freshly launched register screen
        // starting unticked.
        current.findViewById(R.id.reg_activity_isread).performClick();
        // The code request is made by the Next tap itself, which also opens the next step checked
        // by follow.
        String code = tapForSms(R.id.user_reg_next, phone);
        follow(com.jalvitix.communitymanagement.activity.login.UserRegisterNextActivity.class);
        type(R.id.captcha, code);
        click(R.id.user_reg);
        // Ends with current set to the login screen that registration returns to.
        follow(com.jalvitix.communitymanagement.activity.login.UserLoginActivity.class);
    }

    /** Hands the result a finished activity set back to the one that started it for a result, as Android does. */
    protected void deliverResult(Activity caller, Activity finished) {
        org.robolectric.shadows.ShadowActivity s = shadowOf(finished);
        // The finished activity's own intent is passed as the request intent; Robolectric matches
        // it against the intents the caller started for a result, and the caller's
        // onActivityResult then runs.
        shadowOf(caller).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger from the view's middle by dy pixels (down when positive), as a pull or a scroll. */
    protected void drag(View view, float dy) {
        // Touch points are relative to the view's own bounds: its centre, then shifted down by dy.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            // 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE: one down at i =
            // 0, moves for i = 1 to 10, and an up at i = 11.
            int action = i == 0 ? 0 : i == 11 ? 1 : 2; // down, moves, up
            // Every event shares the down time t, and y rises in steps of dy/10 until i = 10; with
            // dy = 300, i = 4 gives y + 120, and i = 10 and 11 both give y + 300.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action, x, y + dy * Math.min(i, 10) / 10, 0));
            // 16 ms between events, but 500 ms before the up, so the lift happens with no
            // velocity.
            advance(i == 10 ? 500 : 16); // rest before lifting: no fling
        }
        // Gives animations started by the release time to finish.
        advance(1000);
    }

    /**
     * The default zone in force before afternoon() changed it; null means nothing needs restoring.
     */
    private TimeZone zone;

    /** Sets the time zone in which it is now 16 o'clock (17 at a turn of the hour): a 12-hour clock shows 04. */
    protected void afternoon() {
        zone = TimeZone.getDefault();
        // Hours to add to UTC to reach 16: at 03 UTC (16 - 3 + 24) % 24 = 13, and at 20 UTC it is
        // 20.
        int offset = (16 - OffsetDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
        // Offsets above 14 become negative, keeping within the range ZoneOffset allows: 20 becomes
        // -4, and 20:xx UTC minus 4 is 16:xx. If UTC turns to the next hour between the two calls,
        // local time reads 17.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
    }

    /** Puts back the time zone and the stand-in server's own answers after each test. */
    @org.junit.After
    public void restoreZoneAndAnswers() {
        if (zone != null) TimeZone.setDefault(zone);
        // Answers that a test put into ANSWERS are removed, so the next test gets the server's
        // defaults.
        StandInServer.ANSWERS.clear();
    }

    /** The app clock starts afresh in every test, but the tap guard remembers the last test's taps: forget them. */
    @org.junit.Before
    public void forgetEarlierTaps() throws Exception {
        // Read from a static field (the reflective set below passes no instance), so it outlives
        // the app clock, which restarts with every test.
        java.lang.reflect.Field last = com.jalvitix.communitymanagement.activity.util.ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Sets the guard's last tap to a negative time before any tap in this test.
        last.setLong(null, -500);
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
    protected void tapDialogButton(int which) {
        // Goes through click, so the one-second advance and the clickable check apply to dialog
        // buttons too.
        click(((AlertDialog) latestDialog()).getButton(which));
    }

    /** Taps the item at this position in the list of the dialog shown last. */
    protected void tapDialogListItem(int position) {
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, position, position);
    }

    /** Taps a row of a list view, past the app's double-tap guards. */
    protected void tapListRow(View row) {
        // Only works when the row's direct parent is the ListView.
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick bypasses click(), so the one-second advance is done here.
        advance(1000);
        list.performItemClick(row, position, position);
    }

    /** The first child of the group (a list row, a grid tile) that shows this text, or null. */
    public static View childShowing(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Returns the direct child that contains the match, not the matching text view, so the
            // tap lands on the whole row or tile.
            if (findText(group.getChildAt(i), text) != null) return group.getChildAt(i);
        }
        return null;
    }

    /** The text of the view with this id inside a list row (or any view). */
    public static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Writes a small PNG picture under this name into the app's cache folder, as a photo on the phone. */
    protected static File pictureFile(String name) throws IOException {
        // Stored in the app's cache directory under Robolectric's application, so the app can read
        // the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Fixed bytes written in one go, so the picture is the same in every run.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        return file;
    }

    /** A content provider of the phone (contacts, media store) that only answers queries: subclasses give query. */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Reports a successful create so the provider can be registered.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // No write or type operation is supported: every one of them returns null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Home tab → smart-door hub (智能门禁), once its tiles are laid out. */
    protected ActivitySmartDoor openSmartDoorHub() {
        // Expects current to be the tab activity showing the home tab.
        click(R.id.tv_fragmentdoorbell_smartdoor);
        ActivitySmartDoor hub = follow(ActivitySmartDoor.class);
        RecyclerView grid = hub.findViewById(R.id.rv_activitysmartdoor);
        assertTrue("tiles", waitFor(() -> {
            // App time moves on 20 ms on each poll so the delayed layout of the grid can run.
            advance(20);
            return grid.getChildCount() > 0;
        }, 15000));
        return hub;
    }

    /** Me tab → settings. */
    protected SettingActivity openSettings(MainActivityByTab main) {
        // The fourth tab of tab_layout, reached by child index.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3));
        // The settings entry on that tab has the id messages.
        click(R.id.messages);
        return follow(SettingActivity.class);
    }

    /** On My houses: Add house, the area wheel, the community search, name, SMS code and bind; back on My houses. */
    protected void addHouse(String keyword, String name, String phone) {
        // Must be called while current is My houses; that screen receives the result at the end.
        ActivityMyHouse houses = (ActivityMyHouse) current;
        click(R.id.add_house);
        ActivityAddMyHouse add = follow(ActivityAddMyHouse.class);
        // Lets the add-house screen's first requests finish before the area picker is opened.
        settle();
        click(R.id.province_city_county_choose);
        // Accepts the wheel's default choice, which the next line checks is the expected area.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("江苏省 南京市 玄武区", text(R.id.province_city_county_name));
        click(R.id.community_choose_name);
        Dialog search = latestDialog();
        EditText key = search.findViewById(R.id.community_keyword);
        // A one-character keyword must be refused with a toast before the full keyword is
        // searched.
        key.setText(keyword.substring(0, 1));
        click(search.findViewById(R.id.community_search));
        assertEquals("小区关键字至少两位！", toast());
        key.setText(keyword);
        click(search.findViewById(R.id.community_search));
        ListView found = search.findViewById(R.id.listview);
        // A non-null adapter is the sign that the search reply has arrived.
        assertTrue("communities", waitFor(() -> found.getAdapter() != null, 15000));
        // Always picks the first community found.
        found.performItemClick(null, 0, 0);
        click(search.findViewById(R.id.bt_right_dialog));
        type(R.id.user_name_input, name);
        type(R.id.activity_sms_yzm, tapForSms(R.id.btn_getCode, phone));
        click(R.id.account_bind_person);
        assertTrue(waitForToast("绑定成功！"));
        // Binding is followed by a login again; the house list held by UserManage filling up marks
        // that it has finished.
        assertTrue("re-login", waitFor(() -> !UserManage.getInstance().getComplexMapList(add).isEmpty(), 15000));
        deliverResult(houses, add);
        // Makes later id lookups search My houses again.
        current = houses;
    }

    /**
     * Accounts already registered and bound on this class's server; startServer empties it.
     */
    private static final Set<String> boundResidents = new HashSet<>();

    /** Logs in as a resident's own account, registered and bound to its estate through the app once per server. */
    protected MainActivityByTab loginAsResident(String account, String phone, String name, String keyword) {
        // Clears the stored user so the login screen starts signed out.
        UserManage.getInstance().clearUserInfo(RuntimeEnvironment.getApplication()); // signed out
        // Set.add returns true only the first time, so registration and binding run once per
        // account and server, and later calls only log in.
        if (boundResidents.add(account)) {
            register(account, "pass123", phone);
            loginAs(account, "pass123");
            click(R.id.fragment_top);
            follow(ActivityMyHouse.class);
            addHouse(keyword, name, phone);
        }
        return loginAs(account, "pass123");
    }
}

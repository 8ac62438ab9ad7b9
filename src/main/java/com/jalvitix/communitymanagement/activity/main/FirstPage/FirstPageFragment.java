/*
 * Drives the home tab of the community app: it loads the user's rooms, confirms the chosen
 * community with the server, then fetches online door devices, callable center devices and
 * announcements, and registers Rong IM and call listeners so that incoming calls open the call
 * screen and are added to a saved call history. Every server request follows one pattern: a sorted
 * TreeMap of parameters is signed through RequestSigner, turned into a JsonObject and sent with an
 * rx Subscriber whose onNext casts the reply and handles it. Buttons, the shake sensor, dialogs, a
 * sticky EventBus event and a shortcut broadcast all lead into the Handler, whose message codes
 * store the selected room, device, community or caller and start door opening. The lists
 * openableDevices and callableDevices and the flag noRoomSelected are filled from responses and
 * read by the click and shake paths, so those paths only offer doors and callers after the
 * queryAllRooms chain has answered.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.SharedPrefs;
import com.jalvitix.communitymanagement.util.permission.PermissionUtils;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.dialog.DialogHelper;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityNewsList;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivitySmartDoor;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityMyHouse;
import com.jalvitix.communitymanagement.activity.model.StringWrapper;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;
import com.jalvitix.communitymanagement.activity.net.api.PrimaryApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;
import com.jalvitix.communitymanagement.activity.view.ScrollTextView;
import com.jalvitix.communitymanagement.activity.view.tab.BaseFragment;
import com.jalvitix.communitymanagement.activity.view.tab.TabPageHost;

import io.rong.callkit.RongCallModule;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.droidsonroids.gif.GifImageView;

/**
 * 首页——门铃通知
 */

public class FirstPageFragment extends BaseFragment implements TabPageHost {

    private static final String TAG = "FirstPageFragment";//打印TAG
    public static final Logger LOG = LoggerFactory.getLogger(FirstPageFragment.class);

    /**
     * rpbOpen and the three GIF views below share one slot: handler case 8 hides rpbOpen and shows
     * rpbOpening, the openDoor reply swaps rpbOpening for rpbOpenSuccess or rpbOpenFail, and a
     * 5000 ms delayed runnable hides that GIF and shows rpbOpen again.
     */
    @BindView(R.id.rpb_open)
    ImageButton rpbOpen;//进门的按钮
    @BindView(R.id.rpb_open_success)
    GifImageView rpbOpenSuccess;
    @BindView(R.id.rpb_open_fail)
    GifImageView rpbOpenFail;
    @BindView(R.id.rpb_opening)
    GifImageView rpbOpening;
    /**
     * Receives the numbered announcement titles that loadNotices joins into one string.
     */
    @BindView(R.id.tv_notice)
    ScrollTextView tvNotice;//滚动的内容
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    /**
     * Pages through imageUrls with ImagePagerAdapter; loadNotices sets its adapter, play delay and
     * hint dots.
     */
    @BindView(R.id.doorbell_notic_viewpager)
    RollPagerView doorbellNoticViewpager;
    /**
     * Hidden by loadNotices when the announcement list comes back empty.
     */
    @BindView(R.id.v_fragmentdoorbell_point)
    View vFragmentdoorbellPoint;
    /**
     * This layout, the smart door layout, the member layout and rpbOpen are made clickable or not
     * by queryAllRooms, and viewOnClick checks isClickable() before acting on them.
     */
    @BindView(R.id.tv_fragmentdoorbell_communitynotification)
    LinearLayout tvFragmentdoorbellCommunitynotification;
    @BindView(R.id.tv_fragmentdoorbell_smartdoor)
    LinearLayout tvFragmentdoorbellSmartdoor;
    @BindView(R.id.tv_member_manager)
    LinearLayout tvMemberManager;

    /**
     * Scratch fields rewritten by every request builder just before its call; each builder reads
     * them only within its own body.
     */
    private String requestJson;
    private JsonObject requestBody;
    /**
     * Reused by viewOnClick for each screen it starts, so it always holds the last navigation
     * intent.
     */
    private Intent intent = new Intent(Intent.ACTION_VIEW);
    /**
     * The three clients stay null until onCreateView sets them; the request methods return early
     * while jsonApi is null.
     */
    private ObjectApiClient jsonApi = null;
    private PrimaryApiClient apiService = null;
    private PairApiClient appHttpClient = null;
    private RequestSigner requestSigner = new RequestSigner();
    /**
     * Set to the size of the last announcement list; zero hides the notice dot.
     */
    private int noticeCount = 0;
    private String noticeText;
    /**
     * Holds downloaded pager images keyed by their URL; its limit and sizeOf are both in bytes.
     */
    private LruCache<String, Bitmap> bitmapCache;//滚动内容的缓存
    /**
     * The pager shows one page per entry, and each entry is both the download address and the
     * cache key.
     */
    public List<String> imageUrls = new ArrayList<>();//保存图片路径
    /**
     * complexId and complexName are stored by handler case 5 and read by case 4, so case 5 must
     * arrive first.
     */
    private String complexId;
    private String complexName;
    /**
     * Only devices whose onlineStatus is ONLINE are kept here; the door dialog is offered only
     * when it is non-empty.
     */
    private List<JsonObject> openableDevices = new ArrayList<>();
    /**
     * Replaced with the full room array each time queryAllRooms gets a non-empty success reply.
     */
    private List<JsonObject> roomList = new ArrayList<>();
    /**
     * Filled by loadCallableDevices; member management shows the caller dialog only when it has
     * entries.
     */
    private List<JsonObject> callableDevices = new ArrayList<>();
    /**
     * Set by handler case 2 and read by case 1; an empty string means no room was chosen.
     */
    private String selectedRoomId = "";
    /**
     * Set by handler case 9 and used by case 8 as the device to open.
     */
    private String selectedDeviceId = "";
    /**
     * rongUserId and rongToken come from the connectRongIM reply; the token is also saved to
     * preferences.
     */
    public String rongUserId;
    private String rongToken;
    /**
     * Stored by handler case 7 from the dialog's bundle.
     */
    private String callerId;

    /**
     * True when the saved property list is empty; every action path compares it with equals(false)
     * before doing anything.
     */
    private Boolean noRoomSelected = false;

    /**
     * Door id for shortcut opening, written by the sticky EventBus event and by the shortcut
     * broadcast; only handler case 3 opens it.
     */
    private String shortcutDoorId;
    /**
     * Working copy of the saved call history; it is rebuilt from saved JSON before each new record
     * is appended.
     */
    private List<JsonObject> callHistory = new ArrayList<>();
    private String callHistoryJson;

    /**
     * Assigned only when the shake setting is on, and unregistered in onDestroy under the same
     * test.
     */
    private SensorManager sensorManager;

    /**
     * Binds views, asks for permissions, builds the cache and clients, starts the Rong connection,
     * optionally listens for shakes, then either loads rooms or resets the saved location when the
     * property list is empty, and finally registers for EventBus events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_first_page_hatch, container, false);

        // ButterKnife 事件绑定主函数
        ButterKnife.bind(this, view);

        // 申请权限
        if (!PermissionUtils.hasAllPermissions(getActivity())) {
            // 未获得用户的权限授予
            PermissionUtils.requestAllPermissions(getActivity());
        }

        //初始化缓存类
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // A quarter of the heap limit in bytes, e.g. a 268435456-byte limit gives a 67108864-byte
        // cache, matching sizeOf which counts bytes per bitmap.
        int maxSize = maxMemory / 4;
        // Without the sizeOf override LruCache would count entries, not bytes, and the byte-sized
        // limit would admit far too many bitmaps.
        bitmapCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            // getByteCount() measures the decoded pixels, e.g. a 600x400 ARGB_8888 bitmap counts
            // 960000 bytes.
            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        // appHttpClient and apiService share the same host resource; jsonApi uses a separate JSON
        // host resource.
        appHttpClient = PairApiClient.getInstance(getActivity().getString(R.string.ssy_app_host2020));
        jsonApi = ObjectApiClient.getInstance(getActivity().getString(R.string.ssy_json_host2020));
        apiService = PrimaryApiClient.getInstance(getActivity().getString(R.string.ssy_app_host2020));

        // Catches launcher shortcut install broadcasts to pick up an openDoorId extra.
        ShortCutBroadcastReceiver shortCutBroadcastReceiver = new ShortCutBroadcastReceiver();
        IntentFilter shortCutfilter = new IntentFilter();
        shortCutfilter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getContext().registerReceiver(shortCutBroadcastReceiver, shortCutfilter);

        connectRongIM();

        // getShakeEnabled returns an object compared with equals(true), so only an explicit true
        // registers the accelerometer listener.
        if (UserManage.getInstance().getShakeEnabled(getContext()).equals(true)) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }

        // A non-empty property list means the user already has property: the room query runs and
        // the action paths are unlocked.
        if (!UserManage.getInstance().getComplexMapList(getActivity()).equals("")) {
            noRoomSelected = false;
            queryAllRooms();
            connectRongIM();
        } else {
            // With no property the title prompts for a choice and the six saved location values
            // are cleared to empty strings, so later title concatenations yield an empty string.
            noRoomSelected = true;
            toolbarSourceTopText.setText("请选择房产");
            UserManage.getInstance().saveCommunityLocation(
                    getActivity(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "");
        }
        // 设置 EBus 事件的默认总线
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus registration from onCreateView is undone here; the sensor is unregistered only if
     * the shake setting still reads true, the same test used when registering.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (UserManage.getInstance().getShakeEnabled(getContext()).equals(true)) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * Request code 0 is the one the top bar click uses for ActivityMyHouse; a RESULT_OK return
     * repeats the property check from onCreateView so the page reloads for the new choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (!UserManage.getInstance().getComplexMapList(getActivity()).equals("")) {
                noRoomSelected = false;
                queryAllRooms();
                connectRongIM();
            } else {
                noRoomSelected = true;
                toolbarSourceTopText.setText("请选择房产");
                UserManage.getInstance().saveCommunityLocation(
                        getActivity(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "");
            }
        }
    }


    /**
     * Keeps the first bitmap stored for a URL; a later download for the same key is dropped rather
     * than replacing it.
     */
    private void cacheBitmap(String key, Bitmap bitmap) {
        if (getCachedBitmap(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

    /**
     * LruCache.get also marks the entry as recently used, so pages that are viewed survive
     * eviction longer.
     */
    private Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * Blocks on the network and must run off the main thread, as ImageLoadTask does; returns null
     * when the URL is malformed, the read fails or the stream cannot be decoded.
     */
    private Bitmap downloadBitmap(String urlString) {
        Bitmap bitmap = null;
        URL url = null;
        try {
            url = new URL(urlString);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each side, so a 1200x800 image decodes to 600x400 and
            // takes a quarter of the memory.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a full-size, center-cropped ImageView per page, taking the bitmap from the cache or
     * starting a background download.
     */
    private class ImagePagerAdapter extends StaticPagerAdapter {
        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            Bitmap bitmap = getCachedBitmap(imageUrls.get(position));
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                // On a cache miss the view is returned empty and filled when the task finishes;
                // each miss starts its own download, even for a URL already loading.
                new ImageLoadTask(view).execute(imageUrls.get(position));
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }

    /**
     * Downloads one URL in the background, caches a non-null result and hands it to the view on
     * the main thread.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Caching happens here, before onPostExecute, so a page rebuilt while the view is
            // being set already finds the bitmap.
            Bitmap bitmap = downloadBitmap(params[0]);
            if (bitmap != null) {
                cacheBitmap(params[0], bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Each case first returns when ClickGuard.isFastClick() is true, then most require
     * noRoomSelected to be false and the target view to be clickable; the toast wording differs
     * between the not-clickable and no-room cases.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.tv_fragmentdoorbell_smartdoor, R.id.rpb_open, R.id.tv_fragmentdoorbell_communitynotification, R.id.tv_notice, R.id.tv_member_manager, R.id.fragment_top})
    void viewOnClick(View view) {  // 点击绑定事件
        switch (view.getId()) {
            // With rooms and online doors the door dialog is shown and given handler, which is its
            // only route back into this fragment through the message codes handled below.
            case R.id.rpb_open:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (noRoomSelected.equals(false)) {
                    if (rpbOpen.isClickable()) {
                        if (openableDevices.isEmpty()) {
                            Toast.makeText(getContext(), "未查询到状态正常的门禁信息，请重新绑定房产或联系物业！", Toast.LENGTH_SHORT).show();
                        } else if (openableDevices.size() > 0) {
                            DialogHelper.showDoorSelectDialog(getActivity(), openableDevices, handler);
                        } else {
                            Toast.makeText(getContext(), "未查询到状态正常的门禁信息，请重新绑定房产或联系物业！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "暂不可用，请先选择房产！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "暂不可用，请选择房产！", Toast.LENGTH_SHORT).show();
                }
                break;
            // The community bar needs no property; ActivityMyHouse is started for result with
            // request code 0, which onActivityResult checks.
            case R.id.fragment_top:    // 点击社区
                if (ClickGuard.isFastClick()) {
                    return;
                }
                intent = new Intent(getContext(), ActivityMyHouse.class);
                startActivityForResult(intent, 0);
                break;
            // The scrolling notice opens the news list without checking any view's clickable flag,
            // unlike the news entry below.
            case R.id.tv_notice:    // 点击公告
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (noRoomSelected.equals(false)) {
                    intent = new Intent(getContext(), ActivityNewsList.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "暂不可用，请选择房产！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_fragmentdoorbell_communitynotification:    // 点击小区新闻
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (noRoomSelected.equals(false)) {
                    if (tvFragmentdoorbellCommunitynotification.isClickable()) {
                        intent = new Intent(getContext(), ActivityNewsList.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "暂不可用，请先选择房产！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "暂不可用，请选择房产！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the smart door screen once properties are loaded and the entry has been made
            // clickable.
            case R.id.tv_fragmentdoorbell_smartdoor:    // 点击智能门禁
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (noRoomSelected.equals(false)) {
                    if (tvFragmentdoorbellSmartdoor.isClickable()) {
                        intent = new Intent(getContext(), ActivitySmartDoor.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "暂不可用，请先选择房产！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "暂不可用，请选择房产！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Offers the center caller dialog over callableDevices, again passing handler so a
            // choice can come back as a message.
            case R.id.tv_member_manager:    // 点击成员管理
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (noRoomSelected.equals(false)) {
                    if (tvMemberManager.isClickable()) {
                        if (callableDevices.size() > 0) {
                            DialogHelper.showCenterCallerDialog(getActivity(), callableDevices, handler);
                        } else {
                            Toast.makeText(getContext(), "无可以呼叫的中心机！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "暂不可用，请先选择房产！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "暂不可用，请选择房产！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新房产标题并重新查询房产
     */
    public void refreshRoomTitle() {
        // Joins community, building and room names with no separator, e.g. "A", "B" and "101"
        // become "AB101", then reloads the rooms.
        toolbarSourceTopText.setText(UserManage.getInstance().getCommunityName(getContext()) + UserManage.getInstance().getBuildingName(getContext()) + UserManage.getInstance().getRoomName(getContext()));
        queryAllRooms();
    }

    /**
     * First step of the load chain: fetch all rooms, pick a default location when none is saved,
     * confirm the community, then fetch doors, callers and notices.
     */
    public void queryAllRooms() {
        if (jsonApi == null) {
            return;
        }
        // A TreeMap keeps keys in sorted order, so the map handed to the signer and the JSON sent
        // always list parameters in the same order.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("service", "user.room.query.all");
        params.put("apiVersion", "1.0");
        params.put("charset", "UTF-8");
        params.put("system", "IOS");
        params.put("productCode", "PROPERTY");
        // A 14-digit year-to-second string built from DateUtil; timestampForSec below is the same
        // moment in epoch milliseconds.
        params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        params.put("currentVersion", "1.0.0");
        params.put("token", CurrentSelection.getUserId());
        params.put("timestampForSec", System.currentTimeMillis());
        // The access key and the signing key are both read from string resources; only the access
        // key is placed in the request.
        params.put("accessKeyForSec", getString(R.string.public_key_develop));
        String privateKey = getString(R.string.private_key_develop);
        // The signature is computed over every other parameter and then added, so signatureForSec
        // is never part of its own input; on an exception only a stack trace is printed and the
        // request is sent without it.
        try {
            String signature = requestSigner.sign(privateKey, params);
            params.put("signatureForSec", signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The round trip through Gson turns the map into the JsonObject the client accepts; the
        // epoch milliseconds become a JSON number.
        requestJson = new Gson().toJson(params);
        JsonParser jsonParser = new JsonParser();
        requestBody = jsonParser.parse(requestJson).getAsJsonObject();

        jsonApi.submitOpenApiPayload(requestBody, new Subscriber() {
            @Override
            public void onNext(Object o) {
                JsonObject response = (JsonObject) o; //强制类型转换
                handleResponse(response);
            }

            public void handleResponse(JsonObject response) {
                LOG.info("getApplyList => onNext - 获取的数据为：", response);
                // Success is a resultCode whose string form is "0"; any other value falls to the
                // login-expired or generic error branches.
                if (response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
                    JsonArray resultArray = response.getAsJsonArray("returnObject");
                    Gson gson = new Gson();
                    TypeToken<List<JsonObject>> type = new TypeToken<List<JsonObject>>() {
                    };
                    List<JsonObject> jsonElements = gson.fromJson(resultArray.toString(), type.getType());
                    if (jsonElements.size() > 0) {
                        // A non-empty reply replaces roomList and unlocks the entry points; an
                        // empty one locks them and prompts for property.
                        roomList = jsonElements;
                        // An empty concatenated title means no location is saved yet, so the first
                        // room in the reply becomes the saved location.
                        String roomTitle = UserManage.getInstance().getCommunityName(getContext()) + UserManage.getInstance().getBuildingName(getContext()) + UserManage.getInstance().getRoomName(getContext());
                        if (roomTitle.equals("") || roomTitle.equals(null)) {
                            // Each field falls back to an empty string when its key is absent, so
                            // a partial room record still saves.
                            String communityId = jsonElements.get(0).has("estateId") ? jsonElements.get(0).get("estateId").getAsString() : "";
                            String communityName = jsonElements.get(0).has("estateName") ? jsonElements.get(0).get("estateName").getAsString() : "";
                            String buildingId = jsonElements.get(0).has("buildingId") ? jsonElements.get(0).get("buildingId").getAsString() : "";
                            String buildingName = jsonElements.get(0).has("buildingName") ? jsonElements.get(0).get("buildingName").getAsString() : "";
                            String roomId = jsonElements.get(0).has("id") ? jsonElements.get(0).get("id").getAsString() : "";
                            String roomNo = jsonElements.get(0).has("roomNo") ? jsonElements.get(0).get("roomNo").getAsString() : "";

                            UserManage.getInstance().saveCommunityLocation(
                                    getActivity(),
                                    communityId,
                                    communityName,
                                    buildingId,
                                    buildingName,
                                    roomId,
                                    roomNo);
                            toolbarSourceTopText.setText(UserManage.getInstance().getCommunityName(getContext()) + UserManage.getInstance().getBuildingName(getContext()) + UserManage.getInstance().getRoomName(getContext()));
                        } else {
                            toolbarSourceTopText.setText(UserManage.getInstance().getCommunityName(getContext()) + UserManage.getInstance().getBuildingName(getContext()) + UserManage.getInstance().getRoomName(getContext()));
                        }
                        // Second step: the saved community id is confirmed with the server, and
                        // only a confirmed reply loads callers, doors for the saved room and
                        // notices and registers the call listeners.
                        apiService.userLoginCheck(UserManage.getInstance().getCommunityId(getContext()), new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                JsonObject response = (JsonObject) o; //强制类型转换
                                handleResponse(response);
                            }

                            public void handleResponse(JsonObject response) {
                                LOG.info("getApplyList => onNext - 获取的数据为：", response);
                                // Either a message of "success" or a data value of "选择成功" counts
                                // as confirmed.
                                if (response.get("message").getAsString().equals("success") || response.get("data").getAsString().equals("选择成功")) {
                                    loadCallableDevices();
                                    queryFaceDoorList(UserManage.getInstance().getRoomId(getContext()));
                                    loadNotices();
                                    registerRongCallListener();
                                    registerVoIPCallListener();
                                } else {
                                    Toast.makeText(getContext(), "选择小区失败！", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                LOG.info("getApplyList => onCompleted - 数据请求完成");
                            }

                            @Override
                            public void onError(Throwable e) {
                                LOG.info("getApplyList => onError - 数据请求失败", e);
                            }
                        });
                        // The four entry points are unlocked as soon as rooms exist, before the
                        // community check replies, so the door button may answer with the
                        // no-device toast until queryFaceDoorList finishes.
                        tvFragmentdoorbellSmartdoor.setClickable(true);
                        tvFragmentdoorbellCommunitynotification.setClickable(true);
                        tvMemberManager.setClickable(true);
                        rpbOpen.setClickable(true);
                    } else {
                        Toast.makeText(getContext(), "您的账号下无房产信息，请选择房产！", Toast.LENGTH_SHORT).show();
                        toolbarSourceTopText.setText("请选择房产");
                        tvFragmentdoorbellSmartdoor.setClickable(false);
                        tvFragmentdoorbellCommunitynotification.setClickable(false);
                        tvMemberManager.setClickable(false);
                        rpbOpen.setClickable(false);
                    }
                } else if (response.has("errorMessage") && response.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                    Toast.makeText(getContext(), response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                    Intent login = new Intent(getActivity(), WelcomeActivity.class);
                    startActivity(login);
                    getActivity().finish();
                } else {
                    // Other failures show the server's errorMessage, or a generic failure text
                    // when it has none.
                    Toast.makeText(getContext(), response.has("errorMessage") ? response.get("errorMessage").getAsString() : "数据请求失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                LOG.info("getApplyList => onError - 数据请求失败", e);
            }
        });
    }

    /**
     * Installs a global incoming-call listener that is set again each time the community check
     * succeeds.
     */
    public void registerRongCallListener() {
        /**
         * 设置接收消息的监听器。
         */
        RongCallClient.setReceivedCallListener(new IRongReceivedCallListener() {

            /**
             * 有通话呼入
             *
             * @param callSession 通话实体
             */

            @Override
            public void onReceivedCall(RongCallSession callSession) {
                Log.d("devuser", "onReceivedCall" + callSession.getCallerUserId());
                // The call screen starts before the caller lookup, so an incoming call is shown
                // even when jsonApi is null and no record gets written.
                getActivity().startActivity(RongCallModule.createVoIPIntent(getActivity(), callSession, false));
                if (jsonApi == null) {
                    return;
                }
                // Same signed request pattern as queryAllRooms, adding the caller's Rong user id
                // so the server can name the caller.
                TreeMap<String, Object> params = new TreeMap<String, Object>();
                params.put("service", "callerDetail");
                params.put("rongUserId", callSession.getCallerUserId());
                params.put("apiVersion", "1.0");
                params.put("charset", "UTF-8");
                params.put("system", "IOS");
                params.put("productCode", "PROPERTY");
                params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
                params.put("currentVersion", "1.0.0");
                params.put("token", CurrentSelection.getUserId());
                params.put("timestampForSec", System.currentTimeMillis());
                params.put("accessKeyForSec", getString(R.string.public_key_develop));
                String privateKey = getString(R.string.private_key_develop);
                try {
                    String signature = requestSigner.sign(privateKey, params);
                    params.put("signatureForSec", signature);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                requestJson = new Gson().toJson(params);
                JsonParser jsonParser = new JsonParser();
                requestBody = jsonParser.parse(requestJson).getAsJsonObject();

                jsonApi.fetchCallerDetail(requestBody, new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        JsonObject response = (JsonObject) o; //强制类型转换
                        handleResponse(response);
                    }

                    public void handleResponse(JsonObject response) {
                        LOG.info("getApplyList => onNext - 获取的数据为：", response);
                        TreeMap<String, Object> recordFields = new TreeMap<>();
                        // The record type is chosen by comparing getMediaType() with "VIDEO" and
                        // "AUDIO", falling back to a plain incoming label otherwise.
                        if (callSession.getMediaType().equals("VIDEO")) {
                            recordFields.put("type", "视频呼入");
                        } else if (callSession.getMediaType().equals("AUDIO")) {
                            recordFields.put("type", "音频呼入");
                        } else {
                            recordFields.put("type", "呼入");
                        }
                        // The caller name is read from returnObject.callerName, and the time uses
                        // the same 14-digit format as request timestamps.
                        recordFields.put("name", response.get("returnObject").getAsJsonObject().get("callerName").getAsString());
                        recordFields.put("time", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));

                        Gson gson = new Gson();
                        // The TreeMap is turned into a JsonObject with keys name, time and type so
                        // it matches the objects already in the saved history.
                        JsonObject callRecord = new JsonParser().parse(gson.toJson(recordFields)).getAsJsonObject();

                        // With saved history the array is parsed, the new record appended and the
                        // whole list saved, e.g. [r1, r2] becomes [r1, r2, r3]; the list has no
                        // size cap.
                        if (UserManage.getInstance().hasCallRecord(getActivity())) {
                            callHistory.clear();
                            String savedRecords = UserManage.getInstance().getCallRecord(getActivity());
                            TypeToken<List<JsonObject>> type = new TypeToken<List<JsonObject>>() {
                            };
                            callHistory = gson.fromJson(savedRecords, type.getType());
                            callHistory.add(callRecord);
                            callHistoryJson = gson.toJson(callHistory);
                            UserManage.getInstance().saveCallRecord(getActivity(), callHistoryJson);
                        } else {
                            // Without saved history the list starts with this single record.
                            callHistory.clear();
                            callHistory.add(callRecord);
                            callHistoryJson = gson.toJson(callHistory);
                            UserManage.getInstance().saveCallRecord(getActivity(), callHistoryJson);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        LOG.info("getApplyList => onCompleted - 数据请求完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.info("getApplyList => onError - 数据请求失败", e);
                    }
                });
            }

            /**
             * 检查权限请求
             *
             * @param callSession 通话实体
             */
            @Override
            public void onCheckPermission(RongCallSession callSession) {
                Log.d("devuser", "onCheckPermission" + callSession.getCallerUserId());
            }

        });
    }

    /**
     * Registers a call listener whose callbacks are all empty, so connection, hang-up and media
     * events produce no action in this fragment.
     */
    public void registerVoIPCallListener() {
        /**
         * 设置接收 VoIP 消息的监听器。
         */
        RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {
            /**
             * 当通话接通时的回调。
             *
             * @param callSession 通话实体
             * @param localVideo  本地 camera 信息，如果是音频接听则为 null
             */

            @Override
            public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
            }

            /**
             * 通话结束时的回调。
             *
             * @param callSession 通话实体
             * @param reason      结束原因
             */

            @Override
            public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
            }

            /**
             * 拨打时的回调。
             *
             * @param callSession 通话实体
             * @param localVideo  本地 camera 信息，如果是音频拨打则为 null
             */

            @Override
            public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
            }

            /**
             * 通话中发生错误时的回调。
             *
             * @param errorCode 错误码
             */

            @Override
            public void onError(RongCallCommon.CallErrorCode errorCode) {
            }

            // Like the remaining callbacks, remote invite, ringing, join and leave events are
            // accepted and ignored.
            @Override
            public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
            }

            @Override
            public void onRemoteUserRinging(String userId) {
            }

            @Override
            public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
            }

            @Override
            public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
            }

            @Override
            public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
            }

            @Override
            public void onRemoteCameraDisabled(String userId, boolean muted) {
            }

            @Override
            public void onRemoteMicrophoneDisabled(String userId, boolean muted) {
            }

            /**
             * 网络状况之发送丢包率。
             *
             * @param bytesSent  已发送的数据包字节数。
             * @param packetLost 数据发送后的丢包率。
             */
            @Override
            public void onNetworkSendLost(int bytesSent, int packetLost) {
            }

            /**
             * 网络状况之接收丢包率。
             *
             * @param userId
             * @param lossRate 数据接收后的丢包率。
             */
            @Override
            public void onNetworkReceiveLost(String userId, int lossRate) {
            }

            /**
             * 声音提示之将要发送的音量提示。
             *
             * @param userId
             */
            @Override
            public void onAudioLevelSend(String userId) {
            }

            /**
             * 声音提示之收到音量提示。
             *
             * @param audioLevels (userId,audioLevel)
             */
            @Override
            public void onAudioLevelReceive(HashMap<String, String> audioLevels) {
            }

            /**
             * 首帧视频流的回调。
             *
             * @param userId
             * @param height 视频流像素高度。
             * @param width  视频流像素宽度。
             */
            @Override
            public void onFirstRemoteVideoFrame(String userId, int height, int width) {
            }

            // Video stream publish and unpublish events are also ignored.
            @Override
            public void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView remoteVideo) {
            }

            @Override
            public void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag) {
            }
        });
    }

    /**
     * Fetches the door devices for a room and keeps only the online ones in openableDevices.
     */
    public void queryFaceDoorList(String roomId) {
        if (jsonApi == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("service", "face.door.list.query");
        params.put("roomId", roomId);
        params.put("apiVersion", "1.0");
        params.put("charset", "UTF-8");
        params.put("system", "IOS");
        params.put("productCode", "PROPERTY");
        params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        params.put("currentVersion", "1.0.0");
        params.put("token", CurrentSelection.getUserId());
        params.put("timestampForSec", System.currentTimeMillis());
        params.put("accessKeyForSec", getString(R.string.public_key_develop));
        String privateKey = getString(R.string.private_key_develop);
        try {
            String signature = requestSigner.sign(privateKey, params);
            params.put("signatureForSec", signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestJson = new Gson().toJson(params);
        JsonParser jsonParser = new JsonParser();
        requestBody = jsonParser.parse(requestJson).getAsJsonObject();

        jsonApi.submitOpenApiBody(requestBody, new Subscriber() {
            @Override
            public void onNext(Object o) {
                JsonObject response = (JsonObject) o; //强制类型转换
                handleResponse(response);
            }

            public void handleResponse(JsonObject response) {
                LOG.info("getApplyList => onNext - 获取的数据为：", response);
                if (response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
                    // The list is cleared only on a successful reply, so a failed request leaves
                    // the previous doors in place.
                    openableDevices.clear();
                    JsonArray resultArray = response.getAsJsonArray("returnObject");
                    Gson gson = new Gson();
                    TypeToken<List<JsonObject>> type = new TypeToken<List<JsonObject>>() {
                    };
                    List<JsonObject> jsonElements = gson.fromJson(resultArray.toString(), type.getType());
                    int size = jsonElements.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // An entry is kept when onlineStatus is not JSON null and equals
                            // ONLINE, e.g. statuses ONLINE, OFFLINE and null keep only the first
                            // device.
                            if (!jsonElements.get(i).get("onlineStatus").isJsonNull() && jsonElements.get(i).get("onlineStatus").getAsString().equals("ONLINE")) {
                                openableDevices.add(jsonElements.get(i).getAsJsonObject());
                            }
                        }
                    }
                } else if (response.has("errorMessage") && response.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                    Toast.makeText(getContext(), response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                    Intent login = new Intent(getActivity(), WelcomeActivity.class);
                    startActivity(login);
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), response.has("errorMessage") ? response.get("errorMessage").getAsString() : "数据请求失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                LOG.info("getApplyList => onError - 数据请求失败", e);
            }
        });
    }

    /**
     * Requests announcements through appHttpClient, passing 1 and 8, and builds the scrolling
     * notice text and pager from the reply.
     */
    private void loadNotices() {
        appHttpClient.getAnnouncementList(1, 8, new Subscriber() {

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                LOG.info("getApplyList => onError - 数据请求失败", e);
            }

            @Override
            public void onNext(Object o) {
                JsonObject response = (JsonObject) o; //强制类型转换
                handleResponse(response);
            }

            public void handleResponse(JsonObject response) {
                // toString() gives the raw JSON text, so this matches a numeric 0 but not the
                // quoted string "0".
                if (response.has("code") && response.get("code").toString().equals("0")) {
                    JsonArray resultArray = response.getAsJsonArray("data");
                    Gson gson = new Gson();
                    TypeToken<List<JsonObject>> type = new TypeToken<List<JsonObject>>() {
                    };
                    List<JsonObject> jsonElements = gson.fromJson(resultArray.toString(), type.getType());
                    noticeCount = jsonElements.size();
                    if (noticeCount > 0) {
                        noticeText = "";
                        // Titles are numbered from their list position, e.g. titles "A" and "B"
                        // give "  1、A；  2、B；"; an entry without a title leaves a gap in the
                        // numbering.
                        for (int i = 0; i < noticeCount; i++) {
                            if (jsonElements.get(i).getAsJsonObject().has("title")) {
                                noticeText = noticeText + "  " + (i + 1) + "、" + jsonElements.get(i).getAsJsonObject().get("title").getAsString() + "；";
                            }
                        }
                    } else {
                        // An empty list hides the notice dot and leaves noticeText as it was
                        // before.
                        vFragmentdoorbellPoint.setVisibility(View.GONE);

                    }
                }
                // The text and pager setup below run for every reply, including failed ones, so
                // the pager is configured even when no notice was loaded.
                tvNotice.setText(noticeText);
                tvNotice.setSpeed(-3);
                // Pages advance every 3000 ms with a 500 ms transition.
                doorbellNoticViewpager.setPlayDelay(3000);
                doorbellNoticViewpager.setAnimationDurtion(500);
                doorbellNoticViewpager.setAdapter(new ImagePagerAdapter());
                doorbellNoticViewpager.setHintView(new ColorPointHintView(getContext(), Color.YELLOW, Color.WHITE));
                // A pager tap only toasts the page index.
                doorbellNoticViewpager.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Toast.makeText(getContext(), Integer.toString(position), Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });
    }

    /**
     * Sends the open command for one door; doorId must be a decimal number string, since
     * Long.parseLong throws NumberFormatException on null or other text before any request is
     * made.
     */
    public void openDoor(String doorId) {
        if (jsonApi == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("service", "face.user.open.door");
        params.put("deviceId", Long.parseLong(doorId));
        params.put("apiVersion", "1.0");
        params.put("charset", "UTF-8");
        params.put("system", "IOS");
        params.put("productCode", "PROPERTY");
        params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        params.put("currentVersion", "1.0.0");
        params.put("token", CurrentSelection.getUserId());
        params.put("timestampForSec", System.currentTimeMillis());
        params.put("accessKeyForSec", getString(R.string.public_key_develop));
        String privateKey = getString(R.string.private_key_develop);
        try {
            String signature = requestSigner.sign(privateKey, params);
            params.put("signatureForSec", signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestJson = new Gson().toJson(params);
        JsonParser jsonParser = new JsonParser();
        requestBody = jsonParser.parse(requestJson).getAsJsonObject();

        jsonApi.openDoor(requestBody, new Subscriber() {
            @Override
            public void onNext(Object o) {
                JsonObject response = (JsonObject) o; //强制类型转换
                handleResponse(response);
            }

            public void handleResponse(JsonObject response) {
                LOG.info("getApplyList => onNext - 获取的数据为：", response);
                // A success reply shows the success GIF for 5000 ms and then brings back the open
                // button.
                if (response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
                    rpbOpening.setVisibility(View.GONE);
                    rpbOpenSuccess.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            rpbOpenSuccess.setVisibility(View.GONE);
                            rpbOpen.setVisibility(View.VISIBLE);
                        }
                    }, 5000);
                } else if (response.has("errorMessage") && response.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                    Toast.makeText(getContext(), response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                    Intent login = new Intent(getActivity(), WelcomeActivity.class);
                    startActivity(login);
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), response.has("errorMessage") ? response.get("errorMessage").getAsString() : "数据请求失败！", Toast.LENGTH_SHORT).show();
                    rpbOpening.setVisibility(View.GONE);
                    rpbOpenFail.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            rpbOpenFail.setVisibility(View.GONE);
                            rpbOpen.setVisibility(View.VISIBLE);
                        }
                    }, 5000);
                }
            }

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            // A transport error takes the same fail-GIF path as a failure reply so the button is
            // always restored.
            @Override
            public void onError(Throwable e) {
                LOG.info("getApplyList => onError - 数据请求失败", e);
                rpbOpening.setVisibility(View.GONE);
                rpbOpenFail.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        rpbOpenFail.setVisibility(View.GONE);
                        rpbOpen.setVisibility(View.VISIBLE);
                    }
                }, 5000);
            }
        });
    }

    /**
     * Asks the server for this user's Rong token and user id, stores the token in preferences
     * under DEMO_TOKEN and connects RongIM with it.
     */
    public void connectRongIM() {
        if (jsonApi == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("service", "selfCaller");
        params.put("apiVersion", "1.0");
        params.put("charset", "UTF-8");
        params.put("system", "IOS");
        params.put("productCode", "PROPERTY");
        params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        params.put("currentVersion", "1.0.0");
        params.put("token", CurrentSelection.getUserId());
        params.put("timestampForSec", System.currentTimeMillis());
        params.put("accessKeyForSec", getString(R.string.public_key_develop));
        String privateKey = getString(R.string.private_key_develop);
        try {
            String signature = requestSigner.sign(privateKey, params);
            params.put("signatureForSec", signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestJson = new Gson().toJson(params);
        JsonParser jsonParser = new JsonParser();
        requestBody = jsonParser.parse(requestJson).getAsJsonObject();

        jsonApi.fetchOpenApiAnyAccept(requestBody, new Subscriber() {
            @Override
            public void onNext(Object o) {
                JsonObject response = (JsonObject) o; //强制类型转换
                handleResponse(response);
            }

            public void handleResponse(JsonObject response) {
                LOG.info("getApplyList => onNext - 获取的数据为：", response);
                // Both values come from returnObject; rongUserId is public so other code can read
                // the connected identity.
                rongToken = response.get("returnObject").getAsJsonObject().get("rongToken").getAsString();
                rongUserId = response.get("returnObject").getAsJsonObject().get("rongUserId").getAsString();
                SharedPrefs.getInstance().getPreferences().edit().putString("DEMO_TOKEN", rongToken).apply();

                // All three connection outcomes only log; nothing here retries or updates the UI.
                RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
                    /**
                     * Token 错误，可以从下面两点检查
                     * 1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
                     * 2.  token 对应的 appKey 和工程里设置的 appKey 是否一致
                     */

                    @Override
                    public void onTokenIncorrect() {
                        Log.e("ActivityMAin", "——tokenError—-");
                        System.out.println("connect1a:");
                    }

                    /**
                     * 连接融云成功
                     *
                     * @param userid 当前用户 id
                     */

                    @Override
                    public void onSuccess(String userid) {
                        System.out.println("connect2a:" + userid);
                        Log.e("ActivityMAin", "——onSuccess—-" + userid);
                    }

                    /**
                     * 连接融云失败
                     *
                     * @param errorCode 错误码，可到官网 查看错误码对应的注释
                     */

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        System.out.println("connect3a:");
                        Log.e("ActivityMAin", "——onError—-" + errorCode);
                    }
                });
            }

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                LOG.info("getApplyList => onError - 数据请求失败", e);
            }
        });

    }

    /**
     * Replaces callableDevices with the whole returnObject array, without a resultCode check or
     * any filtering.
     */
    public void loadCallableDevices() {
        if (jsonApi == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("service", "callableDeviceCenterCaller");
        params.put("apiVersion", "1.0");
        params.put("charset", "UTF-8");
        params.put("system", "IOS");
        params.put("productCode", "PROPERTY");
        params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        params.put("currentVersion", "1.0.0");
        params.put("token", CurrentSelection.getUserId());
        params.put("timestampForSec", System.currentTimeMillis());
        params.put("accessKeyForSec", getString(R.string.public_key_develop));
        String privateKey = getString(R.string.private_key_develop);
        try {
            String signature = requestSigner.sign(privateKey, params);
            params.put("signatureForSec", signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestJson = new Gson().toJson(params);
        JsonParser jsonParser = new JsonParser();
        requestBody = jsonParser.parse(requestJson).getAsJsonObject();

        jsonApi.fetchOpenApiAnyAccept(requestBody, new Subscriber() {
            @Override
            public void onNext(Object o) {
                JsonObject response = (JsonObject) o; //强制类型转换
                handleResponse(response);
            }

            public void handleResponse(JsonObject response) {
                LOG.info("getApplyList => onNext - 获取的数据为：", response);
                JsonArray resultArray = response.getAsJsonArray("returnObject");
                Gson gson = new Gson();
                TypeToken<List<JsonObject>> type = new TypeToken<List<JsonObject>>() {
                };
                callableDevices = gson.fromJson(resultArray.toString(), type.getType());
            }

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                LOG.info("getApplyList => onError - 数据请求失败", e);
            }
        });

    }

    /**
     * Required by the tab base class; loading is driven from onCreateView and the handler instead.
     */
    @Override
    public void loadData() {

    }

    /**
     * Sticky delivery means an event posted before registration in onCreateView still arrives;
     * removing it stops a second delivery, and a non-null value posts message 3 to open that door.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStringEvent(StringWrapper sw) {
        shortcutDoorId = sw.getValue();
        EventBus.getDefault().removeStickyEvent(sw);
        if (shortcutDoorId != null) handler.sendEmptyMessage(3);
    }

    /**
     * Nothing runs when the tab is hidden; listeners and the sensor stay registered.
     */
    @Override
    public void onTabHidden() {
    }

    /**
     * The tab host gets this same instance rather than a new fragment.
     */
    @Override
    public BaseFragment createFragment() {
        return this;
    }

    /**
     * Only stores the shortcut's door id; the door opens later when message 3 is handled.
     */
    public class ShortCutBroadcastReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")) {
                shortcutDoorId = intent.getStringExtra("openDoorId");
            }
        }
    }

    /**
     * Created with the fragment on the main thread, so every message runs on the UI thread and may
     * touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 reloads doors for the room stored by code 2, or toasts when no room is
                // stored.
                case 1:
                    if (!selectedRoomId.equals("")) {
                        queryFaceDoorList(selectedRoomId);
                    } else {
                        Toast.makeText(getContext(), "未选择门禁！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Code 2 stores the room id from the message bundle without loading anything.
                case 2:
                    Bundle roomBundle = msg.getData();
                    selectedRoomId = roomBundle.getString("roomId");
                    break;
                // Code 3 opens the shortcut door, so shortcutDoorId must hold a numeric id by
                // then.
                case 3:  // 快捷方式开门
                    openDoor(shortcutDoorId);
                    break;
                // Code 4 confirms the community stored by code 5 and, on success, records it in
                // CurrentSelection, reloads rooms and refreshes the title.
                case 4: // 选择小区
                    if (apiService == null) {
                        return;
                    }
                    apiService.userLoginCheck(complexId, new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            JsonObject response = (JsonObject) o; //强制类型转换
                            handleResponse(response);
                        }

                        public void handleResponse(JsonObject response) {
                            LOG.info("getApplyList => onNext - 获取的数据为：", response);
                            if (response.get("message").getAsString().equals("success") || response.get("data").getAsString().equals("选择成功")) {
                                CurrentSelection.setCommunityId(complexId);
                                CurrentSelection.setCommunityName(complexName);
                                queryAllRooms();
                                refreshRoomTitle();
                                Toast.makeText(getContext(), "选择小区成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "选择小区失败！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LOG.info("getApplyList => onError - 数据请求失败", e);
                        }
                    });
                    break;
                // Code 5 only stores the community id and name from the bundle for a later code 4.
                case 5:
                    Bundle complexBundle = msg.getData();
                    complexId = complexBundle.getString("complexMapListId");
                    complexName = complexBundle.getString("complexMapListName");
                    break;
                // Code 7 stores the chosen center caller id.
                case 7:  // 选择中心机
                    Bundle centerCallerBundle = msg.getData();
                    callerId = centerCallerBundle.getString("deviceCenterCallerId");
                    break;
                // Code 8 opens the device stored by code 9 and switches the button to the
                // in-progress GIF while the reply is awaited.
                case 8:  // 遥控开门
                    openDoor(selectedDeviceId);
                    rpbOpen.setVisibility(View.GONE);
                    rpbOpening.setVisibility(View.VISIBLE);
                    break;
                // Code 9 only stores the device id, so it must arrive before code 8.
                case 9:
                    Bundle deviceBundle = msg.getData();
                    selectedDeviceId = deviceBundle.getString("deviceId");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Treats a large reading on any one accelerometer axis as a shake and then follows the door
     * button's path, without the button's clickable check.
     */
    SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

// 人走路的时候会有轻微的抖动，那么我摇晃的时候肯定会有很明显的抖动，所以当三轴数据变化足够大时则认为是用户开始在摇晃。
            Log.e(TAG, "onSensorChanged");

            // 判断是否是加速度传感器的数据
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // 拿到x,y,z的数据
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // 利用新x,y,z来判断x,y,z变化程度是否够大来触发摇晃功能
                if (Math.abs(x) > 25.0f || Math.abs(y) > 25.0f || Math.abs(z) > 77.0f) {
                    // Shares ClickGuard with the button clicks, so a shake right after a click, or
                    // a burst of sensor events, returns early.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (noRoomSelected.equals(false)) {
                        if (openableDevices.isEmpty()) {
                            Toast.makeText(getContext(), "未查询到状态正常的门禁信息，请重新绑定房产或联系物业！", Toast.LENGTH_SHORT).show();
                        } else if (openableDevices.size() > 0) {
                            DialogHelper.showDoorSelectDialog(getActivity(), openableDevices, handler);
                        } else {
                            Toast.makeText(getContext(), "未查询到状态正常的门禁信息，请重新绑定房产或联系物业！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "暂不可用，请选择房产！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

        // Accuracy changes are ignored.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}

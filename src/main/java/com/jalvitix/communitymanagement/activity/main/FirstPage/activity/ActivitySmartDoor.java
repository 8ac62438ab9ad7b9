/*
 * Runs the door-access screen: it loads the user's rooms, their online doors and the user's owner
 * type, then shows a menu grid and door actions. onCreate signs and sends a person query for the
 * current room, and its callback sets ownerType from the entry whose phoneNo matches the user.
 * Either way, the callback then calls loadRoomList and loadDoorList. The room result fills rooms
 * and posts message 1, which builds the grid from ownerType. The door result appends ONLINE doors
 * to doors. The handler, which is shared with the adapter and the door dialog, stores a chosen
 * openDoorId (2), opens the door dialog (3), or pins a launcher shortcut for openDoorId (4).
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.adapter.TabApplicationRecycleAdapter;
import com.jalvitix.communitymanagement.activity.main.FirstPage.dialog.DialogHelper;
import com.jalvitix.communitymanagement.activity.main.MainActivityByTab;
import com.jalvitix.communitymanagement.activity.main.SecondPage.menu.MenuFactory;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.net.api.SimpleApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Describe 智能门禁
 */
public class ActivitySmartDoor extends BaseActivity {

    /**
     * Shared by all three request callbacks, which log under the same "getApplyList" tag.
     */
    public static final Logger log = LoggerFactory.getLogger(ActivitySmartDoor.class);

    @BindView(R.id.rv_activitysmartdoor)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.messages)
    LinearLayout messages;
    /**
     * Menu entries for the grid, rebuilt from ownerType each time message 1 is handled.
     */
    private List<Map<String, Object>> apps;
    /**
     * Signs each request's sorted parameter map; the result goes into "signatureForSec".
     */
    private RequestSigner signer = new RequestSigner();
    /**
     * Overwritten by every request built here, so it only ever holds the most recent request's
     * JSON.
     */
    private String requestJson;
    private JsonObject requestBody;
    private SimpleApiClient apiClient = null;
    private Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    /**
     * Replaced by the room list from loadRoomList and passed to the grid adapter when message 1 is
     * handled.
     */
    private List<JsonObject> rooms = new ArrayList<>();
    /**
     * Filled only by loadDoorList with doors whose onlineStatus is "ONLINE"; entries are appended
     * and never removed here.
     */
    private List<JsonObject> doors = new ArrayList<>();
    /**
     * Built once in onCreate; each loader returns early while it is null.
     */
    private ObjectApiClient httpClient = null;
    /**
     * Set by message 2 and read by message 4, so it stays null until a message 2 has been handled.
     */
    private String openDoorId;
    /**
     * Stays "" unless the person query returns an entry whose phoneNo matches the user, and that
     * value chooses the menu set in message 1.
     */
    private String ownerType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_smart_door);
        ButterKnife.bind(this);

        this.toolbarSourceTopText.setText("门禁管理");
        this.messages.setVisibility(View.INVISIBLE);
        if (rooms != null && rooms.size() != 0) {
            rooms.clear();
        }
        // If no client is returned, the method stops here, so no request is sent and the grid
        // never appears.
        this.httpClient = ObjectApiClient.getInstance(this.getApplicationContext().getString(R.string.ssy_json_host2020));
        if (this.httpClient == null) return;
        // A TreeMap keeps keys in String order, so the signer sees accessKeyForSec, apiVersion,
        // charset, currentVersion, productCode, roomId, service, system, timestamp,
        // timestampForSec, token.
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("service", "face.room.person.query");
        parameters.put("roomId", UserManage.getInstance().getRoomId(this));
        parameters.put("apiVersion", "1.0");
        parameters.put("charset", "UTF-8");
        parameters.put("system", "IOS");
        parameters.put("productCode", "PROPERTY");
        // timestamp is a formatted local time string, while timestampForSec below is epoch
        // milliseconds as a Long.
        parameters.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        parameters.put("currentVersion", "1.0.0");
        parameters.put("token", CurrentSelection.getUserId());
        parameters.put("timestampForSec", System.currentTimeMillis());
        parameters.put("accessKeyForSec", this.getString(R.string.public_key_develop));
        // sign value
        String privateKey = this.getString(R.string.private_key_develop);
        try {
            // The signature is computed before "signatureForSec" is put, so it never covers
            // itself. If signing throws, the request is still sent without this key.
            parameters.put("signatureForSec", signer.sign(privateKey, parameters));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // build request body
        this.requestJson = new Gson().toJson(parameters);
        // Round-trips through Gson to turn the map into a JsonObject; the Long timestamp becomes a
        // JSON number.
        this.requestBody = new JsonParser().parse(requestJson).getAsJsonObject();
        this.httpClient.submitOpenApiData(requestBody, new Subscriber() {
            @Override
            public void onCompleted() {
                log.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onNext(Object o) {
                // Assumes the client emits a JsonObject; any other type fails this cast.
                handleResponse((JsonObject) o);
            }

            @Override
            public void onError(Throwable e) {
                log.info("getApplyList => onError - 数据请求失败", e);
            }

            public void handleResponse(JsonObject response) {
                log.info("getApplyList => onNext - 获取的数据为：", response);
                // parse the response, then load rooms and doors
                if (response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
                    JsonArray infos = response.getAsJsonArray("returnObject");
                    List<JsonObject> persons = new Gson().fromJson(infos.toString(), new com.google.gson.reflect.TypeToken<List<JsonObject>>() {
                    }.getType());
                    for (int i = 0; i < persons.size(); i++) {
                        // Each person entry needs a non-null phoneNo, or getAsString throws. When
                        // several entries match, the last one's ownerType wins.
                        String phoneNo = persons.get(i).get("phoneNo").getAsString();
                        if (phoneNo.equals(UserManage.getInstance().getPhoneNo(getApplicationContext()))) {
                            ownerType = persons.get(i).get("ownerType").getAsString();
                        }
                    }
                    // ownerType is set before these loads start, so message 1, which is posted
                    // later by the room callback, reads the final value.
                    loadRoomList();
                    loadDoorList(UserManage.getInstance().getRoomId(getApplicationContext()));
                } else {
                    loadRoomList();
                    loadDoorList(UserManage.getInstance().getRoomId(getApplicationContext()));
                }
            }
        });
    }

    /**
     * @param view 点击返回上一页
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back})
    void viewOnClick(View view) {
        // Only the back control is bound to this handler.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly instead of passing through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A 3-column vertical grid; a fresh layout manager and adapter are set each
                    // time message 1 arrives.
                    recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, GridLayoutManager.VERTICAL, false));
                    apps = MenuFactory.getRoleMenus(ownerType);
                    TabApplicationRecycleAdapter adapter = new TabApplicationRecycleAdapter(ActivitySmartDoor.this, apps, rooms,handler);
                    recyclerView.setAdapter(adapter);
                    break;
                case 2:
                    // Message 2 carries the chosen door id in its Bundle under "openDoorId".
                    Bundle bundle = msg.getData();
                    openDoorId = bundle.getString("openDoorId");
                    break;
                case 3:
                    // doors is filled asynchronously, so a message 3 handled before the door
                    // response arrives finds an empty list and only shows the toast.
                    if (doors.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "未查询到状态正常的门禁信息，请重新绑定房产或联系物业！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (doors.size() > 0) {
                            DialogHelper.showDesktopDoorDialog(ActivitySmartDoor.this, doors, handler);
                        } else {
                            Toast.makeText(getApplicationContext(), "未查询到状态正常的门禁信息，请重新绑定房产或联系物业！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 4:
                    // Looks for an existing launcher favorite whose title equals openDoorId,
                    // because that id is also used as the shortcut label.
                    if (hasShortcut(ActivitySmartDoor.this, openDoorId)) {
                        Toast.makeText(getApplicationContext(), "已有相同的快捷方式！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
                            // If there is no ShortcutManager or pinning is unsupported, nothing
                            // happens and no toast is shown.
                            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                                Intent shortcutIntent = new Intent(getApplicationContext(), MainActivityByTab.class);
                                shortcutIntent.setAction(Intent.ACTION_VIEW);
                                shortcutIntent.putExtra("openDoorId", openDoorId);
                                // openDoorId serves as both the shortcut id and its short label;
                                // the shortcut opens MainActivityByTab with the id as an extra.
                                ShortcutInfo pinShortcutInfo =
                                        new ShortcutInfo.Builder(getApplicationContext(), openDoorId)
                                                .setIcon(Icon.createWithResource(getApplicationContext(), R.mipmap.applogo))
                                                .setShortLabel(openDoorId)
                                                .setIntent(shortcutIntent)
                                                .build();

                                Intent pinnedShortcutCallbackIntent =
                                        new Intent(getApplicationContext(), MainActivityByTab.class);
                                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                                // across requests and updates its extras.
                                PendingIntent successCallback = PendingIntent.getBroadcast(getApplicationContext(), 0,
                                        pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                // Pinning is asynchronous; the launcher asks the user, and the
                                // callback is sent only if the pin succeeds.
                                shortcutManager.requestPinShortcut(pinShortcutInfo,
                                        successCallback.getIntentSender());
                            }
                        } else {
                            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");// 设置添加属性
                            // 是否允许重复创建相同的快捷方式
                            addShortcutIntent.putExtra("duplicate", false);
                            // 设置快捷方式名称
                            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, openDoorId);
                            // 快捷方式图标
                            Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.applogo);
                            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                            // 点击快捷方式后的操作
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setClass(getApplicationContext(), MainActivityByTab.class);
                            // MainActivityByTab receives the door id through this extra when the
                            // shortcut is tapped.
                            intent.putExtra("openDoorId",openDoorId);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                            // The id is also put on the broadcast itself, in addition to the
                            // launch intent.
                            addShortcutIntent.putExtra("openDoorId", openDoorId);
                            // 发送广播
                            sendBroadcast(addShortcutIntent);
                            // Shown right after sending the broadcast, without any confirmation
                            // from the launcher.
                            Toast.makeText(getApplicationContext(), "添加成功！", Toast.LENGTH_SHORT).show();
                        }
                    }
                default:
                    break;
            }
            // Called once every case has run, after the switch.
            super.handleMessage(msg);
        }
    };

    /**
     * 查询所有的房产信息
     */
    public void loadRoomList() {
        // Sends the same signed envelope as onCreate but without roomId, asking for all of the
        // user's rooms.
        if (this.httpClient == null) return;
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("service", "user.room.query.all");
        parameters.put("apiVersion", "1.0");
        parameters.put("charset", "UTF-8");
        parameters.put("system", "IOS");
        parameters.put("productCode", "PROPERTY");
        parameters.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        parameters.put("currentVersion", "1.0.0");
        parameters.put("token", CurrentSelection.getUserId());
        parameters.put("timestampForSec", System.currentTimeMillis());
        parameters.put("accessKeyForSec", this.getString(R.string.public_key_develop));
        // sign value
        String privateKey = this.getString(R.string.private_key_develop);
        try {
            parameters.put("signatureForSec", signer.sign(privateKey, parameters));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // build request body
        this.requestJson = new Gson().toJson(parameters);
        this.requestBody = new JsonParser().parse(requestJson).getAsJsonObject();
        // Uses submitOpenApi, while the person query uses submitOpenApiData and the door query
        // uses submitOpenApiBody.
        this.httpClient.submitOpenApi(requestBody, new Subscriber() {
            @Override
            public void onCompleted() {
                log.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JsonObject) o);
            }

            @Override
            public void onError(Throwable e) {
                log.info("getApplyList => onError - 数据请求失败", e);
            }

            public void handleResponse(JsonObject response) {
                log.info("getApplyList => onNext - 获取的数据为：", response);
                // lets parse the response and update UI
                if (response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
                    JsonArray infos = response.getAsJsonArray("returnObject");
                    List<JsonObject> roomList = new Gson().fromJson(infos.toString(), new com.google.gson.reflect.TypeToken<List<JsonObject>>() {
                    }.getType());
                    // An empty list keeps the previous rooms and posts no message, so the grid is
                    // not built.
                    if (roomList.size() > 0) {
                        rooms = roomList;
                        // rooms is assigned before the message is posted, so the handler's adapter
                        // gets the new list.
                        handler.sendMessage(handler.obtainMessage(1));
                    } else {
                        Toast.makeText(getApplicationContext(), "您的账号下无房产信息，请选择房产！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (response.has("errorMessage")) {
                        // An expired login shows the server message, opens WelcomeActivity and
                        // closes this screen; other server errors only show a toast.
                        if (response.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                            Toast.makeText(ActivitySmartDoor.this, response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ActivitySmartDoor.this, WelcomeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "数据请求失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends a door-list query for the given room and collects that room's online doors into doors.
     */
    public void loadDoorList(String roomId) {
        if (this.httpClient == null) return;
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("service", "face.door.list.query");
        parameters.put("roomId", roomId);
        parameters.put("apiVersion", "1.0");
        parameters.put("charset", "UTF-8");
        parameters.put("system", "IOS");
        parameters.put("productCode", "PROPERTY");
        parameters.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        parameters.put("currentVersion", "1.0.0");
        parameters.put("token", CurrentSelection.getUserId());
        parameters.put("timestampForSec", System.currentTimeMillis());
        parameters.put("accessKeyForSec", this.getString(R.string.public_key_develop));
        // sign value
        String privateKey = this.getString(R.string.private_key_develop);
        try {
            parameters.put("signatureForSec", signer.sign(privateKey, parameters));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // build request body
        this.requestJson = new Gson().toJson(parameters);
        this.requestBody = new JsonParser().parse(requestJson).getAsJsonObject();
        this.httpClient.submitOpenApiBody(requestBody, new Subscriber() {
            @Override
            public void onCompleted() {
                log.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JsonObject) o);
            }

            @Override
            public void onError(Throwable e) {
                log.info("getApplyList => onError - 数据请求失败", e);
            }

            public void handleResponse(JsonObject response) {
                log.info("getApplyList => onNext - 获取的数据为：", response);
                // parse the response and keep the online doors
                if (response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
                    JsonArray infos = response.getAsJsonArray("returnObject");
                    List<JsonObject> doorList = new Gson().fromJson(infos.toString(), new com.google.gson.reflect.TypeToken<List<JsonObject>>() {
                    }.getType());
                    int size = doorList.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // Each entry must contain an onlineStatus key. A JSON-null status is
                            // skipped. For example, statuses ONLINE, null and OFFLINE add only the
                            // first door.
                            if (!doorList.get(i).get("onlineStatus").isJsonNull()) {
                                if (doorList.get(i).get("onlineStatus").getAsString().equals("ONLINE")) {
                                    doors.add(doorList.get(i));
                                }
                            }
                        }
                    }
                } else {
                    // Handles errors the same way as loadRoomList: an expired login goes to
                    // WelcomeActivity, and anything else shows a toast.
                    if (response.has("errorMessage")) {
                        if (response.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                            Toast.makeText(ActivitySmartDoor.this, response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ActivitySmartDoor.this, WelcomeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "数据请求失败！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Returns true when the launcher's favorites provider has at least one row whose title equals
     * the given title.
     */
    public boolean hasShortcut(Activity activity, String title) {
        // look up the launcher's favorites for a shortcut with this title
        String auth = findLauncherAuthority(activity, "com.android.launcher.permission.READ_SETTINGS");
        final Uri favoritesUri = Uri.parse("content://" + auth + "/favorites?notify=true");
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(title);
        // Only the "title" column is used as the filter, with one selection argument bound to
        // title.
        Cursor cursor = activity.getContentResolver().query(favoritesUri, new String[]{"title", "iconResource"}, "title=?", selectionArgs.toArray(new String[selectionArgs.size()]), null);

        // The cursor is closed on both the found and not-found paths before returning.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Scans installed packages' providers and returns the first authority whose read or write
     * permission equals the given one, or null if none matches or permission is null.
     */
    private String findLauncherAuthority(Context context, String permission) {
        if (permission == null) {
            return null;
        }
        final PackageManager pm = context.getPackageManager();
        final List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);

        if (packageInfos != null) {
            for (PackageInfo pInfo : packageInfos) {
                final ProviderInfo[] providerInfos = pInfo.providers;
                if (providerInfos != null) {
                    for (ProviderInfo providerInfo : providerInfos) {

                        // For each provider, readPermission is checked before writePermission, and
                        // package order follows getInstalledPackages.
                        if (permission.equals(providerInfo.readPermission)) return providerInfo.authority;
                        if (permission.equals(providerInfo.writePermission)) return providerInfo.authority;

                    }
                }
            }
        }

        return null;

    }
}

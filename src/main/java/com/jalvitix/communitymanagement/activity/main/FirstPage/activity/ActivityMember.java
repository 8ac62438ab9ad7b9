/*
 * Shows the people registered to the logged-in user's room, split into owner-side members and
 * tenants, and lets a master owner invite and delete them. queryRoomPersons sends a signed room
 * query, splits the reply into ownerRecords and tenantRecords, and takes the user's own ownerType
 * from the record whose phoneNo matches theirs; that type decides which tabs appear and which
 * face-info requests go out. Each face-info reply copies image fields onto its person record and
 * appends it to memberList or renterList; in master mode, once a list reaches the size of its
 * record list, loadMemberFaces starts downloads of face files not yet on disk. uiHandler connects
 * the steps: message 2 redraws the list, 3 and 4 run the delete flow, and 5 to 8 poll for complete
 * lists. onCreate, onActivityResult and a successful delete clear the record lists before querying
 * again, because the callbacks only append.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.dialog.DialogHelper;
import com.jalvitix.communitymanagement.activity.main.FirstPage.adapter.MemberListAdapter;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.net.api.PrimaryApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.download.ImageSaver;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 成员管理页
 */

public class ActivityMember extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(ActivityMember.class);

    /**
     * Placeholder image made visible whenever the list picked by a tab click or by message 2 turns
     * out empty; the list view is hidden at the same time.
     */
    @BindView(R.id.iv_activitymember_nothing)
    ImageView ivActivitymemberNothing;
    /**
     * Single list view shared by both tabs; each time a list is shown a new MemberListAdapter is
     * set on it rather than the old one being updated.
     */
    @BindView(R.id.list_member)
    ListView listMember;
    /**
     * Invite button; only the MASTER branch of the room query makes it visible, and the MEMBER and
     * TENANT branches hide it.
     */
    @BindView(R.id.tv_activitymember_invite)
    TextView tvActivitymemberInvite;
    /**
     * Owner-side tab; visible for MASTER and MEMBER users and hidden for TENANT users.
     */
    @BindView(R.id.tv_activitymember_folk)
    TextView tvActivitymemberFolk;
    /**
     * Tenant tab; visible for MASTER and TENANT users and hidden for MEMBER users.
     */
    @BindView(R.id.tv_activitymember_renter)
    TextView tvActivitymemberRenter;


    /**
     * Replaced by a fresh adapter each time memberList or renterList is shown, so it always wraps
     * the list that was chosen last.
     */
    private MemberListAdapter mAdapter;

    /**
     * Scratch value holding the size of whichever list was chosen last; it is read only right
     * after being set, to pick between the list and the placeholder.
     */
    private int count = 0;
    /**
     * Signs the sorted parameter map of the room query; only queryRoomPersons uses it.
     */
    private RequestSigner signer = new RequestSigner();
    /**
     * Scratch JSON text of the request being built; every request overwrites it just before the
     * call.
     */
    private String requestJsonString;
    /**
     * Scratch request body parsed back from requestJsonString; each request builds a new one, so
     * earlier in-flight requests are not affected by later writes.
     */
    private JsonObject requestBody;
    /**
     * Replaced by an explicit intent for ActivitySmartDoor on the query failure path before use.
     */
    private Intent viewIntent = new Intent(Intent.ACTION_VIEW);

    /**
     * Client for the signed open-API room query; created in onCreate, and queryRoomPersons returns
     * at once while it is null.
     */
    private ObjectApiClient jsonHttpService = null;
    /**
     * Client for face-info lookups and deletes; every request site returns early while it is null.
     */
    private PrimaryApiClient httpService = null;

    /**
     * Image fields of the latest face-info reply; each callback writes them and copies them onto
     * its record within the same call, so their values between callbacks carry no meaning.
     */
    private String faceImgUrl;
    private String faceImgStatus;
    private String faceImgStatusStr;

    /**
     * File name derived from the face URL in the MEMBER and TENANT branches, used to test for and
     * start the download.
     */
    private String faceFileName;
    private Boolean boolFlag;

    /**
     * Owner-side records with face fields added; in master mode one entry per owner record in
     * reply order, in MEMBER mode only the user's own record.
     */
    private List<JsonObject> memberList = new ArrayList<>();
    /**
     * Tenant records with face fields added; in master mode one entry per tenant record, in TENANT
     * mode only the user's own record.
     */
    private List<JsonObject> renterList = new ArrayList<>();

    /**
     * Empty until a queried record's phoneNo matches the logged-in user's; afterwards MASTER,
     * MEMBER or TENANT selects the branch in the query callback and the list message 2 shows.
     */
    private String ownerType = "";
    /**
     * Written by the query loops for each record and by message 3; message 4 sends whatever value
     * was written last.
     */
    private String personId = "";
    /**
     * Set only by message 3 from its Bundle and read by message 4 as the room of the person to
     * delete.
     */
    private String roomId = "";
    /**
     * Every queried record whose ownerType is not TENANT, in reply order; its size is the target
     * memberList must reach before faces load in master mode.
     */
    private List<JsonObject> ownerRecords = new ArrayList<>();
    /**
     * Every queried record whose ownerType is TENANT; its size is the target renterList must reach
     * before tenant faces load.
     */
    private List<JsonObject> tenantRecords = new ArrayList<>();
    /**
     * Records with a non-empty imgUrl collected by loadMemberFaces; that method only appends, and
     * entries stay until onCreate or onActivityResult clears the list.
     */
    private List<JsonObject> pendingFaceList = new ArrayList<>();

    private int retryCount = 0;

    /**
     * Binds the views, creates both API clients and starts the room query; the clients must exist
     * before queryRoomPersons, which returns without a request otherwise.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the page to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_member);
        // 绑定Activity
        ButterKnife.bind(this);

        // Each client is obtained for its own host string from resources: the JSON host for the
        // room query and the app host for face info and deletes.
        this.jsonHttpService = ObjectApiClient.getInstance(this.getApplicationContext().getString(R.string.ssy_json_host2020));
        this.httpService = PrimaryApiClient.getInstance(this.getApplicationContext().getString(R.string.ssy_app_host2020));

        // Starts from empty lists, since the query callbacks append to ownerRecords and
        // tenantRecords and loadMemberFaces appends to pendingFaceList.
        ownerRecords.clear();
        tenantRecords.clear();
        memberList.clear();
        renterList.clear();
        pendingFaceList.clear();

        // The room id comes from the stored login data, not from the launching intent.
        queryRoomPersons(UserManage.getInstance().getRoomId(this));
    }

    /**
     * Reloads the room after the invite page opened with request code 0 finishes with RESULT_OK;
     * any other code or result leaves the page as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // Clears the same five lists as onCreate so the new query rebuilds them from
                    // scratch instead of adding duplicates of earlier records.
                    ownerRecords.clear();
                    tenantRecords.clear();
                    memberList.clear();
                    renterList.clear();
                    pendingFaceList.clear();

                    queryRoomPersons(UserManage.getInstance().getRoomId(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles back, invite and the two tabs; the tabs only redraw from lists already filled by the
     * room query and send no request of their own.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_activitymember_back, R.id.tv_activitymember_invite, R.id.tv_activitymember_folk, R.id.tv_activitymember_renter})
    void viewOnClick(View view) {

        switch (view.getId()) {
            case R.id.iv_activitymember_back:
                // 页面销毁
                finish();
                break;
            // Opens ActivityAddMember; request code 0 is the one onActivityResult reacts to with a
            // reload.
            case R.id.tv_activitymember_invite: {
                Intent intent = new Intent(ActivityMember.this, ActivityAddMember.class);
                startActivityForResult(intent, 0);
            }
            break;
            // Shows memberList; if it is empty, for example because face replies have not arrived
            // yet, a toast appears and the placeholder replaces the list.
            case R.id.tv_activitymember_folk: {
                count = memberList.size();
                if (count > 0) {
                    listMember.setVisibility(View.VISIBLE);
                    // The adapter receives ownerType and uiHandler along with the list, so the
                    // rows are built with the user's role and can reach this page's handler.
                    mAdapter = new MemberListAdapter(ActivityMember.this, memberList, ownerType, uiHandler);
                    listMember.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                    listMember.setVisibility(View.GONE);
                    ivActivitymemberNothing.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Same as the owner tab but over renterList; an empty renterList shows the same toast
            // and placeholder.
            case R.id.tv_activitymember_renter: {
                count = renterList.size();
                if (count > 0) {
                    listMember.setVisibility(View.VISIBLE);
                    mAdapter = new MemberListAdapter(ActivityMember.this, renterList, ownerType, uiHandler);
                    listMember.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                    listMember.setVisibility(View.GONE);
                    ivActivitymemberNothing.setVisibility(View.VISIBLE);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 列表刷新、删除住户及头像加载的消息处理
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        // Dispatches on msg.what: 2 redraws the list, 3 stores the person picked for deletion and
        // opens the dialog, 4 sends the delete, and 5 to 8 poll until a face list is complete;
        // other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Redraw step posted by loadMemberFaces after faces are handled; it picks the list
                // from ownerType alone.
                case 2://获取列表
                    // A TENANT user sees renterList; the empty case shows a tenant-specific toast.
                    if (ownerType.equals("TENANT")) {
                        count = renterList.size();
                        if (count > 0) {
                            listMember.setVisibility(View.VISIBLE);
                            mAdapter = new MemberListAdapter(ActivityMember.this, renterList, ownerType, uiHandler);
                            listMember.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), "暂无租户居住", Toast.LENGTH_SHORT).show();
                            listMember.setVisibility(View.GONE);
                            ivActivitymemberNothing.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any ownerType other than TENANT, including MASTER and an empty string,
                        // shows memberList here, whichever list's faces produced the message.
                        count = memberList.size();
                        if (count > 0) {
                            mAdapter = new MemberListAdapter(ActivityMember.this, memberList, ownerType, uiHandler);
                            listMember.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                            listMember.setVisibility(View.GONE);
                            ivActivitymemberNothing.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Reads personId and roomId from the message Bundle into fields, where message 4
                // finds them, then opens the delete confirmation with this handler.
                case 3://从dialog中传过来的参数
                    Bundle data = msg.getData();
                    personId = data.getString("personId");
                    roomId = data.getString("roomId");
                    DialogHelper.showDeletePersonDialog(ActivityMember.this, personId, roomId, uiHandler);
                    break;
                // Sends the delete for the personId and roomId fields; if the room query has run
                // since message 3, personId holds the last id that query loop wrote.
                case 4: {//删除指定住户
                    if (httpService == null) return;
                    // A TreeMap orders the two keys alphabetically, so the body is always
                    // serialized as personId then roomId.
                    TreeMap<String, Object> sortedParams = new TreeMap<>();
                    sortedParams.put("personId", personId);
                    sortedParams.put("roomId", roomId);
                    requestJsonString = new Gson().toJson(sortedParams);
                    requestBody = new JsonParser().parse(requestJsonString).getAsJsonObject();
                    // The delete reply goes through handleResponse; a network error is only
                    // logged, with no toast and no reload.
                    httpService.delPersonOwner(requestBody, new Subscriber() {
                        @Override
                        public void onNext(Object data) {
                            handleResponse((JsonObject) data);
                        }

                        @Override
                        public void onCompleted() {
                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                        }

                        @Override
                        public void onError(Throwable error) {
                            LOG.info("getApplyList => onError - 数据请求失败", error);
                        }

                        public void handleResponse(JsonObject jsonObject) {

                            LOG.info("getApplyList => onNext - 获取的数据为：", jsonObject);

                            // Success needs message "success" and a data key; a reply without a
                            // message key makes get return null and the getAsString call throws.
                            if (jsonObject.get("message").getAsString().equals("success") && jsonObject.has("data")) {
                                // Only the record lists are cleared here; the MASTER, MEMBER and
                                // TENANT branches of the query callback clear the member and
                                // renter lists they rebuild.
                                ownerRecords.clear();
                                tenantRecords.clear();
                                // Reloads the same room from stored login data, so the deleted
                                // person disappears once the new query and face replies arrive.
                                queryRoomPersons(UserManage.getInstance().getRoomId(ActivityMember.this));
                                Toast.makeText(ActivityMember.this, "成员删除操作成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityMember.this, "成员删除操作失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
                case 5: {//加载户主图像
                    // Cases 5 and 6 poll once a second until every owner record has its face
                    // response, that is, until memberList reaches the size of ownerRecords. Each
                    // case re-posts the other, so exactly one poll message is pending at a time.
                    // A face fetch that fails or returns a non-success message still adds its
                    // record, without a face, so the sizes always come to match.
                    if (memberList.size() == ownerRecords.size()) {
                        loadMemberFaces(memberList, uiHandler);
                    } else {
                        uiHandler.sendEmptyMessageDelayed(6, 1000);
                    }
                }
                break;
                case 6: {//加载户主图像
                    if (memberList.size() == ownerRecords.size()) {
                        loadMemberFaces(memberList, uiHandler);
                    } else {
                        uiHandler.sendEmptyMessageDelayed(5, 1000);
                    }
                }
                break;
                // Cases 7 and 8 poll the same way as 5 and 6, comparing renterList with
                // tenantRecords; the tenant face callbacks post 7, or 8 in one branch, to start
                // the poll.
                case 7: {//加载租客图像
                    if (renterList.size() == tenantRecords.size()) {
                        loadMemberFaces(renterList, uiHandler);
                    } else {
                        uiHandler.sendEmptyMessageDelayed(8, 1000);
                    }
                }
                break;
                case 8: {//加载租客图像
                    if (renterList.size() == tenantRecords.size()) {
                        loadMemberFaces(renterList, uiHandler);
                    } else {
                        uiHandler.sendEmptyMessageDelayed(7, 1000);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * This and the following lifecycle overrides only call the superclass and add no behaviour.
     */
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

    /**
     * The back key finishes the page and reports the event as handled; every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断图像在本地是否存在，是否已下载
     */
    public boolean fileExists(String strFile) {
        // Returns true only when the path exists; any exception from building the File or checking
        // it yields false, so callers treat an unreadable path as not downloaded.
        boolean boolFile;
        try {
            boolFile = new File(strFile).exists();
        } catch (Exception e) {
            return false;
        }
        if (!boolFile) {
            return false;
        }
        return true;
    }

    /**
     * 处理查询到的小区成员列表
     *
     * @param userListJson
     */
    public void loadMemberFaces(List<JsonObject> userListJson, Handler uiHandler) {

        LOG.debug("userWithHeaderList:" + userListJson);
        // Walks the list once, collecting records with a face URL into pendingFaceList; downloads
        // start only when the last record is reached and itself has a URL. Example: URLs "", "a",
        // "" post message 2 for the first record and again for the last, and start no download,
        // because the last URL is empty.
        int m = 0, n = 0;
        for (m = 0; m < userListJson.size(); m++) {
            // Every record that reaches this method got an imgUrl property from a face callback,
            // set to an empty string when there was no usable face.
            String userImgUrl = userListJson.get(m).getAsJsonObject().get("imgUrl").getAsString();
            LOG.debug("m:" + m + ";" + userListJson.size());
            LOG.debug("userImgUrl:" + userImgUrl);
            // Records before the last only collect or request a redraw; all download work waits
            // for the last record.
            if (m != userListJson.size() - 1) {
                // String.equals(null) is false for any string, so this test passes exactly when
                // the URL is non-empty.
                if (!userImgUrl.equals(null) && !userImgUrl.equals("")) {
                    pendingFaceList.add(userListJson.get(m).getAsJsonObject());
                    LOG.debug("masterWithHeaderList：" + pendingFaceList);
                } else {
                    // One delayed redraw is posted per record without a URL, so a list with
                    // several such records queues several message 2 redraws.
                    uiHandler.sendEmptyMessageDelayed(2, 1000);
                }
            } else {

                // The last record decides whether downloads run: with a URL it is added and the
                // whole pending list is processed, without one only a redraw is posted.
                if (!userImgUrl.equals(null) && !userImgUrl.equals("")) {
                    pendingFaceList.add(userListJson.get(m).getAsJsonObject());
                    LOG.debug("非最后元素，头像地址不为空");
                    // The list has just received the last record, so its size is at least 1 here
                    // and the else branch below does not run.
                    if (pendingFaceList.size() > 0) {
                        // Walks every pending entry, including ones left from earlier calls, since
                        // pendingFaceList is not cleared here.
                        for (n = 0; n < pendingFaceList.size(); n++) {
                            LOG.debug("n:" + n + ";" + pendingFaceList.size());
                            // All pending entries but the last are downloaded with their index n;
                            // the last one uses the plain download and is the only one that posts
                            // a redraw when its file is already present.
                            if (n != pendingFaceList.size() - 1) {
                                String userImgUrl2 = pendingFaceList.get(n).getAsJsonObject().get("imgUrl").getAsString();
                                LOG.debug("userImgUrl2:" + userImgUrl2);
                                // The file name comes from the URL: the last "/" segment, cut
                                // before "Expires", minus one trailing character. Example:
                                // ".../p1.jpg?Expires=9&Signature=x" gives
                                // "p1.jpg?Expires=9&Signature=x", then "p1.jpg?", then "p1.jpg";
                                // without "Expires" the segment's own last character is dropped.
                                String[] faceStr = userImgUrl2.split("/");
                                String personFaceName = faceStr[faceStr.length - 1]; //得到图片名
                                personFaceName = personFaceName.split("Expires")[0];//分割签名和过期时间
                                personFaceName = personFaceName.substring(0, personFaceName.length() - 1);
                                // A face counts as downloaded when a file of that name exists in
                                // DCIM/Camera on external storage; an existing file is skipped
                                // with no message posted.
                                if (!fileExists(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + personFaceName)) {
                                    LOG.debug("personFaceName2：" + n + ";" + personFaceName);
                                    // The index n is passed along with the handler, so the
                                    // download of each entry is told apart from the others.
                                    ImageSaver.startDownloadIndexed(this, userImgUrl2, personFaceName, n, uiHandler);
                                }
                            } else {
                                // Same file-name steps as above, for the last pending entry.
                                String userImgUrl1 = pendingFaceList.get(n).getAsJsonObject().get("imgUrl").getAsString();
                                LOG.debug("userImgUrl1:" + userImgUrl1);
                                String[] faceStr1 = userImgUrl1.split("/");
                                String personFaceName1 = faceStr1[faceStr1.length - 1]; //得到图片名
                                personFaceName1 = personFaceName1.split("Expires")[0];//分割签名和过期时间
                                personFaceName1 = personFaceName1.substring(0, personFaceName1.length() - 1);

                                if (!fileExists(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + personFaceName1)) {
                                    LOG.debug("personFaceName1：" + n + ";" + personFaceName1);
                                    // When this last file is missing, no redraw is posted here;
                                    // the download receives uiHandler instead.
                                    ImageSaver.startDownload(this, userImgUrl1, personFaceName1, uiHandler);
                                } else {
                                    // With the last file already present, a redraw is posted after
                                    // one second.
                                    uiHandler.sendEmptyMessageDelayed(2, 1000);
                                }
                            }
                        }
                    } else {
                        uiHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                } else {
                    uiHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    }

    /**
     * 查询用户所属房间的人员
     *
     * @param roomIdNo
     */
    public void queryRoomPersons(String roomIdNo) {

        // Without the JSON client the method returns before any request, and the lists stay as
        // they are.
        if (jsonHttpService == null) return;

        // TreeMap keeps the keys in alphabetical order, which fixes the order in which the signer
        // sees the parameters and in which Gson writes them.
        TreeMap<String, Object> sortedParams = new TreeMap<>();
        sortedParams.put("service", "face.room.person.query");
        sortedParams.put("roomId", roomIdNo);
        sortedParams.put("apiVersion", "1.0");
        sortedParams.put("charset", "UTF-8");
        sortedParams.put("system", "IOS");
        sortedParams.put("productCode", "PROPERTY");
        // Two timestamps are sent: this one as 14 digits of year, month, day, hour, minute and
        // second, and timestampForSec below as epoch milliseconds.
        sortedParams.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        sortedParams.put("currentVersion", "1.0.0");
        sortedParams.put("token", CurrentSelection.getAccessToken());
        sortedParams.put("timestampForSec", System.currentTimeMillis());
        // The access key and the signing key both come from string resources.
        sortedParams.put("accessKeyForSec", getString(R.string.public_key_develop));

        // The signature covers every parameter above; if signing throws, the trace is printed and
        // the request is still sent, just without signatureForSec.
        try {
            String signature = signer.sign(getString(R.string.private_key_develop), sortedParams);
            // The signature is added after signing, so it is not part of the data it signs.
            sortedParams.put("signatureForSec", signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Round-trips the map through Gson text to get the JsonObject body the client takes; the
        // body keeps the TreeMap's key order.
        requestJsonString = new Gson().toJson(sortedParams);
        requestBody = new JsonParser().parse(requestJsonString).getAsJsonObject();
        // The reply is handled in onNext; onError only logs, leaving the lists as they were and
        // the page without a list.
        jsonHttpService.submitOpenApiData(requestBody, new Subscriber() {
            @Override
            public void onNext(Object data) {
                handleResponse((JsonObject) data);
            }

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable error) {
                LOG.info("getApplyList => onError - 数据请求失败", error);
            }

            // On resultCode "0" it splits the people, finds the user's role and sends face-info
            // requests for that role; any other reply shows the error and sends the user to
            // ActivitySmartDoor with login data cleared.
            public void handleResponse(JsonObject jsonObject) {

                LOG.info("getApplyList => onNext - 获取的数据为：", jsonObject);

                // has is checked first, so a reply without resultCode takes the failure path
                // instead of throwing.
                if (jsonObject.has("resultCode") && jsonObject.get("resultCode").getAsString().equals("0")) {
                    // returnObject is parsed into a list of JsonObject; each element goes into one
                    // of the two record lists as is, so later addProperty calls change the objects
                    // those lists hold.
                    JsonArray memberElement = jsonObject.getAsJsonArray("returnObject");
                    List<JsonObject> resultJson = new Gson().fromJson(memberElement.toString(), new TypeToken<List<JsonObject>>() {
                    }.getType());
                    // Any ownerType other than TENANT counts as owner side. The role check runs in
                    // both branches, so if several records share the user's phone, the last one in
                    // reply order sets ownerType.
                    for (int i = 0; i < resultJson.size(); i++) {
                        if (!resultJson.get(i).get("ownerType").getAsString().equals("TENANT")) {
                            ownerRecords.add(resultJson.get(i).getAsJsonObject());
                            if (resultJson.get(i).get("phoneNo").getAsString().equals(UserManage.getInstance().getPhoneNo(getApplicationContext())))
                                ownerType = resultJson.get(i).get("ownerType").getAsString();
                        } else {
                            tenantRecords.add(resultJson.get(i).getAsJsonObject());
                            if (resultJson.get(i).get("phoneNo").getAsString().equals(UserManage.getInstance().getPhoneNo(getApplicationContext())))
                                ownerType = resultJson.get(i).get("ownerType").getAsString();
                        }
                    }
                    LOG.debug("ownerType：" + ownerType);

                    // A master sees all three controls and gets one face-info request per owner
                    // record and per tenant record, all sent in one pass without waiting for
                    // replies.
                    if (ownerType.equals("MASTER")) {
                        tvActivitymemberFolk.setVisibility(View.VISIBLE);
                        tvActivitymemberRenter.setVisibility(View.VISIBLE);
                        tvActivitymemberInvite.setVisibility(View.VISIBLE);
                        // Cleared here because the face replies append; ownerRecords and
                        // tenantRecords were cleared by whoever started this query.
                        memberList.clear();
                        renterList.clear();
                        int m = 0, n = 0;
                        if (ownerRecords.size() > 0) {
                            for (m = 0; m < ownerRecords.size(); m++) {
                                // Each iteration captures its own record, so every face reply
                                // updates the person it was requested for, whatever order the
                                // replies arrive in.
                                JsonObject userRoomJson = ownerRecords.get(m).getAsJsonObject();
                                LOG.debug("遍历人头数：" + m + ";" + userRoomJson);
                                // The shared field is overwritten on each pass; after the loop it
                                // holds the id of the last record visited.
                                personId = userRoomJson.get("personId").getAsString();

                                // Only the reply for the last record checks whether memberList is
                                // complete; replies for earlier records just append.
                                if (m == ownerRecords.size() - 1) {
                                    // A null client ends the whole reply handler here, skipping
                                    // the remaining owner records and the tenant loop.
                                    if (httpService == null) return;
                                    TreeMap<String, Object> sortedParams = new TreeMap<>();
                                    sortedParams.put("personId", personId);

                                    requestJsonString = new Gson().toJson(sortedParams);
                                    requestBody = new JsonParser().parse(requestJsonString).getAsJsonObject();
                                    httpService.getImgInfoByPersonId(requestBody, new Subscriber() {
                                        @Override
                                        public void onNext(Object data) {
                                            handleResponse((JsonObject) data);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            LOG.info("getApplyList => onError - 数据请求失败", error);
                                            handleResponse(new JsonParser().parse("{\"message\":\"\"}").getAsJsonObject()); // shown as a failed fetch
                                        }

                                        // Appends its record to memberList exactly once on every
                                        // path, then either loads faces or starts polling.
                                        // Example: with 3 owners, if replies 0 and 2 arrive first,
                                        // size 2 of 3 posts 5; when reply 1 arrives, the next poll
                                        // sees 3 of 3 and loads faces.
                                        public void handleResponse(JsonObject jsonObject) {

                                            LOG.info("getApplyList => onNext - 获取的数据为：", jsonObject);
                                            LOG.debug("resultJson1：" + jsonObject);
                                            // A response whose message is "success" and that has
                                            // a data key adds this record with its face fields.
                                            // Any other response shows a toast and adds it with
                                            // an empty imgUrl.
                                            if (jsonObject.get("message").getAsString().equals("success") && jsonObject.has("data")) {
                                                // Face fields are copied only when data has all
                                                // three keys; if any is missing, the record gets
                                                // empty strings for all three.
                                                if (jsonObject.get("data").getAsJsonObject().has("imgUrl") && jsonObject.get("data").getAsJsonObject().has("imgStatus") && jsonObject.get("data").getAsJsonObject().has("imgStatusStr")) {
                                                    // Status "1" keeps the URL; any other status keeps
                                                    // status and text but empties imgUrl, so
                                                    // loadMemberFaces skips that record's download.
                                                    if (jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString().equals("1")) {
                                                        faceImgUrl = jsonObject.get("data").getAsJsonObject().get("imgUrl").getAsString();
                                                        faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                        faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                        userRoomJson.addProperty("imgUrl", faceImgUrl);
                                                        userRoomJson.addProperty("imgStatus", faceImgStatus);
                                                        userRoomJson.addProperty("imgStatusStr", faceImgStatusStr);

                                                        // memberList fills in reply order, not in
                                                        // ownerRecords order, so the displayed order can
                                                        // differ between loads.
                                                        memberList.add(userRoomJson);
                                                        if (memberList.size() == ownerRecords.size()) {
                                                            loadMemberFaces(memberList, uiHandler);
                                                        } else {
                                                            uiHandler.sendEmptyMessageDelayed(5, 1000);
                                                        }
                                                    } else {
                                                        faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                        faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                        userRoomJson.addProperty("imgUrl", "");
                                                        userRoomJson.addProperty("imgStatus", faceImgStatus);
                                                        userRoomJson.addProperty("imgStatusStr", faceImgStatusStr);
                                                        memberList.add(userRoomJson);
                                                        if (memberList.size() == ownerRecords.size()) {
                                                            loadMemberFaces(memberList, uiHandler);
                                                        } else {
                                                            uiHandler.sendEmptyMessageDelayed(5, 1000);
                                                        }
                                                    }
                                                } else {
                                                    userRoomJson.addProperty("imgUrl", "");
                                                    userRoomJson.addProperty("imgStatus", "");
                                                    userRoomJson.addProperty("imgStatusStr", "");
                                                    memberList.add(userRoomJson);
                                                    if (memberList.size() == ownerRecords.size()) {
                                                        loadMemberFaces(memberList, uiHandler);
                                                    } else {
                                                        uiHandler.sendEmptyMessageDelayed(5, 1000);
                                                    }
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "获取头像失败！", Toast.LENGTH_SHORT).show();
                                                // The member is still listed, without a face, so the list completes.
                                                userRoomJson.addProperty("imgUrl", "");
                                                memberList.add(userRoomJson);
                                                if (memberList.size() == ownerRecords.size()) {
                                                    loadMemberFaces(memberList, uiHandler);
                                                } else {
                                                    uiHandler.sendEmptyMessageDelayed(5, 1000);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Replies for owners other than the last add their record and
                                    // stop; completion is left to the last reply and the polling
                                    // it starts.
                                    if (httpService == null) return;
                                    TreeMap<String, Object> sortedParams = new TreeMap<>();
                                    sortedParams.put("personId", personId);

                                    requestJsonString = new Gson().toJson(sortedParams);
                                    requestBody = new JsonParser().parse(requestJsonString).getAsJsonObject();
                                    httpService.getImgInfoByPersonId(requestBody, new Subscriber() {
                                        @Override
                                        public void onNext(Object data) {
                                            handleResponse((JsonObject) data);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            LOG.info("getApplyList => onError - 数据请求失败", error);
                                            handleResponse(new JsonParser().parse("{\"message\":\"\"}").getAsJsonObject()); // shown as a failed fetch
                                        }

                                        public void handleResponse(JsonObject jsonObject) {

                                            LOG.info("getApplyList => onNext - 获取的数据为：", jsonObject);
                                            LOG.debug("resultJson1：" + jsonObject);
                                            // Same branches as the last-record reply, without the
                                            // size check and without posting any message.
                                            if (jsonObject.get("message").getAsString().equals("success") && jsonObject.has("data")) {
                                                if (jsonObject.get("data").getAsJsonObject().has("imgUrl") && jsonObject.get("data").getAsJsonObject().has("imgStatus") && jsonObject.get("data").getAsJsonObject().has("imgStatusStr")) {
                                                    if (jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString().equals("1")) {
                                                        faceImgUrl = jsonObject.get("data").getAsJsonObject().get("imgUrl").getAsString();
                                                        faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                        faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                        userRoomJson.addProperty("imgUrl", faceImgUrl);
                                                        userRoomJson.addProperty("imgStatus", faceImgStatus);
                                                        userRoomJson.addProperty("imgStatusStr", faceImgStatusStr);
                                                        memberList.add(userRoomJson);
                                                    } else {
                                                        faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                        faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                        userRoomJson.addProperty("imgUrl", "");
                                                        userRoomJson.addProperty("imgStatus", faceImgStatus);
                                                        userRoomJson.addProperty("imgStatusStr", faceImgStatusStr);
                                                        memberList.add(userRoomJson);
                                                    }
                                                } else {
                                                    userRoomJson.addProperty("imgUrl", "");
                                                    userRoomJson.addProperty("imgStatus", "");
                                                    userRoomJson.addProperty("imgStatusStr", "");
                                                    memberList.add(userRoomJson);
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "获取头像失败！", Toast.LENGTH_SHORT).show();
                                                // The member is still listed, without a face, so the list completes.
                                                userRoomJson.addProperty("imgUrl", "");
                                                memberList.add(userRoomJson);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        // Tenants are handled the same way, filling renterList toward the size of
                        // tenantRecords and polling with messages 7 and 8.
                        if (tenantRecords.size() > 0) {
                            for (n = 0; n < tenantRecords.size(); n++) {
                                JsonObject roomPersonsJson = tenantRecords.get(n).getAsJsonObject();
                                LOG.debug("遍历人头数：" + n + ";" + roomPersonsJson);
                                personId = roomPersonsJson.get("personId").getAsString();

                                // As for owners, only the reply for the last tenant checks
                                // completeness or starts polling.
                                if (n == tenantRecords.size() - 1) {
                                    if (httpService == null) return;
                                    TreeMap<String, Object> sortedParams = new TreeMap<>();
                                    sortedParams.put("personId", personId);

                                    requestJsonString = new Gson().toJson(sortedParams);
                                    requestBody = new JsonParser().parse(requestJsonString).getAsJsonObject();
                                    httpService.getImgInfoByPersonId(requestBody, new Subscriber() {
                                        @Override
                                        public void onNext(Object data) {
                                            handleResponse((JsonObject) data);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            LOG.info("getApplyList => onError - 数据请求失败", error);
                                            handleResponse(new JsonParser().parse("{\"message\":\"\"}").getAsJsonObject()); // shown as a failed fetch
                                        }

                                        public void handleResponse(JsonObject jsonObject) {

                                            LOG.info("getApplyList => onNext - 获取的数据为：", jsonObject);
                                            LOG.debug("resultJson1：" + jsonObject);
                                            if (jsonObject.get("message").getAsString().equals("success") && jsonObject.has("data")) {
                                                if (jsonObject.get("data").getAsJsonObject().has("imgUrl") && jsonObject.get("data").getAsJsonObject().has("imgStatus") && jsonObject.get("data").getAsJsonObject().has("imgStatusStr")) {
                                                    if (jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString().equals("1")) {
                                                        faceImgUrl = jsonObject.get("data").getAsJsonObject().get("imgUrl").getAsString();
                                                        faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                        faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                        roomPersonsJson.addProperty("imgUrl", faceImgUrl);
                                                        roomPersonsJson.addProperty("imgStatus", faceImgStatus);
                                                        roomPersonsJson.addProperty("imgStatusStr", faceImgStatusStr);

                                                        renterList.add(roomPersonsJson);
                                                        // Once every tenant reply is in, renter faces load
                                                        // right away; otherwise the 7 and 8 poll continues
                                                        // until they are.
                                                        if (renterList.size() == tenantRecords.size()) {
                                                            loadMemberFaces(renterList, uiHandler);
                                                        } else {
                                                            uiHandler.sendEmptyMessageDelayed(7, 1000);
                                                        }
                                                    } else {
                                                        faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                        faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                        roomPersonsJson.addProperty("imgUrl", "");
                                                        roomPersonsJson.addProperty("imgStatus", faceImgStatus);
                                                        roomPersonsJson.addProperty("imgStatusStr", faceImgStatusStr);
                                                        renterList.add(roomPersonsJson);
                                                        if (renterList.size() == tenantRecords.size()) {
                                                            loadMemberFaces(renterList, uiHandler);
                                                        } else {
                                                            uiHandler.sendEmptyMessageDelayed(7, 1000);
                                                        }
                                                    }
                                                } else {
                                                    roomPersonsJson.addProperty("imgUrl", "");
                                                    roomPersonsJson.addProperty("imgStatus", "");
                                                    roomPersonsJson.addProperty("imgStatusStr", "");
                                                    renterList.add(roomPersonsJson);
                                                    if (renterList.size() == tenantRecords.size()) {
                                                        loadMemberFaces(renterList, uiHandler);
                                                    } else {
                                                        // This branch posts 8 rather than 7; both run the
                                                        // same tenant check, so the poll starts from its
                                                        // other half.
                                                        uiHandler.sendEmptyMessageDelayed(8, 1000);
                                                    }
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "获取头像失败！", Toast.LENGTH_SHORT).show();
                                                // The member is still listed, without a face, so the list completes.
                                                roomPersonsJson.addProperty("imgUrl", "");
                                                renterList.add(roomPersonsJson);
                                                if (renterList.size() == tenantRecords.size()) {
                                                    loadMemberFaces(renterList, uiHandler);
                                                } else {
                                                    uiHandler.sendEmptyMessageDelayed(7, 1000);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Replies for tenants before the last only append to
                                    // renterList.
                                    if (httpService == null) return;
                                    TreeMap<String, Object> sortedParams = new TreeMap<>();
                                    sortedParams.put("personId", personId);

                                    requestJsonString = new Gson().toJson(sortedParams);
                                    requestBody = new JsonParser().parse(requestJsonString).getAsJsonObject();
                                    httpService.getImgInfoByPersonId(requestBody, new Subscriber() {
                                        @Override
                                        public void onNext(Object data) {
                                            handleResponse((JsonObject) data);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            LOG.info("getApplyList => onError - 数据请求失败", error);
                                            handleResponse(new JsonParser().parse("{\"message\":\"\"}").getAsJsonObject()); // shown as a failed fetch
                                        }

                                        public void handleResponse(JsonObject jsonObject) {

                                            LOG.info("getApplyList => onNext - 获取的数据为：", jsonObject);
                                            LOG.debug("resultJson1：" + jsonObject);
                                            if (jsonObject.get("message").getAsString().equals("success") && jsonObject.has("data")) {
                                                if (jsonObject.get("data").getAsJsonObject().has("imgUrl") && jsonObject.get("data").getAsJsonObject().has("imgStatus") && jsonObject.get("data").getAsJsonObject().has("imgStatusStr")) {
                                                    if (jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString().equals("1")) {
                                                        faceImgUrl = jsonObject.get("data").getAsJsonObject().get("imgUrl").getAsString();
                                                        faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                        faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                        roomPersonsJson.addProperty("imgUrl", faceImgUrl);
                                                        roomPersonsJson.addProperty("imgStatus", faceImgStatus);
                                                        roomPersonsJson.addProperty("imgStatusStr", faceImgStatusStr);
                                                        renterList.add(roomPersonsJson);
                                                    } else {
                                                        faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                        faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                        roomPersonsJson.addProperty("imgUrl", "");
                                                        roomPersonsJson.addProperty("imgStatus", faceImgStatus);
                                                        roomPersonsJson.addProperty("imgStatusStr", faceImgStatusStr);
                                                        renterList.add(roomPersonsJson);
                                                    }
                                                } else {
                                                    roomPersonsJson.addProperty("imgUrl", "");
                                                    roomPersonsJson.addProperty("imgStatus", "");
                                                    roomPersonsJson.addProperty("imgStatusStr", "");
                                                    renterList.add(roomPersonsJson);
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "获取头像失败！", Toast.LENGTH_SHORT).show();
                                                // The member is still listed, without a face, so the list completes.
                                                roomPersonsJson.addProperty("imgUrl", "");
                                                renterList.add(roomPersonsJson);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } else if (ownerType.equals("MEMBER")) {
                        // A MEMBER sees only the owner tab, and only their own record is requested
                        // and listed.
                        tvActivitymemberFolk.setVisibility(View.VISIBLE);
                        tvActivitymemberRenter.setVisibility(View.GONE);
                        tvActivitymemberInvite.setVisibility(View.GONE);
                        memberList.clear();
                        // Walks the full reply rather than ownerRecords, and sends a request only
                        // for the non-tenant record whose phone matches the user's.
                        for (int m = 0; m < resultJson.size(); m++) {
                            JsonObject roomPersonsJson = resultJson.get(m).getAsJsonObject();
                            personId = roomPersonsJson.get("personId").getAsString();
                            if (!resultJson.get(m).get("ownerType").getAsString().equals("TENANT")) {
                                if (resultJson.get(m).get("phoneNo").getAsString().equals(UserManage.getInstance().getPhoneNo(getApplicationContext()))) {
                                    if (httpService == null) return;
                                    TreeMap<String, Object> sortedParams = new TreeMap<>();
                                    sortedParams.put("personId", personId);

                                    requestJsonString = new Gson().toJson(sortedParams);
                                    requestBody = new JsonParser().parse(requestJsonString).getAsJsonObject();
                                    // Unlike master mode, this reply redraws the list itself
                                    // instead of going through loadMemberFaces and message 2; an
                                    // error is only logged and nothing is listed.
                                    httpService.getImgInfoByPersonId(requestBody, new Subscriber() {
                                        @Override
                                        public void onNext(Object data) {
                                            handleResponse((JsonObject) data);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            LOG.info("getApplyList => onError - 数据请求失败", error);
                                        }

                                        public void handleResponse(JsonObject jsonObject) {

                                            LOG.info("getApplyList => onNext - 获取的数据为：", jsonObject);
                                            // A reply that is not a success shows a toast and
                                            // leaves memberList empty, so the page shows no list.
                                            if (jsonObject.get("message").getAsString().equals("success") && jsonObject.has("data")) {
                                                // Here only imgUrl is checked for presence;
                                                // imgStatus and imgStatusStr are read directly, so a
                                                // reply missing either makes get return null and the
                                                // call on it throws.
                                                if (jsonObject.get("data").getAsJsonObject().has("imgUrl") && jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString().equals("1")) {
                                                    faceImgUrl = jsonObject.get("data").getAsJsonObject().get("imgUrl").getAsString();
                                                    faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                    faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                    // Same file-name steps as loadMemberFaces: last path
                                                    // segment, cut before "Expires", last character
                                                    // dropped.
                                                    String[] faceStr = faceImgUrl.split("/");
                                                    faceFileName = faceStr[faceStr.length - 1]; //得到图片名
                                                    faceFileName = faceFileName.split("Expires")[0];//分割签名和过期时间
                                                    faceFileName = faceFileName.substring(0, faceFileName.length() - 1);
                                                    roomPersonsJson.addProperty("imgUrl", faceImgUrl);
                                                    roomPersonsJson.addProperty("imgStatus", faceImgStatus);
                                                    roomPersonsJson.addProperty("imgStatusStr", faceImgStatusStr);

                                                    // The record is added before the file check, so the
                                                    // redraw on either path finds it.
                                                    memberList.add(roomPersonsJson);

                                                    // A missing file starts a download with the handler
                                                    // and no redraw here; an existing file redraws at
                                                    // once.
                                                    if (!fileExists(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + faceFileName)) {
                                                        ImageSaver.startDownload(ActivityMember.this, faceImgUrl, faceFileName, uiHandler);
                                                    } else {

                                                        count = memberList.size();
                                                        if (count > 0) {
                                                            mAdapter = new MemberListAdapter(ActivityMember.this, memberList, ownerType, uiHandler);
                                                            listMember.setAdapter(mAdapter);
                                                            mAdapter.notifyDataSetChanged();
                                                        } else {
                                                            Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                                                            listMember.setVisibility(View.GONE);
                                                            ivActivitymemberNothing.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                } else {
                                                    // Without a usable URL the record is listed with an
                                                    // empty imgUrl and its status fields, and the list
                                                    // is redrawn straight away.
                                                    faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                    faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                    roomPersonsJson.addProperty("imgUrl", "");
                                                    roomPersonsJson.addProperty("imgStatus", faceImgStatus);
                                                    roomPersonsJson.addProperty("imgStatusStr", faceImgStatusStr);
                                                    memberList.add(roomPersonsJson);

                                                    count = memberList.size();
                                                    if (count > 0) {
                                                        mAdapter = new MemberListAdapter(ActivityMember.this, memberList, ownerType, uiHandler);
                                                        listMember.setAdapter(mAdapter);
                                                        mAdapter.notifyDataSetChanged();
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                                                        listMember.setVisibility(View.GONE);
                                                        ivActivitymemberNothing.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            } else {
                                                // On failure nothing is added, so memberList stays
                                                // empty.
                                                Toast.makeText(getApplicationContext(), "获取头像失败！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } else if (ownerType.equals("TENANT")) {
                        // A TENANT sees only the tenant tab, and only their own tenant record is
                        // requested and listed.
                        tvActivitymemberFolk.setVisibility(View.GONE);
                        tvActivitymemberRenter.setVisibility(View.VISIBLE);
                        tvActivitymemberInvite.setVisibility(View.GONE);
                        renterList.clear();
                        for (int m = 0; m < resultJson.size(); m++) {
                            JsonObject roomPersonsJson = resultJson.get(m).getAsJsonObject();
                            personId = roomPersonsJson.get("personId").getAsString();
                            // The ownerType check on the user repeats the branch condition;
                            // together with the phone check it selects only the user's own tenant
                            // record.
                            if (resultJson.get(m).get("ownerType").getAsString().equals("TENANT") && ownerType.equals("TENANT")) {
                                if (resultJson.get(m).get("phoneNo").getAsString().equals(UserManage.getInstance().getPhoneNo(getApplicationContext()))) {
                                    if (httpService == null) return;
                                    TreeMap<String, Object> sortedParams = new TreeMap<>();
                                    sortedParams.put("personId", personId);

                                    requestJsonString = new Gson().toJson(sortedParams);
                                    requestBody = new JsonParser().parse(requestJsonString).getAsJsonObject();
                                    httpService.getImgInfoByPersonId(requestBody, new Subscriber() {
                                        @Override
                                        public void onNext(Object data) {
                                            handleResponse((JsonObject) data);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            LOG.info("getApplyList => onError - 数据请求失败", error);
                                        }

                                        public void handleResponse(JsonObject jsonObject) {

                                            LOG.info("getApplyList => onNext - 获取的数据为：", jsonObject);
                                            if (jsonObject.get("message").getAsString().equals("success") && jsonObject.has("data")) {
                                                // Same rules as the MEMBER branch: imgUrl must be
                                                // present and imgStatus must be "1" for a download
                                                // or a file check to happen.
                                                if (jsonObject.get("data").getAsJsonObject().has("imgUrl") && jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString().equals("1")) {
                                                    faceImgUrl = jsonObject.get("data").getAsJsonObject().get("imgUrl").getAsString();
                                                    faceImgStatus = jsonObject.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                                    faceImgStatusStr = jsonObject.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                                    String[] faceStr = faceImgUrl.split("/");
                                                    faceFileName = faceStr[faceStr.length - 1]; //得到图片名
                                                    faceFileName = faceFileName.split("Expires")[0];//分割签名和过期时间
                                                    faceFileName = faceFileName.substring(0, faceFileName.length() - 1);

                                                    roomPersonsJson.addProperty("imgUrl", faceImgUrl);
                                                    roomPersonsJson.addProperty("imgStatus", faceImgStatus);
                                                    roomPersonsJson.addProperty("imgStatusStr", faceImgStatusStr);

                                                    renterList.add(roomPersonsJson);

                                                    if (!fileExists(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + faceFileName)) {
                                                        ImageSaver.startDownload(ActivityMember.this, faceImgUrl, faceFileName, uiHandler);
                                                    } else {
                                                        count = renterList.size();
                                                        if (count > 0) {
                                                            mAdapter = new MemberListAdapter(ActivityMember.this, renterList, ownerType, uiHandler);
                                                            listMember.setAdapter(mAdapter);
                                                            mAdapter.notifyDataSetChanged();
                                                        } else {
                                                            Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                                                            listMember.setVisibility(View.GONE);
                                                            ivActivitymemberNothing.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                } else {
                                                    // This branch sets imgUrl and copies the
                                                    // imgStatusStr element as is, without an imgStatus
                                                    // property on the record.
                                                    roomPersonsJson.addProperty("imgUrl", "");
                                                    roomPersonsJson.add("imgStatusStr", jsonObject.get("data").getAsJsonObject().get("imgStatusStr"));
                                                    renterList.add(roomPersonsJson);

                                                    count = renterList.size();
                                                    if (count > 0) {
                                                        mAdapter = new MemberListAdapter(ActivityMember.this, renterList, ownerType, uiHandler);
                                                        listMember.setAdapter(mAdapter);
                                                        mAdapter.notifyDataSetChanged();
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                                                        listMember.setVisibility(View.GONE);
                                                        ivActivitymemberNothing.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "获取头像失败！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    // Shows the server's errorMessage when present, otherwise a generic failure
                    // text.
                    Toast.makeText(ActivityMember.this.getApplicationContext(), jsonObject.has("errorMessage") ? jsonObject.get("errorMessage").getAsString() : "数据请求失败！", Toast.LENGTH_SHORT).show();

                    // After one second it opens ActivitySmartDoor, clears the stored login data
                    // and closes this page, so a failed room query ends the session here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            viewIntent = new Intent(ActivityMember.this.getApplicationContext(), ActivitySmartDoor.class);
                            startActivity(viewIntent);
                            UserManage.getInstance().clearUserInfo(getApplicationContext());
                            finish();
                        }
                    }, 1000);
                }
            }
        });
    }
}

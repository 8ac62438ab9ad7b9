/*
 * Stores the logged-in user's data in the private "userInfo" SharedPreferences file, reads it
 * back, and copies some of it into the static CurrentSelection. Login calls saveUserInfo with the
 * server's JSON reply, and later screens call the small save methods to change single keys. Every
 * getter calls loadUserInfo, which rereads all keys into a fresh UserInfo and returns one field of
 * it. Each save ends with commit, so the write is finished before the method returns. One instance
 * is shared through getInstance, and the static cached token is a third token store beside
 * CurrentSelection and the ACCESS_TOKEN key.
 */
package com.jalvitix.communitymanagement.activity.login.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.BuildConfig;

/**
 * AppCompatActivity supplies the MODE_PRIVATE constant used below; every method works through the
 * Context passed in, not through this object's own context.
 */
public class UserManage extends AppCompatActivity{

    /**
     * The private constructor forces callers through getInstance, which creates the object on its
     * first call and returns that same object afterwards.
     */
    private static UserManage instance = null;

    /**
     * Separate from CurrentSelection's token and from the stored ACCESS_TOKEN key; only
     * setCachedToken changes it, and it is null until then.
     */
    private static String accessToken;
    private UserManage(){}

    public static UserManage getInstance(){
        if(instance == null){
            instance = new UserManage();
        }
        return instance;
    }

//保存数据
public void saveUserInfo(final Context context, String password, JsonObject response) {

    // The reply's data object must hold id, personId, account and status as non-null values. If
    // one is missing or JSON null, get or getAsString throws, and nothing is saved, because commit
    // runs only at the end.
    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("PASSWORD", password);
    // Records the app version at the moment of login; getVersion reads it back later.
    editor.putString("VERSION", BuildConfig.VERSION_NAME);
    JsonObject userData = response.get("data").getAsJsonObject();
    editor.putString("USER_ID", userData.get("id").getAsString());
    editor.putString("PERSONID", userData.get("personId").getAsString());
    editor.putString("USER_NAME", userData.get("account").getAsString());
    editor.putString("STATUS", userData.get("status").getAsString());
    // name and mobileNumber may be JSON null and are then stored as "", so their getters never see
    // null; the key itself must still be present, or get returns null and isJsonNull throws.
    if (!userData.get("name").isJsonNull())//如果不为空
    {
        editor.putString("REAL_NAME", userData.get("name").getAsString());
    } else {
        editor.putString("REAL_NAME", "");
    }
    if (!userData.get("mobileNumber").isJsonNull())//如果不为空
    {
        editor.putString("MOBILE_NUMBER", userData.get("mobileNumber").getAsString());
    } else {
        editor.putString("MOBILE_NUMBER", "");
    }
    if (!userData.get("complexMapList").isJsonNull())//如果不为空
    {
        // Stored as JSON text with toString rather than getAsString, so a list or object keeps its
        // structure and must be parsed by whoever reads it.
        editor.putString("COMPLEXMAPLIST", userData.get("complexMapList").toString());
    } else {
        editor.putString("COMPLEXMAPLIST", "");
    }
    // There is no else branch, so when roleNameList is JSON null the previously stored value stays
    // until clearUserInfo empties the key.
    if (!userData.get("roleNameList").isJsonNull())//如果不为空
    {
        editor.putString("ROLENAMELIST", userData.get("roleNameList").toString());
    }
    editor.commit();

}
//保存通话记录
public void saveCallRecord(final Context context, String callRecord) {
    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    // Replaces the whole stored call record with the given text; nothing is merged with the old
    // value.
    editor.putString("CALLRECORD",callRecord);
    editor.commit();
}

    //获取通话记录
public String getCallRecord(final Context context){
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getCallRecord();
}
//通话记录是否存在
public boolean hasCallRecord(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    // loadUserInfo always returns a new object, so this branch is always taken, and the answer
    // depends only on whether CALLRECORD holds a non-empty string.
    if (userInfo != null) {
        return !TextUtils.isEmpty(userInfo.getCallRecord());
    }
    return false;
}
    //保存Session
public void saveSessionId(final Context context, String sessionId) {
    SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", MODE_PRIVATE).edit();
    editor.putString("SESSIONID", sessionId);
    editor.commit();
}

//只写入内存中的CurrentSelection，不写入sharedpreferences
public void saveAccessToken(final Context context, String accessToken) {

    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    // The token goes only to CurrentSelection. The editor commits with no changes, so the
    // ACCESS_TOKEN key read by getAccessToken and hasAccessToken keeps its old value.
    CurrentSelection.setAccessToken(accessToken);
    editor.commit();
}

//检查内存中的用户ID是否存在
public boolean hasBasicInfo(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    if (userInfo != null) {
        // The loaded preferences are not consulted. The result is true only when CurrentSelection
        // holds a non-empty user id, so after a process restart it is false until that id is set
        // again.
        return !TextUtils.isEmpty(CurrentSelection.getUserId());
    }
    return false;
}

public String getSessionId(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    // Reads the stored SESSIONID key, not CurrentSelection's session id, and returns "" if none
    // was ever saved.
    return userInfo.getSessionId();
}

public void saveRongCredentials(final Context context, String rongUserId, String rongToken) {

    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    // These keys are written here, but loadUserInfo does not read them, so no getter in this class
    // returns them.
    editor.putString("RONGUSERID", rongUserId);
    editor.putString("RONGTOKEN", rongToken);
    editor.commit();
}

public void saveCommunityLocation(final Context context, String communityId, String communityName, String buildingId, String buildingName, String roomId, String roomName) {

    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("COMMUNITYID", communityId);
    editor.putString("COMMUNITYNAME", communityName);
    editor.putString("BUILDINGID", buildingId);
    editor.putString("BUILDINGNAME", buildingName);
    editor.putString("ROOMID", roomId);
    editor.putString("ROOMNAME", roomName);
    // Each value goes both into the editor and into CurrentSelection, so the in-memory selection
    // matches what commit stores just below.
    CurrentSelection.setCommunityId(communityId);
    CurrentSelection.setCommunityName(communityName);
    CurrentSelection.setBuildingId(buildingId);
    CurrentSelection.setBuildingName(buildingName);
    CurrentSelection.setRoomId(roomId);
    CurrentSelection.setRoomName(roomName);
    editor.commit();
}

public void setShakeEnabled(final Context context, Boolean shakeEnabled) {

    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    // Stored under ISCHECKED, the key that loadUserInfo reads into shakeEnabled. putBoolean takes
    // a primitive, so a null argument throws when it is unboxed.
    editor.putBoolean("ISCHECKED", shakeEnabled);
    editor.commit();
}

public void saveNoDisturbChecked(final Context context, Boolean isChecked) {

    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putBoolean("ISNODISTURBCHECKED", isChecked);
    editor.commit();
}

public void saveNoDisturbStartTime(final Context context, String startTime) {

    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    // The key is spelled NodisturbStartTime with this exact casing, and loadUserInfo reads the
    // same spelling; the end-time key follows the same pattern.
    editor.putString("NodisturbStartTime", startTime);
    editor.commit();
}
public void saveNoDisturbEndTime(final Context context, String endTime) {

    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("NodisturbEndTime", endTime);
    editor.commit();
}
public void saveTarget(final Context context, String targetName, String targetId) {

    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    // The parameters arrive as name first and id second, so swapping them at a call site would
    // store the id under TARGETNAME.
    editor.putString("TARGETID", targetId);
    editor.putString("TARGETNAME", targetName);
    editor.commit();
}

//加载sharedpreferences
public UserInfo loadUserInfo(final Context context) {
    // Every key falls back to "" or false when missing, so string fields taken from storage are
    // never null. The object is rebuilt on each call, so two calls return independent copies.
    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    UserInfo userInfo = new UserInfo();
    userInfo.setUserId(sharedPref.getString("USER_ID", ""));
    userInfo.setUserName(sharedPref.getString("USER_NAME", ""));
    userInfo.setRealName(sharedPref.getString("REAL_NAME", ""));
    userInfo.setPassword(sharedPref.getString("PASSWORD", ""));
    userInfo.setComplexMapList(sharedPref.getString("COMPLEXMAPLIST", ""));
    userInfo.setPhoneNo(sharedPref.getString("MOBILE_NUMBER", ""));
    // saveAccessToken does not write this key, so it stays "" unless something outside this class
    // stores ACCESS_TOKEN.
    userInfo.setAccessToken(sharedPref.getString("ACCESS_TOKEN", ""));
    userInfo.setSessionId(sharedPref.getString("SESSIONID", ""));
    userInfo.setVersion(sharedPref.getString("VERSION", ""));
    userInfo.setAdminName(sharedPref.getString("ADMIN_NAME", ""));
    userInfo.setPersonId(sharedPref.getString("PERSONID", ""));
    userInfo.setRoomAddress(sharedPref.getString("ADDRESS", ""));
    userInfo.setAddress(sharedPref.getString("LIVEADDRESS", ""));
    userInfo.setCommunityId(sharedPref.getString("COMMUNITYID", ""));
    userInfo.setCommunityIdArray(sharedPref.getString("COMMUNITYIDARRAY", ""));
    userInfo.setCommunityName(sharedPref.getString("COMMUNITYNAME", ""));
    userInfo.setBuildingId(sharedPref.getString("BUILDINGID", ""));
    userInfo.setBuildingName(sharedPref.getString("BUILDINGNAME", ""));
    userInfo.setRoomId(sharedPref.getString("ROOMID", ""));
    userInfo.setRoomName(sharedPref.getString("ROOMNAME", ""));
    userInfo.setDoorId(sharedPref.getString("DOORID", ""));
    userInfo.setDoorName(sharedPref.getString("DOORNAME", ""));
    userInfo.setTargetId(sharedPref.getString("TARGETID", ""));
    userInfo.setTargetName(sharedPref.getString("TARGETNAME", ""));
    userInfo.setShakeEnabled(sharedPref.getBoolean("ISCHECKED", false));
    userInfo.setNoDisturbChecked(sharedPref.getBoolean("ISNODISTURBCHECKED", false));
    userInfo.setNoDisturbStartTime(sharedPref.getString("NodisturbStartTime",""));
    userInfo.setNoDisturbEndTime(sharedPref.getString("NodisturbEndTime",""));
    userInfo.setCallRecord(sharedPref.getString("CALLRECORD",""));
    return userInfo;

}

public boolean hasCredentials(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    if (userInfo != null) {
        // Both the user name and the password must be non-empty. For example, after clearUserInfo
        // this returns false because PASSWORD is emptied, while hasUserName still returns true
        // because USER_NAME is kept.
        return !TextUtils.isEmpty(userInfo.getUserName()) && !TextUtils.isEmpty(userInfo.getPassword());
    }
    return false;
}

    public boolean hasUserName(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        if (userInfo != null) {
            return !TextUtils.isEmpty(userInfo.getUserName());
        }
        return false;
    }


public void clearUserInfo(final Context context) {

    // Empties the profile, location and call-record keys by writing "", so readers get "" exactly
    // as they would for missing keys. USER_NAME, VERSION, PERSONID, SESSIONID, the Rong keys, the
    // target, shake and no-disturb settings are left as they are, and CurrentSelection is not
    // touched.
    SharedPreferences sharedPref = context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("PASSWORD", "");
    editor.putString("USER_ID", "");
    editor.putString("STATUS", "");
    editor.putString("REAL_NAME", "");
    editor.putString("MOBILE_NUMBER", "");
    editor.putString("COMPLEXMAPLIST", "");
    editor.putString("ROLENAMELIST", "");
    editor.putString("COMMUNITYID","");
    editor.putString("COMMUNITYNAME", "");
    editor.putString("BUILDINGID", "");
    editor.putString("BUILDINGNAME", "");
    editor.putString("ROOMID", "");
    editor.putString("ROOMNAME", "");
    editor.putString("CALLRECORD","");
    editor.commit();
}

    public boolean hasAccessToken(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        if (userInfo != null) {
            // True only when the stored ACCESS_TOKEN key is non-empty; a token passed to
            // saveAccessToken does not count here.
            return !TextUtils.isEmpty(userInfo.getAccessToken());
        }
        return false;
    }

public String getAccessToken(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    return userInfo.getAccessToken();
}


public String getUserId(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    return userInfo.getUserId();
}

public String getRealName(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    return userInfo.getRealName();
}

public String getRoomAddress(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    return userInfo.getRoomAddress();
}
public String getPersonId(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    return userInfo.getPersonId();
}

    public String getPhoneNo(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getPhoneNo();
    }

public String getVersion(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    return userInfo.getVersion();
}


public String getCommunityId(final Context context) {
    UserInfo userInfo = loadUserInfo(context);
    return userInfo.getCommunityId();
}
    public String getComplexMapList(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getComplexMapList();
    }

    public String getCommunityIdArray(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getCommunityIdArray();
    }

    public String getCommunityName(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getCommunityName();
    }
    public String getBuildingId(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getBuildingId();
    }

    public String getBuildingName(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getBuildingName();
    }
    public String getRoomId(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getRoomId();
    }
    public String getRoomName(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getRoomName();
    }
    public String getDoorId(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getDoorId();
    }
    public String getDoorName(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getDoorName();
    }
    public String getTargetId(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getTargetId();
    }
    /**
     * The value comes from getBoolean, boxed, so it is never null; it is false when ISCHECKED was
     * never saved.
     */
    public Boolean getShakeEnabled(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getShakeEnabled();
    }
    public Boolean getNoDisturbChecked(final Context context) {
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getNoDisturbChecked();
    }
    public String getNoDisturbStartTime(final Context context){
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getNoDisturbStartTime();
    }
    public String getNoDisturbEndTime(final Context context){
        UserInfo userInfo = loadUserInfo(context);
        return userInfo.getNoDisturbEndTime();
    }
    public static String getCachedToken() {
        // Returns only the static token set through setCachedToken, or null if it was never set;
        // it reads neither storage nor CurrentSelection.
        return accessToken;
    }

    public static void setCachedToken(String accessToken) {
        UserManage.accessToken = accessToken;
    }
}

package com.jalvitix.communitymanagement.activity.login.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.BuildConfig;

public class UserManage extends AppCompatActivity{

    private static UserManage instance = null;

    private static String accessToken;
    private UserManage(){}

    public static UserManage getInstance(){
        if(instance == null){
            instance = new UserManage();
        }
        return instance;
    }

//保存数据
public void saveUserInfo(final Context Context, String Password, JsonObject Content) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("PASSWORD", Password);
    editor.putString("VERSION", BuildConfig.VERSION_NAME);
    JsonObject UserDatas = Content.get("data").getAsJsonObject();
    editor.putString("USER_ID", UserDatas.get("id").getAsString());
    editor.putString("PERSONID", UserDatas.get("personId").getAsString());
    editor.putString("USER_NAME", UserDatas.get("account").getAsString());
    editor.putString("STATUS", UserDatas.get("status").getAsString());
    if (!UserDatas.get("name").isJsonNull())//如果不为空
    {
        editor.putString("REAL_NAME", UserDatas.get("name").getAsString());
    } else {
        editor.putString("REAL_NAME", "");
    }
    if (!UserDatas.get("mobileNumber").isJsonNull())//如果不为空
    {
        editor.putString("MOBILE_NUMBER", UserDatas.get("mobileNumber").getAsString());
    } else {
        editor.putString("MOBILE_NUMBER", "");
    }
    if (!UserDatas.get("complexMapList").isJsonNull())//如果不为空
    {
        editor.putString("COMPLEXMAPLIST", UserDatas.get("complexMapList").toString());
    } else {
        editor.putString("COMPLEXMAPLIST", "");
    }
    if (!UserDatas.get("roleNameList").isJsonNull())//如果不为空
    {
        editor.putString("ROLENAMELIST", UserDatas.get("roleNameList").toString());
    }
    editor.commit();

}
//保存通话记录
public void saveCallRecord(final Context Context, String CallRecord) {
    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("CALLRECORD",CallRecord);
    editor.commit();
}

    //获取通话记录
public String getCallRecord(final Context Context){
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getCallRecord();
}
//通话记录是否存在
public boolean hasCallRecord(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    if (UserInfo_ != null) {
        return !TextUtils.isEmpty(UserInfo_.getCallRecord());
    }
    return false;
}
    //保存Session
public void saveSessionId(final Context Context, String SessionId) {
    SharedPreferences.Editor editor = Context.getSharedPreferences("userInfo", MODE_PRIVATE).edit();
    editor.putString("SESSIONID", SessionId);
    editor.commit();
}

//只写入内存中的CurrentSelection，不写入sharedpreferences
public void saveAccessToken(final Context Context, String CachedToken) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    CurrentSelection.setAccessToken(CachedToken);
    editor.commit();
}

//检查内存中的用户ID是否存在
public boolean hasBasicInfo(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    if (UserInfo_ != null) {
        return !TextUtils.isEmpty(CurrentSelection.getUserId());
    }
    return false;
}

public String getSessionId(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    return UserInfo_.getSessionId();
}

public void saveRongCredentials(final Context Context, String rongUserId, String rongToken) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("RONGUSERID", rongUserId);
    editor.putString("RONGTOKEN", rongToken);
    editor.commit();
}

public void saveCommunityLocation(final Context Context, String communityId, String communityName, String buildingId, String buildingName, String roomId, String roomName) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("COMMUNITYID", communityId);
    editor.putString("COMMUNITYNAME", communityName);
    editor.putString("BUILDINGID", buildingId);
    editor.putString("BUILDINGNAME", buildingName);
    editor.putString("ROOMID", roomId);
    editor.putString("ROOMNAME", roomName);
    CurrentSelection.setCommunityId(communityId);
    CurrentSelection.setCommunityName(communityName);
    CurrentSelection.setBuildingId(buildingId);
    CurrentSelection.setBuildingName(buildingName);
    CurrentSelection.setRoomId(roomId);
    CurrentSelection.setRoomName(roomName);
    editor.commit();
}

public void saveShakeChecked(final Context Context, Boolean shakeChecked) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putBoolean("ISCHECKED", shakeChecked);
    editor.commit();
}

public void saveNoDisturbChecked(final Context Context, Boolean isChecked) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putBoolean("ISNODISTURBCHECKED", isChecked);
    editor.commit();
}

public void saveNoDisturbStartTime(final Context Context, String NodisturbStartTime) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("NodisturbStartTime", NodisturbStartTime);
    editor.commit();
}
public void saveNoDisturbEndTime(final Context Context, String NodisturbEndTime) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("NodisturbEndTime", NodisturbEndTime);
    editor.commit();
}
public void saveTarget(final Context Context, String targetName, String targetId) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("TARGETID", targetId);
    editor.putString("TARGETNAME", targetName);
    editor.commit();
}

//加载sharedpreferences
public UserInfo loadUserInfo(final Context Context) {
    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
    UserInfo UserInfo_ = new UserInfo();
    UserInfo_.setUserId(sharedPref.getString("USER_ID", ""));
    UserInfo_.setUserName(sharedPref.getString("USER_NAME", ""));
    UserInfo_.setRealName(sharedPref.getString("REAL_NAME", ""));
    UserInfo_.setPassword(sharedPref.getString("PASSWORD", ""));
    UserInfo_.setComplexMapList(sharedPref.getString("COMPLEXMAPLIST", ""));
    UserInfo_.setPhoneNo(sharedPref.getString("MOBILE_NUMBER", ""));
    UserInfo_.setAccessToken(sharedPref.getString("ACCESS_TOKEN", ""));
    UserInfo_.setSessionId(sharedPref.getString("SESSIONID", ""));
    UserInfo_.setVersion(sharedPref.getString("VERSION", ""));
    UserInfo_.setAdminName(sharedPref.getString("ADMIN_NAME", ""));
    UserInfo_.setPersonId(sharedPref.getString("PERSONID", ""));
    UserInfo_.setRoomAddress(sharedPref.getString("ADDRESS", ""));
    UserInfo_.setAddress(sharedPref.getString("LIVEADDRESS", ""));
    UserInfo_.setCommunityId(sharedPref.getString("COMMUNITYID", ""));
    UserInfo_.setCommunityIdArray(sharedPref.getString("COMMUNITYIDARRAY", ""));
    UserInfo_.setCommunityName(sharedPref.getString("COMMUNITYNAME", ""));
    UserInfo_.setBuildingId(sharedPref.getString("BUILDINGID", ""));
    UserInfo_.setBuildingName(sharedPref.getString("BUILDINGNAME", ""));
    UserInfo_.setRoomId(sharedPref.getString("ROOMID", ""));
    UserInfo_.setRoomName(sharedPref.getString("ROOMNAME", ""));
    UserInfo_.setDoorId(sharedPref.getString("DOORID", ""));
    UserInfo_.setDoorName(sharedPref.getString("DOORNAME", ""));
    UserInfo_.setTargetId(sharedPref.getString("TARGETID", ""));
    UserInfo_.setTargetName(sharedPref.getString("TARGETNAME", ""));
    UserInfo_.setShakeChecked(sharedPref.getBoolean("ISCHECKED", false));
    UserInfo_.setNoDisturbChecked(sharedPref.getBoolean("ISNODISTURBCHECKED", false));
    UserInfo_.setNoDisturbStartTime(sharedPref.getString("NodisturbStartTime",""));
    UserInfo_.setNoDisturbEndTime(sharedPref.getString("NodisturbEndTime",""));
    UserInfo_.setCallRecord(sharedPref.getString("CALLRECORD",""));
    return UserInfo_;

}

public boolean hasCredentials(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    if (UserInfo_ != null) {
        return !TextUtils.isEmpty(UserInfo_.getUserName()) && !TextUtils.isEmpty(UserInfo_.getPassword());
    }
    return false;
}

    public boolean hasUserName(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        if (UserInfo_ != null) {
            return !TextUtils.isEmpty(UserInfo_.getUserName());
        }
        return false;
    }


public void clearUserInfo(final Context Context) {

    SharedPreferences sharedPref = Context.getSharedPreferences("userInfo", MODE_PRIVATE);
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

    public boolean hasAccessToken(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        if (UserInfo_ != null) {
            return !TextUtils.isEmpty(UserInfo_.getAccessToken());
        }
        return false;
    }

public String getAccessToken(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    return UserInfo_.getAccessToken();
}


public String getUserId(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    return UserInfo_.getUserId();
}

public String getRealName(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    return UserInfo_.getRealName();
}

public String getRoomAddress(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    return UserInfo_.getRoomAddress();
}
public String getPersonId(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    return UserInfo_.getPersonId();
}

    public String getPhoneNo(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getPhoneNo();
    }

public String getVersion(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    return UserInfo_.getVersion();
}


public String getCommunityId(final Context Context) {
    UserInfo UserInfo_ = loadUserInfo(Context);
    return UserInfo_.getCommunityId();
}
    public String getComplexMapList(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getComplexMapList();
    }

    public String getCommunityIdArray(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getCommunityIdArray();
    }

    public String getCommunityName(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getCommunityName();
    }
    public String getBuildingId(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getBuildingId();
    }

    public String getBuildingName(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getBuildingName();
    }
    public String getRoomId(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getRoomId();
    }
    public String getRoomName(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getRoomName();
    }
    public String getDoorId(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getDoorId();
    }
    public String getDoorName(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getDoorName();
    }
    public String getTargetId(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getTargetId();
    }
    public Boolean getShakeChecked(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getShakeChecked();
    }
    public Boolean getNoDisturbChecked(final Context Context) {
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getNoDisturbChecked();
    }
    public String getNoDisturbStartTime(final Context Context){
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getNoDisturbStartTime();
    }
    public String getNoDisturbEndTime(final Context Context){
        UserInfo UserInfo_ = loadUserInfo(Context);
        return UserInfo_.getNoDisturbEndTime();
    }
    public static String getCachedToken() {
        return accessToken;
    }

    public static void setCachedToken(String accessToken) {
        UserManage.accessToken = accessToken;
    }
}

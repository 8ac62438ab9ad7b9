/*
 * Holds the current user's login and location choices as process-wide static strings, so any code
 * can read them without a Context or an instance. UserManage.saveCommunityLocation fills the
 * community, building and room fields here at the same time as it writes their stored copies.
 * UserManage.saveAccessToken fills only the token here, so that token lives in memory alone.
 * Nothing in this class writes to storage, so every value returns to its starting state when the
 * process restarts.
 */
package com.jalvitix.communitymanagement.activity.login.user;

public class CurrentSelection {

    /**
     * Every field starts as the empty string, so the getters return "" rather than null until a
     * setter runs; passing null to a setter is the only way a getter here returns null.
     */
    private static String defaultCommunityId = "";
    private static String userId = "";
    private static String userName = "";
    private static String password = "";
    private static String realName = "";
    private static String phoneNo = "";
    /**
     * This session id is separate from the SESSIONID preference key written by
     * UserManage.saveSessionId; setting one does not update the other.
     */
    private static String sessionId = "";
    /**
     * This token is separate from UserManage's static cached token and from the ACCESS_TOKEN key
     * read by UserManage.loadUserInfo, so each must be set on its own.
     */
    private static String accessToken = "";
    private static String communityId = "";
    private static String communityName = "";
    private static String buildingId = "";
    private static String buildingName = "";
    private static String roomId= "";
    private static String roomName = "";
    private static String doorId= "";
    private static String doorName = "";
    private static String contactPhone="";
    public static String getSessionId()
    {
        return sessionId;
    }


    public static void setSessionId(String value)
    {
        sessionId =  value;
    }


    public static String getAccessToken()
    {
        return accessToken;
    }


    public static void setAccessToken(String value)
    {
        accessToken =  value;
    }



    public static String getUserId()
    {
        return userId;
    }


    /**
     * UserManage.hasBasicInfo decides its answer from this id alone, so it stays false until this
     * setter is given a non-empty id.
     */
    public static void setUserId(String id)
    {
        userId = id;
    }


    public static String getRealName()
    {
        return realName;
    }


    public static void setRealName(String value)
    {
        realName = value;
    }


    /**
     * Returns the same field as getRealName.
     */
    public static String getRealNameValue()
    {
        return realName;
    }


    public static void setPhoneNo(String value)
    {
        phoneNo = value;
    }


    public static String getPassword()
    {
        return password;
    }


    public static void setUserName(String value)
    {
        userName = value;
    }


    /**
     * Returns the same field as getPassword.
     */
    public static String getPasswordValue()
    {
        return password;
    }


    public static void setPassword(String value)
    {
        password = value;
    }


    public static String getDefaultCommunityId()
    {
        return defaultCommunityId;
    }


    public static void setDefaultCommunityId(String value)
    {
        defaultCommunityId = value;
    }


    public static String getCommunityId()
    {
        return communityId;
    }


    public static void setCommunityId(String value)
    {
        communityId = value;
    }

    public static String getCommunityName()
    {
        return communityName;
    }


    public static void setCommunityName(String value)
    {
        communityName = value;
    }
    public static String getBuildingId()
    {
        return buildingId;
    }


    public static void setBuildingId(String value)
    {
        buildingId = value;
    }

    public static String getBuildingName()
    {
        return buildingName;
    }


    public static void setBuildingName(String value)
    {
        buildingName = value;
    }
    public static String getRoomId()
    {
        return roomId;
    }


    public static void setRoomId(String value)
    {
        roomId = value;
    }

    public static String getRoomName()
    {
        return roomName;
    }


    public static void setRoomName(String value)
    {
        roomName = value;
    }
    public static String getDoorId()
    {
        return doorId;
    }


    public static void setDoorId(String value)
    {
        doorId = value;
    }

    public static String getDoorName()
    {
        return doorName;
    }


    public static void setDoorName(String value)
    {
        doorName = value;
    }

    public static String getContactPhone()
    {
        return contactPhone;
    }


    public static void setContactPhone(String value)
    {
        contactPhone = value;
    }
}

/*
 * Snapshot of one user's stored session, profile, location and call-settings values, built by
 * UserManage.loadUserInfo from the userInfo preferences and read back through the getters. Each
 * loadUserInfo call makes a new object, so changing a copy through its setters never reaches
 * storage; UserManage's save methods write storage directly. It implements Serializable, so a
 * loaded snapshot can be passed whole, password included, wherever serialization is used.
 */
package com.jalvitix.communitymanagement.activity.login.user;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * These three start as null, unlike most string fields below, which start as ""; loadUserInfo
     * always sets them, to "" when the key is missing.
     */
    private String userName;
    private String password;
    private String userId;

    /**
     * These location fields mirror the COMMUNITYID, BUILDINGID, ROOMID and related keys.
     * UserManage.saveCommunityLocation writes only community, building and room, so door and
     * communityIdArray load as "" unless DOORID, DOORNAME or COMMUNITYIDARRAY are written
     * elsewhere.
     */
    private String defaultCommunityId = "";
    private String communityId = "";
    private String communityIdArray = "";
    private String communityName = "";
    private String buildingId = "";
    private String buildingName = "";
    private String roomId= "";
    private String roomName = "";
    private String doorId= "";
    private String doorName = "";
    private String targetId= "";
    private String targetName = "";

    /**
     * This is a Boolean wrapper, so a setter given null makes the getter return null rather than
     * false; loadUserInfo passes the primitive from getBoolean, so a loaded object always holds
     * true or false.
     */
    private Boolean shakeEnabled = false;



    /**
     * personId and address have no initializer and are null on a fresh object; address is filled
     * from the LIVEADDRESS key, while roomAddress below comes from ADDRESS.
     */
    private String personId;
    private String address;
    private String sessionId = "";
    private String realName = "";
    private String rongUserId = "";
    private String rongToken = "";

    private String contactsPhone ="";
    private Boolean noDisturbChecked = false;
    /**
     * The start and end times are kept as the exact strings given to
     * UserManage.saveNoDisturbStartTime and saveNoDisturbEndTime; nothing here parses or compares
     * them.
     */
    private String nodisturbStartTime = "";
    private String nodisturbEndTime = "";
    /**
     * Holds the text stored under CALLRECORD; UserManage.hasCallRecord treats "" as meaning no
     * record.
     */
    private String callRecord = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    private String phoneNo = "";

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo)
    {
        this.phoneNo = phoneNo;
    }
    /**
     * Holds the raw JSON text of the complexMapList value from the login reply, as written by
     * UserManage.saveUserInfo with toString, or "" when that value was JSON null; readers must
     * parse it again.
     */
    private String complexMapList;
    public String getComplexMapList() {
        return complexMapList;
    }

    public void setComplexMapList(String complexMapList)
    {
        this.complexMapList = complexMapList;
    }

    private String adminName;
    public void setAdminName(String adminName)
    {
        this.adminName = adminName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    /**
     * Filled from the ADDRESS preference key, which is a different key from LIVEADDRESS behind
     * address.
     */
    private String roomAddress;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
       this.accessToken = accessToken;
    }
    /**
     * Unlike sessionId, this starts as null. A loaded object holds "" when ACCESS_TOKEN is
     * missing, which UserManage.hasAccessToken reads as no token.
     */
    private String accessToken;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Holds the app version name that UserManage.saveUserInfo recorded at login, so after an app
     * update it can differ from the running build.
     */
    private String version;

    public String getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(String expiresDate) {
        this.expiresDate = expiresDate;
    }
    /**
     * loadUserInfo does not set this field, so a loaded object returns null here.
     */
    private String expiresDate;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId)
    {
        this.communityId = communityId;
    }



    public String getDefaultCommunityId() {
        return defaultCommunityId;
    }

    public void setDefaultCommunityId(String defaultCommunityId)
    {
        this.defaultCommunityId = defaultCommunityId;
    }

    public String getCommunityIdArray() {
        return communityIdArray;
    }

    public void setCommunityIdArray(String communityIdArray)
    {
        this.communityIdArray = communityIdArray;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;

    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public Boolean getShakeEnabled() {
        return shakeEnabled;
    }

    public void setShakeEnabled(Boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    public Boolean getNoDisturbChecked() {
        return noDisturbChecked;
    }

    public void setNoDisturbChecked(Boolean noDisturbChecked) {
        this.noDisturbChecked = noDisturbChecked;
    }

    public String getNoDisturbStartTime() {
        return nodisturbStartTime;
    }

    public void setNoDisturbStartTime(String nodisturbStartTime) {
        this.nodisturbStartTime = nodisturbStartTime;
    }

    public String getNoDisturbEndTime() {
        return nodisturbEndTime;
    }

    public void setNoDisturbEndTime(String nodisturbEndTime) {
        this.nodisturbEndTime = nodisturbEndTime;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }
    public String getCallRecord() {
        return callRecord;
    }

    public void setCallRecord(String callRecord) {
        this.callRecord = callRecord;
    }
}

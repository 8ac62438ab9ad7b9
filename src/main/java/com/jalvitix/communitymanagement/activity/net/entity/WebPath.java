/*
 * Holds, as string constants, the relative request paths used by the network layer, plus one
 * parameter name. The Retrofit service interfaces write the same strings as literals in their
 * annotations, so a path changed here must also be changed there. Nothing in the class reads or
 * combines these values itself.
 */
package com.jalvitix.communitymanagement.activity.net.entity;

import android.app.Activity;

public class WebPath extends Activity {
    public static final String WORKORDER_HISTORY_PATH = "app/owner/workOrder/history";
    public static final String WORKORDER_DELETE_PATH = "app/owner/workOrder/delete";
    public static final String WORKORDER_CANCEL_PATH = "app/owner/workOrder/cancel";
    public static final String API_PATH = "api";
    /**
     * A parameter name rather than a path segment.
     */
    public static final String API_VERSION_PARAM = "apiVersion";
    public static final String OPENAPI_PATH = "openapi/app";
    public static final String WORKORDER_ADD_PATH = "app/owner/workOrder/add";
    public static final String TOLL_ORDER_PATH = "app/owner/toll/getTollOrder";
    public static final String SPREAD_SORT_PATH = "app/owner/spread/sort/get";
    public static final String SPREAD_DETAIL_PATH = "app/owner/spread/detail/get";

    /**
     * These two end in a slash, so a following segment can be appended without a separator.
     */
    public static final String securityPath = "security/";
    public static final String registerPath = "register";
    public static final String rongLoginPath = "rong_login";
    public static final String adminPath = "admin/";
    public static final String authPath = "auth";
    public static final String logoutPath = "logout";
    public static final String companyRongLoginPath = "company/rong_login";
    public static final String loginOutPath = "login/loginOut";
    public static final String announcementListPath = "app/Announcement/announcementAppList";
    public static final String userLoginCheckPath = "app/login/userLoginCheck";
    /**
     * These three start with a slash. Used as a Retrofit relative URL, a leading slash resolves
     * from the host root and drops any path in the base URL.
     */
    public static final String sendLoginSmsPath = "/app/login/sendLoginSms";
    public static final String userLoginSmsPath = "/app/login/userLoginSms";
    public static final String userLoginPwdPath = "/app/login/userLoginPwd";
    public static final String getCallForwardingPath = "app/call/getCallForwarding";
    public static final String saveCallForwardingPath = "app/call/saveCallForwarding";
    public static final String updateCallForwardingPath = "app/call/updateCallForwarding";
    public static final String delPersonOwnerPath = "app/org/delPersonOwner";
    public static final String sendSmsPath = "app/sms/sendSms";
    public static final String registerAppUserPath = "app/user/registerAppUser";
    public static final String updatePwdPath = "app/user/updatePwd";
    // 个人照片接口
    public static final String getImgInfoPath = "app/personImg/getImgInfoByPersonId";
    public static final String uploadImgPath = "app/personImg/uploadImg";
    // 行政区域配置接口
    public static final String districtConfigPath = "v3/config/district";

    public static final String closeAccountPath = "app/user/closeAccount";

    // 访客登记接口
    public static final String visitorRegisterPath = "app/owner/visitor/register";
    public static final String visitorHistoryPath = "app/owner/visitor/historyRecord";
}

/*
 * Shows the help page from a fixed HTML string in a WebView, so no network is needed. The title
 * and back button are wired through ButterKnife, and binding must follow setContentView.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;

/** 帮助页面：本地帮助说明，不访问网络 */
public class ActivityNotic extends BaseActivity {

    /**
     * The HTML is inline and static, so the help text only changes when this string is edited.
     */
    private static final String HELP_HTML = "<html><body style=\"padding:8px;color:#333333;\">"
            + "<h3>使用帮助</h3>"
            + "<p><b>首页</b>：一键开门、选择小区和门禁、查看小区通知；智慧门禁中可管理居住成员、采集人脸、设置呼叫转接、查看呼叫记录、生成临时密码和添加快捷开门。</p>"
            + "<p><b>服务</b>：在线报修并查看报修进度、登记访客并分享通行码、查询物业缴费、管理车辆、便民电话和小区资讯。</p>"
            + "<p><b>智能</b>：查看已接入的智能设备。</p>"
            + "<p><b>我的</b>：管理我的房屋、修改登录密码和开门密码、免打扰设置、意见反馈、常见问题和关于我们。</p>"
            + "<p>如遇问题，请先查看“常见问题”，或联系小区物业。</p>"
            + "</body></html>";

    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.webview_content)
    WebView webviewContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notic);
        ButterKnife.bind(this);

        toolbarSourceTopText.setText("帮助");
        // Passing the encoding explicitly as UTF-8 makes the Chinese text display correctly. The
        // null base URL means no relative links or resources are resolved.
        webviewContent.loadDataWithBaseURL(null, HELP_HTML, "text/html", "UTF-8", null);
    }

    @OnClick({R.id.back})
    void viewOnClick(View view) {
        // Only back is bound, so the switch has one case and closes the screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

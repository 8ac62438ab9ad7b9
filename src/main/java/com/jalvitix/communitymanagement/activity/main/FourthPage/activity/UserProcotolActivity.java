/*
 * Shows a fixed user-agreement text on a portrait-locked screen and closes when the toolbar back
 * view or the hardware Back key is pressed. onCreate has to set the content view before
 * ButterKnife.bind, because binding looks up the toolbar title and protocol TextViews in the
 * inflated layout, and both fields stay null until then. The agreement is one literal string,
 * built by concatenation, that goes into the protocol view, which is then scrolled to the top. The
 * lifecycle overrides only forward to BaseActivity.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;

public class UserProcotolActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind from the layout; null before bind runs and after the binding is
     * cleared.
     */
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding resolves views from the window's decor view, so the layout must be set before
        // bind is called.
        setContentView(R.layout.activity_user_procotol);
        // Runs the matching binding constructor, which assigns both TextViews and attaches the
        // back click listener.
        ButterKnife.bind(this);

        // Sets the toolbar title to the agreement label for this screen.
        toolbarSourceTopText.setText("用户协议");
        // The agreement is a constant made of titled sections separated by blank lines; the
        // embedded '\n' characters are the only layout the TextView gets, so edits must keep them.
        String protocol="服务条款\n" +
                "\n" +
                "翠湖苑APP通过互联网技术为您提供一种全新的云门禁、物业管理方式；您只有完全同意下列所有服务条款并完成注册程序，才能成为我们的用户，在添加住所后可以享有更全面的服务。您在使用翠湖苑APP提供的各项服务之前，应仔细阅读本用户协议。\n" +
                "您在注册程序过程中选择“同意用户服务条款”按钮即表示您与我们达成协议，完全接受本服务条款项下的全部条款。您一旦使用翠湖苑APP的服务，即视为您已了解并完全同意本服务条款各项内容，包括翠湖苑APP对服务条款随时做的任何修改。\n" +
                "\n" +
                "一．服务内容\n" +
                "\n" +
                "翠湖苑APP的具体服务内容互联网串联起来，例如人行门禁、访客邀请、投诉等。翠湖苑APP保留变更、中断或终止部分网络服务的权利。\n" +
                "翠湖苑APP保留根据实际情况随时调整云平台提供的服务种类、形式。翠湖苑APP不承担因业务调整给用户造成的损失。\n" +
                "\n" +
                "二．内容使用权\n" +
                "\n" +
                "我们鼓励用户充分利用翠湖苑APP平台自由地管理资产、使用服务。您可以自由使用从翠湖苑APP提供出来的功能服务，但这些服务必须位于公共领域内，或者您拥有这些内容的使用权。同时用户不应在自己的个人信息页或论坛中宣传其他受版权保护的内容。我们如果收到按下述程序提起的正式版权投诉，将会删除这些内容。\n" +
                "\n" +
                "三．隐私保护\n" +
                "\n" +
                "保护用户隐私是翠湖苑APP的重点原则，翠湖苑APP通过技术手段、提供隐私保护服务功能、强化内部管理等办法充分保护用户的个人资料安全。\n" +
                "翠湖苑APP保证不对外公开或向第三方提供用户注册的个人资料，及用户在使用服务时存储的非公开内容，但下列情况除外：\n" +
                "- 事先获得用户的明确授权；\n" +
                "- 按照相关司法机构或政府主管部门的要求。\n" +
                "\n" +
                "四．信息准则\n" +
                "\n" +
                "用户在申请使用翠湖苑APP服务时，必须提供真实的个人资料，并不断更新注册资料。如果因注册信息不真实而引起的问题及其后果，翠湖苑APP不承担任何责任。\n" +
                "用户在使用翠湖苑APP服务过程中，必须遵循国家的相关法律法规，不得利用翠湖苑APP平台，发布危害国家安全、色情、暴力等非法内容；不得利用翠湖苑APP平台发布含有虚假、有害、胁迫、侵害他人隐私、骚扰、侵害、 中伤、粗俗、或其它道德上令人反感的内容。\n" +
                "用户使用本服务的行为若有任何违反国家法律法规或侵犯任何第三方的合法权益的情形时，翠湖苑APP直接删除该违反规定之内容。\n" +
                "除非与翠湖苑APP单独签订合同，否则不得将翠湖苑APP用于商业目的；翠湖苑APP仅供个人使用。\n" +
                "不可以通过自动方式创建账户，也不可以对账户使用自动系统执行操作。用户影响系统总体稳定性或完整性的操作可能会被暂停或终止，直到问题得到解决。\n" +
                "\n" +
                "五．免责声明\n" +
                "\n" +
                "互联网是一个开放平台，用户将照片等个人资料上传到互联网上，有可能会被其他组织或个人复制、转载、擅改或做其它非法用途，用户必须充分意识此类风险的存在。用户明确同意其使用翠湖苑APP服务所存在的风险将完全由其自己承担；因其使APP服务而产生的一切后果也由其自己承担，APP对用户不承担任何责任。\n" +
                "翠湖苑APP不保证服务一定能满足用户的要求，也不保证服务不会中断，对服务的及时性、安全性、准确性也都不作保证。对于因不可抗力或翠湖苑APP无法控制的原因造成的网络服务中断或其他缺陷，翠湖苑APP不承担任何责任。\n" +
                "\n" +
                "六．服务变更、中断或终止\n" +
                "\n" +
                "如因系统维护或升级的需要而需暂停网络服务、服务功能的调整，翠湖苑APP将尽可能事先在网站上进行通告。\n" +
                "如发生下列任何一种情形，翠湖苑APP有权单方面中断或终止向用户提供服务而无需通知用户：\n" +
                "- 用户提供的个人资料不真实；\n" +
                "- 用户违反本服务条款中规定的使用规则；\n" +
                "- 未经翠湖苑APP同意，将翠湖苑APP平台用于商业目的。\n" +
                "\n" +
                "七．服务条款的完善和修改\n" +
                "\n" +
                "翠湖苑APP有权根据互联网的发展和中华人民共和国有关法律、法规的变化，不时地完善和修改翠湖苑APP服务条款。翠湖苑APP保留随时修改服务条款的权利，用户在使用翠湖苑APP平台服务时，有必要对最新的翠湖苑APP服务条款进行仔细阅读和重新确认，当发生有关争议时，请以最新的服务条款为准。\n" +
                "\n" +
                "八．特别约定\n" +
                "\n" +
                "用户使用本服务的行为若有任何违反国家法律法规或侵犯任何第三方的合法权益的情形时，翠湖苑APP有权直接删除该违反规定之信息，并可以暂停或终止向该用户提供服务。\n" +
                "若用户利用本服务从事任何违法或侵权行为，由用户自行承担全部责任，因此给翠湖苑APP或任何第三方造成任何损失，用户应负责全额赔偿。\n" +
                "\n" +
                "* 本条款的最终解释权归翠湖苑APP所有\n" +
                "\n" +
                "本次更新时间：2020年9月30日\n";
        tvProtocol.setText(protocol);
        // Resets the view's scroll offset to the origin so the text opens at its first line.
        tvProtocol.scrollTo(0,0);

    }


    /**
     * RequiresApi only tells lint that this handler targets API 23 (M) and up; it does not block
     * the call on older devices at runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back})
    void viewOnClick(View view) {
        // Only the back view is wired to this handler, so the id check passes for every click it
        // receives; a click from any other id would do nothing.
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    /**
     * This and the following lifecycle overrides add nothing beyond the BaseActivity behaviour.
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
     * 捕获返回事件按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns true so the key event is consumed; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitix.communitymanagement.App;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.SharedPrefs;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ActivityConversation extends FragmentActivity {

    @BindView(R.id.toolbar_source_top_text)     TextView            toolbarSourceTopText;

    private String targetIds;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        initBackButton();
        handleIntent(intent);
        handleDeepLink(intent);
    }

    private void handleIntent(Intent intent) {
        // The activity expects a data URI; handleIntent reads it without the null checks that
        // handleDeepLink makes later.
        targetId = intent.getData().getQueryParameter("targetId");
        targetIds = intent.getData().getQueryParameter("targetIds");
        // The last path segment, upper-cased, must name a ConversationType constant, or valueOf
        // throws. For example, ".../conversation/private" becomes "PRIVATE", in any device locale.
        String conversationTypeString = intent.getData().getLastPathSegment().toUpperCase(Locale.ROOT);
        conversationType = Conversation.ConversationType.valueOf(conversationTypeString);
        showConversation(conversationType, targetId);
        setTitle(targetId);
    }

    private void showConversation(Conversation.ConversationType conversationType, String targetId) {
        // The fragment is looked up in the inflated layout by id and cast to ConversationFragment,
        // so the layout must declare that fragment class.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);
    }

    private void handleDeepLink(Intent intent) {
        String token = null;
        if (SharedPrefs.getInstance() != null) {
            // The token is read from the DEMO_TOKEN preference, falling back to the literal
            // "default" when the key is unset; it stays null when no SharedPrefs instance exists.
            token = SharedPrefs.getInstance().getPreferences().getString("DEMO_TOKEN", "default");
        }
        // Only rong-scheme links lead to reconnection or a repeat of showConversation; any other
        // link keeps the fragment URI set in handleIntent.
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
            //通过intent.getData().getQueryParameter(）的方法获取 push 消息中的附加字段
            if (intent.getData().getQueryParameter("push") != null
                    && intent.getData().getQueryParameter("push").equals("true")) {
                connectRong(token);
            } else if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) { //push 或通知过来判断是否已经连接
                connectRong(token);
            } else {
                // With a live client, the fragment URI is simply set again from the fields, as
                // handleIntent already did.
                showConversation(conversationType, targetId);
            }
        }
    }

    //图标响应: 返回
    private void initBackButton() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * This private overload takes a String, so calls here with a String choose it over
     * Activity.setTitle(CharSequence) and write the toolbar text rather than the window title.
     */
    private void setTitle(String targetId) {
        toolbarSourceTopText.setText(targetId);
    }

    private void connectRong(String token) {
        String packageName = getApplicationInfo().packageName;
        String curProcessName = App.getProcessName(getApplicationContext());
        // connect is attempted only when the current process name equals the package name, that
        // is, in the app's main process; in any other process nothing happens.
        if (packageName.equals(curProcessName)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    // On success, the conversation fields set by handleIntent are reused to point
                    // the fragment at the conversation again.
                    refreshConversation(userId);
                }

                public void refreshConversation(String userId) {
                    showConversation(conversationType, targetId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }

                @Override
                public void onTokenIncorrect() {

                }
            });
        }
    }

}

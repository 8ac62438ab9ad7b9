/*
 * Shows one notice, with the title, time and body read from the intent extras "question",
 * "createTime" and "answer", and the back button closes it.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;

/** 通知详情页面：标题、时间和内容来自 NewsListAdapter 的 extras */
public class ActivityNews extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ((TextView) findViewById(R.id.toolbar_source_top_text)).setText("通知详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_news_title)).setText(getIntent().getStringExtra("question"));
        ((TextView) findViewById(R.id.tv_news_time)).setText(getIntent().getStringExtra("createTime"));
        ((TextView) findViewById(R.id.tv_news_content)).setText(getIntent().getStringExtra("answer"));
    }
}

/*
 * Lists community notices. One request fills a list shared with the adapter, and the adapter is
 * told to redraw when a successful response arrives. Failures are only logged, so the list keeps
 * whatever it showed before, and it is empty on first load.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.main.FirstPage.adapter.NewsListAdapter;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 小区通知列表页面 */
public class ActivityNewsList extends BaseActivity {
    /**
     * Logger used for the request outcome messages.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ActivityNewsList.class);

    /**
     * Updated in place, never replaced, so the same list object passed to the adapter is the one
     * that changes.
     */
    private List<JsonObject> newsList = new ArrayList<>();
    private NewsListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ((TextView) findViewById(R.id.toolbar_source_top_text)).setText("小区通知");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter must exist before loadNews, because the response callback calls
        // notifyDataSetChanged on it.
        adapter = new NewsListAdapter(this, newsList, new Handler());
        ((ListView) findViewById(R.id.list_news)).setAdapter(adapter);
        loadNews();
    }

    private void loadNews() {
        // The host comes from a string resource. The response arrives as a raw Object and is cast
        // to JsonObject in onNext.
        PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020)).getAnnouncementList(1, 50, new Subscriber() {
            @Override
            public void onCompleted() {
                LOG.info("loadNews => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                LOG.info("loadNews => onError - 数据请求失败", e);
            }

            @Override
            public void onNext(Object o) {
                JsonObject response = (JsonObject) o;
                // Compares the JSON text of "code", so a numeric 0 gives "0" and passes, while a
                // string "0" gives "\"0\"" and is ignored. A response without "code" is also
                // ignored.
                if (response.has("code") && response.get("code").toString().equals("0")) {
                    JsonArray data = response.getAsJsonArray("data");
                    // Converts the "data" array into a list of JsonObjects by serializing it and
                    // parsing it back through a TypeToken.
                    List<JsonObject> items = new Gson().fromJson(data.toString(), new TypeToken<List<JsonObject>>() {
                    }.getType());
                    // clear before addAll replaces the content rather than appending, so a
                    // repeated load does not duplicate notices.
                    newsList.clear();
                    newsList.addAll(items);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}

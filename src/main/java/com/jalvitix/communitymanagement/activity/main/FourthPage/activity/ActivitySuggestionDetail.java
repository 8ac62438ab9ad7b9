/*
 * Keeps a history of submitted feedback in this device's private SharedPreferences and shows it in
 * a two-line list with the newest entry first. saveFeedback is static, so other screens can add an
 * entry without opening this one. It reads the whole stored JSON list, puts the new item at the
 * front and writes the list back. onCreate loads the same list into the adapter, and the toolbar
 * button empties both the stored copy and the list on screen.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈历史：列出本机提交成功的反馈（服务端没有查询接口，所以保存在本地 SharedPreferences）。
 */
public class ActivitySuggestionDetail extends BaseActivity {
    /**
     * Both the file name and the key are shared by saveFeedback, readHistory and the clear button,
     * so all three must change together.
     */
    private static final String PREFS = "feedbackHistory";
    private static final String KEY = "list";

    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;

    /**
     * This is the list the SimpleAdapter wraps. Clearing it and calling notifyDataSetChanged is
     * how the screen empties without building a new adapter.
     */
    private List<Map<String, String>> history = new ArrayList<>();
    private SimpleAdapter adapter;

    /** 记录一条提交成功的反馈，最新的排在最前 */
    public static void saveFeedback(Context context, String content) {
        // This is a read-modify-write of the whole list. Two saves that run at the same moment
        // could each miss the other's entry.
        List<Map<String, String>> list = readHistory(context);
        Map<String, String> item = new HashMap<>();
        item.put("content", content);
        // The time is the device's local time as text. The list displays it as stored and never
        // parses it back.
        item.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        list.add(0, item);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    /**
     * A missing key falls back to "[]", so before the first save this returns an empty list, not
     * null.
     */
    private static List<Map<String, String>> readHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new Gson().fromJson(preferences.getString(KEY, "[]"),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_detail);
        ButterKnife.bind(this);

        toolbarSourceTopText.setText("历史记录");
        ((Button) findViewById(R.id.quit_button)).setText("清空");

        history.addAll(readHistory(this));
        ListView listView = (ListView) findViewById(R.id.list_suggestion_history);
        listView.setEmptyView(findViewById(R.id.tv_suggestion_empty));
        // "content" and "time" must match the map keys that saveFeedback writes. Otherwise the
        // rows render blank.
        adapter = new SimpleAdapter(this, history, android.R.layout.simple_list_item_2,
                new String[]{"content", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.back, R.id.quit_button})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.quit_button: // 清空历史记录
                // The stored key is removed before the in-memory list is cleared, so reopening the
                // screen also shows nothing. The empty view takes over once the adapter reports no
                // rows.
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove(KEY).apply();
                history.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}

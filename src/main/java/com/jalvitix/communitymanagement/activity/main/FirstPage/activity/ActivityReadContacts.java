/*
 * Reads every phone entry from the device contacts into a name/number list and shows it with a
 * two-line SimpleAdapter. Tapping a row stores the chosen number in CurrentSelection and ends the
 * screen with RESULT_OK, so the caller reads the number from there rather than from the result
 * intent.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 通讯录选择页面：选中的号码放入 CurrentSelection.contactPhone 后返回 RESULT_OK */
public class ActivityReadContacts extends BaseActivity {

    /**
     * Each map has the keys "name" and "number", matching the adapter's from-keys. Row positions
     * index into this list.
     */
    private List<Map<String, String>> contacts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_contacts);
        ((TextView) findViewById(R.id.toolbar_source_top_text)).setText("选择联系人");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The projection puts the name at column 0 and the number at column 1, and rows come
        // sorted by display name. A contact with several numbers appears once per number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // query can return null, in which case the list stays empty and the empty view is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                // 去掉号码中的空格和横线
                contact.put("number", cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[\\s-]", ""));
                contacts.add(contact);
            }
            // The cursor is closed once all rows have been copied into contacts.
            cursor.close();
        }

        ListView listView = (ListView) findViewById(R.id.list_contacts);
        // Shown in place of the list whenever contacts is empty.
        listView.setEmptyView(findViewById(R.id.tv_contacts_empty));
        listView.setAdapter(new SimpleAdapter(this, contacts, android.R.layout.simple_list_item_2,
                new String[]{"name", "number"}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps directly to contacts because the adapter was built on this list in
                // the same order.
                CurrentSelection.setContactPhone(contacts.get(position).get("number"));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

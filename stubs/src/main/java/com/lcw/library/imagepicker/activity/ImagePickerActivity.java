// Stand-in for the ImagePicker library's picking screen: lists the device's images (and videos
// when asked) from MediaStore, lets the user tick up to the maximum and returns their paths.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ImagePickerActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private final Set<String> videos = new HashSet<>();
    private ListView listView;
    private Button confirm;
    private int maxCount;
    private boolean singleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = Math.max(1, intent.getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1));
        singleType = intent.getBooleanExtra(ImagePicker.EXTRA_SINGLE_TYPE, false);
        if (intent.getStringExtra(ImagePicker.EXTRA_TITLE) != null) {
            setTitle(intent.getStringExtra(ImagePicker.EXTRA_TITLE));
        }
        if (intent.getBooleanExtra(ImagePicker.EXTRA_SHOW_IMAGE, true)) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, false);
        }
        if (intent.getBooleanExtra(ImagePicker.EXTRA_SHOW_VIDEO, false)) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, true);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each row is the file path as plain text with a tick box; the ImagePicker library's
        // screen shows a grid of thumbnails instead.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTick(position);
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        confirm = new Button(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
        showCount();
    }

    private void query(Uri uri, String column, boolean video) {
        Cursor cursor = getContentResolver().query(uri, new String[]{column}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                    if (video) {
                        videos.add(path);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                result.add(paths.get(i));
            }
        }
        return result;
    }

    private void onTick(int position) {
        if (listView.isItemChecked(position)) {
            ArrayList<String> chosen = checkedPaths();
            boolean mixed = false;
            for (String path : chosen) {
                mixed |= videos.contains(path) != videos.contains(paths.get(position));
            }
            if (chosen.size() > maxCount || (singleType && mixed)) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, chosen.size() > maxCount ? "最多选择" + maxCount + "项" : "图片和视频不能同时选择",
                        Toast.LENGTH_SHORT).show();
            }
        }
        showCount();
    }

    private void showCount() {
        confirm.setText("确定(" + checkedPaths().size() + "/" + maxCount + ")");
    }

    private void returnSelection() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, checkedPaths()));
        finish();
    }
}

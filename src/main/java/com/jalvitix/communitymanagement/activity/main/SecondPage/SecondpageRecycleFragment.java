/*
 * Shows the chosen property in the toolbar, a three-column grid of app menus loaded from a server,
 * and an auto-playing banner carousel. onCreateView binds the views, asks for permissions, sets
 * the title, starts the menu request, creates the bitmap cache and then submits the banner query.
 * Each request's Subscriber fills fragment fields when its response arrives. Banner URLs gathered
 * in bannerUrls feed BannerPagerAdapter, which shows a cached bitmap or starts a BitmapLoadTask
 * that downloads, caches and shows it. Tapping the top bar opens ActivityMyHouse with request code
 * 0, and onActivityResult refreshes the title when that screen returns OK.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.util.permission.PermissionUtils;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityMyHouse;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordBatch;
import com.jalvitix.communitymanagement.activity.main.SecondPage.adapter.SecondPageTabApplicationRecycleAdapter;
import com.jalvitix.communitymanagement.activity.main.SecondPage.menu.MenuFactory;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.view.tab.BaseFragment;
import com.jalvitix.communitymanagement.activity.view.tab.TabPageHost;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecondpageRecycleFragment extends BaseFragment implements TabPageHost {

    public static final Logger LOG = LoggerFactory.getLogger(SecondpageRecycleFragment.class);
    private static final String TAG = "SecondpageRecycle";
    /**
     * Replaced in viewOnClick by an explicit intent for ActivityMyHouse.
     */
    private Intent intent = new Intent(Intent.ACTION_VIEW);
    @BindView(R.id.doorbell_notic_viewpager)
    RollPagerView doorbellNoticViewpager;
    @BindView(R.id.messages)
    LinearLayout messages;
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.back)
    LinearLayout back;
    private List<Map<String, Object>> tabItems;
    private RecyclerView recyclerView;
    /**
     * Keyed by banner URL; its limit is counted in bytes, set in onCreateView.
     */
    private LruCache<String, Bitmap> bitmapCache;
    private ObjectApiClient bannerClient = null;
    /**
     * Set from the number of banner entries in the last parsed response.
     */
    private int bannerCount = 0;

    private PairApiClient applyClient;
    private Gson gson;
    private String communityId;
    /**
     * Starts empty, so a failed menu response still builds the grid from an empty list the first
     * time.
     */
    private List<RecordBatch.BatchDetail> applyItems = new ArrayList<>();
    private JsonObject requestObject;
    private String requestJson;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.fragment_top})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_top:
                // Request code 0 is the value onActivityResult checks before refreshing the title.
                intent = new Intent(getContext(), ActivityMyHouse.class);
                startActivityForResult(intent, 0);//回调
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.tab_second_page_hatch, container, false);

        ButterKnife.bind(this, view);
        // Asks for every permission only when at least one is missing.
        if (!PermissionUtils.hasAllPermissions(this.getActivity())) {
            PermissionUtils.requestAllPermissions(this.getActivity());
        }
        // The title joins community, building and room names with no separator; when all three are
        // empty the toolbar shows the prompt text instead.
        String roomTitle = UserManage.getInstance().getCommunityName(this.getContext()) + UserManage.getInstance().getBuildingName(this.getContext()) + UserManage.getInstance().getRoomName(this.getContext());
        if (roomTitle.equals("") || roomTitle.equals(null)) {
            toolbarSourceTopText.setText("请选择房产");
        } else {
            toolbarSourceTopText.setText(UserManage.getInstance().getCommunityName(this.getContext()) + UserManage.getInstance().getBuildingName(this.getContext()) + UserManage.getInstance().getRoomName(this.getContext()));
        }
        // INVISIBLE hides the messages area but keeps its space in the layout.
        messages.setVisibility(View.INVISIBLE);
        this.recyclerView = view.findViewById(R.id.tabApplicationRecyclerView);
        // Three columns laid out vertically, so menu items fill rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        loadApplyList();


        // The limit is a quarter of the maximum heap in bytes, for example 268,435,456 / 4 =
        // 67,108,864 bytes for a 256 MB heap.
        int maxCache = (int) Runtime.getRuntime().maxMemory() / 4;
        bitmapCache = new LruCache<String, Bitmap>(maxCache) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measuring each entry by its byte count makes the limit a memory budget instead
                // of an entry count.
                return measureBitmap(key, bitmap);
            }

            protected int measureBitmap(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };

        // 从network获取banner图片
        bannerClient = ObjectApiClient.getInstance(getActivity().getString(R.string.ssy_json_host));
        // 请求参数
        Map<String, Object> bannerinfo = new HashMap<>();
        bannerinfo.put("service", "face.banner.query");
        bannerinfo.put("place", "1");
        bannerinfo.put("apiVersion", "1.0");
        bannerinfo.put("charset", "UTF-8");
        bannerinfo.put("system", "ANDROID");
        bannerinfo.put("productCode", "USER");
        // The timestamp is the current time written as 14 digits in the yyyyMMddHHmmss pattern.
        bannerinfo.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        // The map is turned into JSON text and parsed back because submitApiBody takes a
        // JsonObject.
        requestJson = new Gson().toJson(bannerinfo);
        requestObject = new JsonParser().parse(requestJson).getAsJsonObject();
        bannerClient.submitApiBody(requestObject, new Subscriber() {

            @Override
            public void onNext(Object obj) {
                // 当请求成功后获取返回数据
                JsonObject response = (JsonObject) obj;
                parseBanners(response);
            }

            @Override
            public void onCompleted() {
                SecondpageRecycleFragment.LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                SecondpageRecycleFragment.LOG.info("getApplyList => onError - 数据请求失败", e);
            }

            public void parseBanners(JsonObject response) {
                // Expects a banners array in the response; each element is read as a JSON object.
                JsonArray banners = response.getAsJsonArray("banners");
                // 解析内容
                List<JsonObject> bannerObjs = new Gson().fromJson(banners.toString(), new com.google.gson.reflect.TypeToken<List<JsonObject>>() {
                }.getType());
                bannerCount = bannerObjs.size();
                for (int i = 0; i < bannerCount; i++) {
                    // A banner with no pictureUrl uses its detailUrl instead, so
                    // [{pictureUrl:a},{detailUrl:b}] adds a, then b.
                    if (!bannerObjs.get(i).getAsJsonObject().has("pictureUrl")) {
                        bannerUrls.add(bannerObjs.get(i).getAsJsonObject().get("detailUrl").getAsString());
                        continue;
                    }
                    bannerUrls.add(bannerObjs.get(i).getAsJsonObject().get("pictureUrl").getAsString());
                }
                // Each banner stays 3000 ms and slides over 500 ms.
                doorbellNoticViewpager.setPlayDelay(3000);
                doorbellNoticViewpager.setAnimationDurtion(500);
                // The adapter reads bannerUrls when it builds pages, so it is set only after the
                // list has been filled.
                doorbellNoticViewpager.setAdapter(new BannerPagerAdapter());

                doorbellNoticViewpager.setHintView(new ColorPointHintView(getContext(), Color.YELLOW, Color.WHITE));
                doorbellNoticViewpager.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Shows the zero-based index of the tapped banner.
                        Toast.makeText(getContext(), Integer.toString(position), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return view;
    }

    /**
     * Filled by parseBanners and read by BannerPagerAdapter for both page count and image URLs.
     */
    public List<String> bannerUrls = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Requests the first page of up to 50 menu entries for the stored community and builds the
     * grid from the reply.
     */
    private void loadApplyList() {
        gson = new Gson();

        Map<String, Object> uriinfo = new HashMap<String, Object>();

        applyClient = PairApiClient.getInstance(getContext().getString(R.string.ssy_app_host2020));
        // Falls back to the literal "defult" when no community id has been saved under userInfo.
        communityId = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("COMMUNITYID", "defult");

        uriinfo.put("estateId", communityId);
        uriinfo.put("currentPage", 1);
        uriinfo.put("pageSize", 50);

        applyClient.getSpreadSortList(uriinfo, new Subscriber() {
            @Override
            public void onNext(Object obj) {
                // 当请求成功后获取返回数据
                JsonObject response = (JsonObject) obj;
                handleApplyList(response);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            public void handleApplyList(JsonObject response) {
                // A code of 0 marks success; any other code shows the server's message as a toast.
                int code = response.get("code").getAsInt();
                String respMsg = response.get("message").getAsString();
                Log.i(TAG, "code: " + code + " message: " + respMsg);
                if (code == 0) {
                    // succeed
                    String result = gson.toJson(response);
                    Log.i(TAG, "result: " + result);
                    RecordBatch batches = gson.fromJson(result, RecordBatch.class);
                    applyItems = batches.getRecords();
                } else {
                    Toast.makeText(getContext(), respMsg, Toast.LENGTH_SHORT).show();
                }
                // Runs in both branches, so after a failure the grid is rebuilt from whatever
                // applyItems held before.
                tabItems = MenuFactory.getAppMenus(applyItems);
                recyclerView.setAdapter(new SecondPageTabApplicationRecycleAdapter(getContext(), tabItems, handler));
            }
        });
    }

    /**
     * Keeps the first bitmap stored for a URL and ignores later ones.
     */
    private void putBitmapCache(String key, Bitmap bitmap) {
        if (getBitmapCache(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

    private Bitmap getBitmapCache(String key) {
        return bitmapCache.get(key);
    }

    /**
     * Returns null when the URL is malformed, the connection fails or the stream can't be decoded.
     */
    private Bitmap downloadBitmap(String urlString) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in = conn.getInputStream();
            BitmapFactory.Options op = new BitmapFactory.Options();
            // A sample size of 2 halves width and height, so an 800×400 image decodes to 400×200,
            // a quarter of the pixels.
            op.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(in, null, op);
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public BaseFragment createFragment() {
        // The fragment serves as its own tab page, so the host gets this same instance.
        return this;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTabHidden() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one sent from viewOnClick. A cancelled return leaves the title
        // unchanged.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // An empty complex list means no property is saved, so the prompt text is shown
                // again.
                String complexMapList = UserManage.getInstance().getComplexMapList(this.getActivity());
                if (!complexMapList.equals("")) {
                    toolbarSourceTopText.setText(UserManage.getInstance().getCommunityName(this.getContext()) + UserManage.getInstance().getBuildingName(this.getContext()) + UserManage.getInstance().getRoomName(this.getContext()));
                } else {
                    toolbarSourceTopText.setText("请选择房产");
                }
            }
        }
    }

    /**
     * Downloads one banner on a worker thread and sets it on the given ImageView back on the UI
     * thread.
     */
    private class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {
        private ImageView imageView;

        public BitmapLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showBitmap(bitmap);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return fetchBitmap(params);
        }

        protected void showBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A failed download leaves the ImageView empty.
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        }

        protected Bitmap fetchBitmap(String... params) {
            // params[0] is the banner URL, used both to download and as the cache key.
            Bitmap bitmap = downloadBitmap(params[0]);
            if (bitmap != null) {
                putBitmapCache(params[0], bitmap);
            }
            return bitmap;
        }
    }

    /**
     * Builds a fresh ImageView for each banner page, filled from the cache when possible and
     * otherwise by a background download.
     */
    private class BannerPagerAdapter extends StaticPagerAdapter {
        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // A cache hit shows the image at once; a miss starts a download that fills the view
            // later.
            Bitmap bitmap = getBitmapCache(bannerUrls.get(position));
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                String imgUrl = bannerUrls.get(position);
                BitmapLoadTask task = new BitmapLoadTask(view);
                task.execute(imgUrl);
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            // The page count follows bannerUrls, so there are no pages until the banner response
            // has been parsed.
            return bannerUrls.size();
        }
    }
}

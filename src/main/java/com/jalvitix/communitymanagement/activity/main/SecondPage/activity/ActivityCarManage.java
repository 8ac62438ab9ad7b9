/*
 * Shows a paged list of rows from the face.car.number.query service for the stored person and
 * community. onCreate binds views, sets the toolbar title and gets the API client, then
 * loadCarList requests the first page and registers the activity as the list's load-more listener.
 * loadCarList's response replaces carItems and builds a new CarListAdapter, while onLoadMore's
 * response appends to carItems and refreshes that adapter. Both response paths share the page
 * counter and advance it only when rows arrive. On result code 0010002 both show the server's
 * message, then after one second clear the stored user and open the login screen.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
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
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.UserLoginActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.SecondPage.adapter.CarListAdapter;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.view.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityCarManage extends BaseActivity implements LoadListView.OnLoadMoreListener {

  /**
   * Request outcomes are written here; a failed first-page request is only logged.
   */
  private static final Logger logger = LoggerFactory.getLogger(ActivityCarManage.class);

  /**
   * Set once in onCreate from the host string resource; loadCarList returns early while it is
   * null.
   */
  private ObjectApiClient apiClient = null;
  /**
   * The logout runnables replace this with an Intent for UserLoginActivity before starting it; the
   * initial ACTION_VIEW value is not used in this class.
   */
  private Intent intent = new Intent(Intent.ACTION_VIEW);

  /**
   * Row count of the most recent response, which decides whether page advances and the list
   * changes. For example, a load-more reply with 3 rows sets it to 3, appends them and bumps page,
   * while 0 rows only ends loading.
   */
  private int loadedCount = 0;
  /**
   * Next page number sent with each request. It starts at 1 and is incremented by the first-page
   * and load-more handlers after a non-empty result.
   */
  private int page = 1;

  /**
   * The first-page handler replaces this with the parsed rows and passes it to CarListAdapter;
   * onLoadMore appends to whichever list was installed then.
   */
  private List<JsonObject> carItems = new ArrayList<>();

  private CarListAdapter carAdapter;

  /**
   * Last request body, rebuilt by every request: the parameter map is serialized with Gson and
   * parsed back into the JsonObject that submitApiData and submitApiBody receive.
   */
  public JsonObject requestObject;
  public String requestJson;

  @BindView(R.id.car_list)
  LoadListView carList;

  @BindView(R.id.toolbar_source_top_text)
  TextView toolbarSourceTopText;

  /**
   * Messages sent here are ignored because handleMessage is empty; it is only handed to each new
   * CarListAdapter.
   */
  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
    }
  };


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    this.setContentView(R.layout.activity_my_car);

    // Must follow setContentView, because carList and toolbarSourceTopText are looked up in that
    // layout and stay null until this runs.
    ButterKnife.bind(this);
    {
      toolbarSourceTopText.setVisibility(View.VISIBLE);
      toolbarSourceTopText.setText("我的车辆");
    }

    // Obtained before loadCarList, which skips the request when this is null.
    apiClient = ObjectApiClient.getInstance(getString(R.string.ssy_json_host));

    loadCarList();
  }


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

  @RequiresApi(api = Build.VERSION_CODES.M)
  @OnClick({
      R.id.back}
  )
  void viewOnClick(View view) {
    switch (view.getId()) {

      case R.id.back:
        finish();
        break;
    }
  }

  /**
   * Consumes the back key by finishing and returning true; every other key goes to the default
   * handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        this.finish();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Requests the page held in `page` through submitApiData and installs the load-more listener. The
   * listener is set right after the request is issued, not after its response.
   */
  private void loadCarList() {

    if (apiClient == null) {
      return;
    }

    // These parameters match the ones onLoadMore builds, so a protocol change must be made in both
    // maps.
    Map<String, Object> p = new HashMap<>();

    p.put("service", "face.car.number.query");
    p.put("apiVersion", "1.0");
    p.put("charset", "UTF-8");
    p.put("system", "ANDROID");
    p.put("productCode", "USER");
    p.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));

    p.put("currentVersion", UserManage.getInstance().getVersion(getApplicationContext()));
    // Long.parseLong throws NumberFormatException if the stored person id is not a decimal long;
    // personId below sends the same id as a string.
    p.put("operatorPersonId",
        Long.parseLong(UserManage.getInstance().getPersonId(getApplicationContext())));

    // Sent as a string: "1" on the first call, later whatever value the response handlers have
    // advanced it to.
    p.put("page", String.valueOf(page));
    // Each request asks for five rows; a page that returns fewer rows still advances page.
    p.put("pageSize", "5");
    p.put("personId", UserManage.getInstance().getPersonId(getApplicationContext()));
    p.put("communityId", UserManage.getInstance().getCommunityId(getApplicationContext()));

    requestJson = new Gson().toJson(p);
    requestObject = new JsonParser().parse(requestJson).getAsJsonObject();


    // onNext casts every emission to JsonObject, so the client must emit JsonObject values.
    apiClient.submitApiData(requestObject, new Subscriber() {

      @Override
      public void onNext(Object object) {
        handleResponse((JsonObject) object);
      }

      @Override
      public void onCompleted() {
        logger.info("getApplyList => onCompleted - 数据请求完成");
      }

      @Override
      public void onError(Throwable e) {
        // A first-page failure is only logged: the list stays as it was and no retry is made here.
        logger.info("getApplyList => onError - 数据请求失败", e);
      }

      public void handleResponse(JsonObject jsonObject) {
        logger.info("getApplyList => onNext - 获取的数据为：", jsonObject);

        // Result code 0010002: show the server's message, then log out and go back to login.
        if ((jsonObject.has("resultCode"))
            && (jsonObject.get("resultCode").getAsString().equals("0010002"))) {

          Toast.makeText(ActivityCarManage.this.getApplicationContext(),
              jsonObject.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();

          // The one-second delay keeps the toast on screen before the login screen starts and this
          // activity finishes.
          new Handler().postDelayed(new Runnable() {
            public void run() {
              intent = new Intent(ActivityCarManage.this.getApplicationContext(),
                  UserLoginActivity.class);
              intent.putExtra("exit", false);

              startActivity(intent);
              UserManage.getInstance().clearUserInfo(ActivityCarManage.this.getApplicationContext());
              ActivityCarManage.this.finish();
            }
          }, 1000);
        } else {
          // Rows come from the qaList array and are copied into JsonObject elements by a Gson
          // round trip through its string form.
          JsonArray qaList = jsonObject.getAsJsonArray("qaList");

          List<JsonObject> newQaList = new Gson().fromJson(
              qaList.toString(),
              new TypeToken<List<JsonObject>>() {
              }.getType());

          // With zero rows nothing below runs: no adapter is created and page stays unchanged.
          loadedCount = newQaList.size();

          if (loadedCount > 0) {
            // This replaces rather than appends, so rows shown earlier are discarded.
            carItems = newQaList;

            // For example, page 1 returning five rows moves page to 2, which the next onLoadMore
            // sends.
            page++;
            // A fresh adapter is built for each non-empty first-page result and is given the
            // shared handler.
            carAdapter = new CarListAdapter(ActivityCarManage.this, carItems, handler);
            carList.setAdapter(carAdapter);
            carAdapter.notifyDataSetChanged();
          }
        }
      }
    });

    // Registered on every loadCarList call, whatever the request's later outcome.
    carList.setOnLoadMoreListener(this);
  }

  /**
   * Waits one second, then requests the current `page` through submitApiBody and appends the rows to
   * carItems.
   */
  @Override
  public void onLoadMore() {
    new Handler().postDelayed(new Runnable() {
      public void run() {
        // Same parameters as loadCarList; between calls only page differs.
        Map<String, Object> p = new HashMap<>();
        p.put("service", "face.car.number.query");
        p.put("apiVersion", "1.0");
        p.put("charset", "UTF-8");
        p.put("system", "ANDROID");
        p.put("productCode", "USER");
        p.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        p.put("currentVersion", UserManage.getInstance().getVersion(getApplicationContext()));
        p.put("operatorPersonId",
            Long.parseLong(UserManage.getInstance().getPersonId(getApplicationContext())));
        p.put("page", String.valueOf(page));
        p.put("pageSize", "5");
        p.put("personId", UserManage.getInstance().getPersonId(getApplicationContext()));
        p.put("communityId", UserManage.getInstance().getCommunityId(getApplicationContext()));

        requestJson = new Gson().toJson(p);
        requestObject = new JsonParser().parse(requestJson).getAsJsonObject();

        apiClient.submitApiBody(requestObject, new Subscriber() {
          @Override
          public void onNext(Object object) {
            handleResponse((JsonObject) object);
          }

          public void handleResponse(JsonObject jsonObject) {

            if ((jsonObject.has("resultCode")) && (jsonObject.get("resultCode").getAsString()
                .equals("0010002"))) {
              Toast
                  .makeText(ActivityCarManage.this.getApplicationContext(),
                      jsonObject.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();

              new Handler().postDelayed(new Runnable() {
                public void run() {
                  intent = new Intent(ActivityCarManage.this, UserLoginActivity.class);
                  intent.putExtra("exit", false);
                  startActivity(intent);

                  // Clearing the user and finishing happen only while apiClient is non-null; the
                  // login activity is started in either case.
                  if (apiClient != null) {
                    UserManage.getInstance()
                        .clearUserInfo(ActivityCarManage.this.getApplicationContext());
                    ActivityCarManage.this.finish();
                  }
                }
              }, 1000);
            } else {
              JsonArray qaList = jsonObject.getAsJsonArray("qaList");

              List<JsonObject> newQaList = new Gson().fromJson(
                  qaList.toString(),
                  new TypeToken<List<JsonObject>>() {
                  }.getType());

              loadedCount = newQaList.size();

              // For example, with page 2 and three rows returned, carItems grows by three, page
              // becomes 3 and the adapter is told to redraw.
              if (loadedCount >= 1) {
                carItems.addAll(newQaList);
                page++;

                carList.finishLoading();
                carAdapter.notifyDataSetChanged();
              } else {
                // On an empty page, page is not advanced, so the next load-more asks for the same
                // page again.
                carList.finishLoading();
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            // Unlike the first-page handler, a load-more failure ends the list's loading state;
            // page stays the same, so the next load-more repeats that page.
            carList.finishLoading();
          }

          @Override
          public void onCompleted() {
          }
        });
      }
    }, 1000);
  }
}

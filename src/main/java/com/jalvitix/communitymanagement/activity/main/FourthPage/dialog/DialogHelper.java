/*
 * Builds three dialogs on a given Activity, each inflating its own layout into a Dialog styled
 * with R.style.customDialog. The rating dialog only dismisses itself. The withdraw and
 * community-search dialogs are sized to 84% of the display width and report to a Handler the
 * caller owns. Withdraw sends what 1 on confirm. Community search sends what 1 with the picked
 * community's id and name on each list tap, and what 2 on confirm. The search signs a sorted
 * parameter map, posts it through ObjectApiClient and fills the list from the response.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.main.FirstPage.adapter.HouseListAdapter;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DialogHelper {


    /**
     * Each of the three rating choices only dismisses the dialog; nothing is returned to the
     * caller.
     */
    public static void showEstimateDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.customDialog);  //用style形式

        // Inflated with a null parent, so the root's XML layout params that need a parent are not
        // applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.tab_fourth_page_dialog_estimate, null);

        dialog.setContentView(view);

        dialog.show();

        //设置评价界面的评分等级：好、差劲、一般
        TextView good = (TextView) view.findViewById(R.id.estimate_dialog_good);
        TextView bad = (TextView) view.findViewById(R.id.estimate_dialog_bad);
        TextView average = (TextView) view.findViewById(R.id.estimate_dialog_busy);

        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        average.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 退出登录消息提醒
     */
    public static void showWithdrawDialog(final Activity activity, final Handler handler) {
        final Dialog dialog = new Dialog(activity, R.style.customDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_user_withdraw, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button left_btn = (Button) view.findViewById(R.id.bt_left_dialog);
        Button right_btn = (Button) view.findViewById(R.id.bt_right_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(10, 10, 10, 10);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 84% of the display width, truncated by the int cast. For example, a 1080 px
        // display gives 907.2, which becomes 907 px; the height wraps the content.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.84f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        //按钮点击事件
        left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only confirm reaches the caller, as message what 1 on the given Handler; the left button
        // just dismisses the dialog.
        right_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.obtainMessage(1).sendToTarget();
                dialog.dismiss();
            }
        });
    }

    public static void showCommunitySearchDialog(final Activity activity, final String regionId, final Handler handler) {
        // The logger is named after the calling activity's class, so entries appear under that
        // activity.
        final Logger LOG = LoggerFactory.getLogger(activity.getClass());
        final RequestSigner requestSigner = new RequestSigner();
        final List<JsonObject> communities = new ArrayList<>(); //小区列表
        // The client is fetched once per dialog for the host in R.string.ssy_json_host2020 and is
        // shared by every search made from this dialog.
        final ObjectApiClient objectApiClient =
                ObjectApiClient.getInstance(activity.getString(R.string.ssy_json_host2020));
        final Dialog dialog = new Dialog(activity, R.style.customDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_community_list, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText ed_key = (EditText) view.findViewById(R.id.community_keyword);
        final Button community_search = (Button) view.findViewById(R.id.community_search);
        final ListView listView = (ListView) view.findViewById(R.id.listview);
        final Button left_btn = (Button) view.findViewById(R.id.bt_left_dialog);
        final Button right_btn = (Button) view.findViewById(R.id.bt_right_dialog);

        tv_title.setText("请查询小区并选择");
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(10, 10, 10, 10);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.84f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        //小区查询按钮点击事件
        community_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword needs at least two characters: "a" gets the warning toast below,
                // while "ab" starts a search.
                if (ed_key.getText().toString().length() > 1) {
                    //1、拼接URL的参数，并增加签名
                    if (objectApiClient == null) {
                        // If no client was obtained, the click does nothing and shows no message.
                        return;
                    }

                    // TreeMap keeps keys in ascending string order, so the map passed to sign and
                    // the JSON built from it both list keys alphabetically. For example,
                    // accessKeyForSec comes before apiVersion, which comes before charset.
                    TreeMap<String, Object> parameters = new TreeMap<>();    //key，value组合的签名
                    parameters.put("service", "region.estate");
                    parameters.put("regionId", regionId);                //这个需要获取缓存的区域Id
                    parameters.put("estateName", ed_key.getText().toString()); //查询匹配的关键字
                    parameters.put("apiVersion", "1.0");
                    parameters.put("charset", "UTF-8");
                    parameters.put("system", "IOS");
                    parameters.put("productCode", "PROPERTY");
                    // Two clocks go into the request: timestamp is a yyyyMMddHHmmss string from
                    // DateUtil, and timestampForSec is epoch milliseconds as a Long.
                    parameters.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
                    parameters.put("currentVersion", "1.0.0");
                    parameters.put("token", CurrentSelection.getUserId());

                    //公钥
                    parameters.put("timestampForSec", System.currentTimeMillis());
                    parameters.put("accessKeyForSec", activity.getString(R.string.public_key_develop));
                    // The key from R.string.private_key_develop is only passed to sign and is
                    // never put into the map, unlike accessKeyForSec.
                    String secretKey = activity.getString(R.string.private_key_develop);

                    // 这里复杂表时没有做特殊操作
                    try {
                        // sign runs before signatureForSec is added, so it sees every other
                        // parameter but not the signature itself. If signing throws, the stack
                        // trace is printed and the request is still sent without signatureForSec.
                        String signatureForSec = requestSigner.sign(secretKey, parameters);
                        parameters.put("signatureForSec", signatureForSec);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    //2、请求小区列表接口
                    // Serializing the map to JSON and parsing it back turns it into the JsonObject
                    // that submitOpenApiPayload() takes. timestampForSec stays a number.
                    String data = new Gson().toJson(parameters);
                    JsonObject object = new JsonParser().parse(data).getAsJsonObject();
                    // Each search click sends a new request. A later response replaces the adapter
                    // and item listener set by an earlier one.
                    objectApiClient.submitOpenApiPayload(object, new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            // The cast expects every emitted item to be a JsonObject; any other
                            // type throws ClassCastException here.
                            handleResponse((JsonObject) o);
                        }

                        @Override
                        public void onCompleted() {
                            LOG.info("getApplyList => onCompleted - 数据请求完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LOG.info("getApplyList => onError - 数据请求失败", e);
                        }

                        public void handleResponse(JsonObject object) {
                            LOG.info("getApplyList => onNext - 获取的数据为：", object);
                            // Success means resultCode reads "0". getAsString also returns "0" for
                            // a JSON number 0.
                            if (object.has("resultCode") && object.get("resultCode").getAsString().equals("0")) {
                                JsonArray returnObject = object.getAsJsonArray("returnObject");
                                Gson gson = new Gson();
                                // returnObject is serialised again and parsed into a list of
                                // JsonObject, so each community's fields can be read by name in
                                // the tap handler.
                                final List<JsonObject> data = gson.fromJson(returnObject.toString(),
                                        new TypeToken<List<JsonObject>>() {
                                        }.getType());
                                if (data.size() > 0) {
                                    final HouseListAdapter communityAdapter = new HouseListAdapter(activity, data);
                                    listView.setAdapter(communityAdapter);
                                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Each tap marks the row in the adapter and sends what
                                            // 1 carrying the row's id and name. The dialog stays
                                            // open, so the caller may receive several selections
                                            // before confirm sends what 2.
                                            communityAdapter.setSelectedPosition(position);
                                            Message msg = handler.obtainMessage(1);
                                            Bundle communityData = new Bundle();
                                            communityData.putString("communityId", data.get(position).get("id").getAsString());
                                            communityData.putString("communityName", data.get(position).get("name").getAsString());
                                            msg.setData(communityData);
                                            msg.sendToTarget();
                                            communityAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    Toast.makeText(activity, "无可选社区！", Toast.LENGTH_SHORT).show();
                                }
                            } else if (object.has("errorMessage") && object.get("errorMessage").getAsString()
                                    .contains("LoginExpiredException")) {
                                Toast.makeText(activity, object.get("errorMessage").toString(),
                                        Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, WelcomeActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            } else if (object.has("errorMessage")) {
                                // Other server errors show their message and leave the dialog open
                                // for another search.
                                Toast.makeText(activity, object.get("errorMessage").toString(),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a response with neither a success code nor an errorMessage
                                // closes the dialog.
                                Toast.makeText(activity, "出错啦！",
                                        Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                    });

                } else {
                    Toast.makeText(activity, "小区关键字至少两位！", Toast.LENGTH_SHORT).show();
                }

            }
        });


        //按钮点击事件
        left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirm sends what 2 with no data attached; the chosen community travels only in
                // the what 1 messages sent on list taps.
                handler.obtainMessage(2).sendToTarget();
                dialog.dismiss();
            }
        });
    }
}

/*
 * Renders repair orders as rows, mapping numeric type and status codes to labels and to the state
 * of a single action button. A click on that button reads the row's status again and calls
 * deleteWorkOrder for statuses 0, 3 and 4 or cancelWorkOrder for status 1 on the PairApiClient,
 * passing the community id read at construction. A delete that returns code 0 also saves a
 * DeleteRecord with the order id to the local database. Tapping the content text or its layout
 * opens RepairDetailActivity with the order id.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.App;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.RepairDetailActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.DeleteRecord;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordBundle;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.util.List;
import java.util.Objects;

import org.xutils.ex.DbException;

/**
 * Lists repair orders with type and status labels, and lets each row delete or cancel its order
 * through the owner API. A successful change is announced by broadcast; this adapter never edits
 * the list itself.
 */
public class RepairHistoryAdapter extends BaseAdapter {
    private static final String TAG = "RepairHistoryAdapter";

    private final Context context;
    private final List<RecordBundle.BundleDetail> repairs;
    private final LayoutInflater inflater;
    /**
     * Obtained once per adapter from PairApiClient.getInstance, using the host string resource.
     */
    private final PairApiClient apiService;
    /**
     * Read once in the constructor, so a later change to the stored community id is not seen by
     * this adapter.
     */
    private final String communityId;

    public RepairHistoryAdapter(Context context, List<RecordBundle.BundleDetail> repairList) {
        this.context = context;
        this.repairs = repairList;
        this.inflater = LayoutInflater.from(context);
        this.apiService = PairApiClient.getInstance(context.getString(R.string.ssy_app_host2020));
        // Falls back to "defult" when the "userInfo" preferences hold no COMMUNITYID entry.
        this.communityId = this.context.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("COMMUNITYID", "defult");
    }

    @Override
    public int getCount() {
        return this.repairs.size();
    }

    @Override
    public Object getItem(int position) {
        return this.repairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the order id; the order id is taken from the item itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent; the holder goes into the tag so recycled rows reuse their
            // view lookups.
            convertView = this.inflater.inflate(R.layout.item_report_repair, null);
            holder = new RepairViewHolder();
            holder.typeText = convertView.findViewById(R.id.tv_bx_type);
            holder.statusText = convertView.findViewById(R.id.tv_bx_status);
            holder.timeText = convertView.findViewById(R.id.tv_bx_time);
            holder.contentText = convertView.findViewById(R.id.tv_bx_content);
            holder.actionButton = convertView.findViewById(R.id.btn_bx);
            holder.contentLayout = convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (RepairViewHolder) convertView.getTag();
        }

        // Final so the click listeners below capture this row's order rather than whatever the row
        // shows later.
        final RecordBundle.BundleDetail item = this.repairs.get(position);

        // getType carries the repair type code, one of 10, 20 or 30.
        if (item.getType() == 10) {
            holder.typeText.setText("室内维修");
        } else if (item.getType() == 20) {
            holder.typeText.setText("水电维修");
        } else if (item.getType() == 30) {
            holder.typeText.setText("室外维修");
        }

        // Status picks both the label and the button: 0, 3 and 4 offer delete, 1 offers cancel,
        // and 2 hides the button.
        if (item.getStatus() == 0) {
            holder.statusText.setText("取消报修");
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("删除");
        } else if (item.getStatus() == 1) {
            holder.statusText.setText("待处理");
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("取消报修");
        } else if (item.getStatus() == 2) {
            holder.statusText.setText("处理中");
            // INVISIBLE keeps the button's space in the row, so the layout does not shift for
            // orders in progress.
            holder.actionButton.setVisibility(View.INVISIBLE);
        } else if (item.getStatus() == 3) {
            holder.statusText.setText("完成维修");
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("删除");
        } else if (item.getStatus() == 4) {
            holder.statusText.setText("未完成维修");
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("删除");
        }

        holder.timeText.setText(item.getCreateTime());
        holder.contentText.setText(item.getContent());

        // Replaced on every bind, so the click always acts on the order currently shown in the
        // row.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "getOrderStatus: " + item.getStatus());
                // Cancelled, finished and unfinished orders can be deleted
                if (item.getStatus() == 0 || item.getStatus() == 3 || item.getStatus() == 4) {
                    // The numeric id becomes a string by concatenation, for example 42 becomes
                    // "42". onCompleted and onError have empty bodies, so only onNext can show a
                    // toast.
                    apiService.deleteWorkOrder("" + item.getId(), communityId, new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object response) {
                            // The response is cast to JsonObject and must carry integer "code" and
                            // string "message" fields.
                            handleResult((JsonObject) response);
                        }

                        public void handleResult(JsonObject jsonObject) {
                            int retCode = jsonObject.get("code").getAsInt();
                            String retMsg = jsonObject.get("message").getAsString();
                            Log.i(TAG, "code: " + retCode + " message: " + retMsg);
                            // Code 0 is taken as success; any other code shows the server's
                            // message instead.
                            if (retCode == 0) {
                                try {
                                    // requireNonNull throws if createDatabase returns null; a
                                    // DbException is only printed, and the broadcast and toast
                                    // still follow.
                                    Objects.requireNonNull(App.createDatabase()).save(new DeleteRecord(item.getId()));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                sendChangeBroadcast();
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, retMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                // Pending orders can be cancelled
                if (item.getStatus() == 1) {
                    // The status checks are separate ifs, but a status matches at most one of
                    // them, so one click makes at most one call.
                    apiService.cancelWorkOrder("" + item.getId(), communityId, new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object response) {
                            handleResult((JsonObject) response);
                        }

                        public void handleResult(JsonObject jsonObject) {
                            int retCode = jsonObject.get("code").getAsInt();
                            String retMsg = jsonObject.get("message").getAsString();
                            Log.i(TAG, "code: " + retCode + " message: " + retMsg);
                            if (retCode == 0) {
                                // Unlike a delete, a successful cancel saves no DeleteRecord.
                                sendChangeBroadcast();
                                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, retMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        // Tapping the layout opens the detail screen for this order's id.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairDetailActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });

        // The text gets its own listener with the same intent, so a tap on the text also opens the
        // detail screen.
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairDetailActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Sends an implicit broadcast with no extras; a receiver gets no order id and learns only that
     * data changed.
     */
    private void sendChangeBroadcast() {
        Log.i(TAG, "sendBroadCast");
        Intent intent = new Intent("com.ssy.changeData");
        this.context.sendBroadcast(intent);
    }

    static class RepairViewHolder {
        TextView typeText;
        TextView statusText;
        TextView timeText;
        TextView contentText;
        Button actionButton;
        LinearLayout contentLayout;
    }
}

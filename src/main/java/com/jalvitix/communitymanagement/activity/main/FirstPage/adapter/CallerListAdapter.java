/*
 * Shows a list of callers by name with one row highlighted, and lets the user start an audio or
 * video call to a caller through RongCallKit. Each caller is a JsonObject that needs a
 * "rongUserId" and may have a "callerName". Before starting a call, a record holding type, name
 * and a yyyyMMddHHmmss timestamp is added to a call history that UserManage stores as a JSON
 * array. The stored text is read, the record is appended and the whole list is saved back. The
 * record's keys and 14-digit time match what CallRecordAdapter reads.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.util.DateUtil;

import io.rong.callkit.RongCallKit;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CallerListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<JsonObject> callers=new ArrayList<>();
    /**
     * Scratch list for the history. On every call tap it is either cleared and rebuilt, or
     * replaced by the list parsed from storage.
     */
    private List<JsonObject> callRecords=new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private String rongUserId;
    /**
     * Shared by all rows and overwritten on every getView call, so it only holds the name of the
     * row bound last.
     */
    private String callerValue;
    private Handler handler;
    private String jsonText;
    private String callerName;

    public CallerListAdapter(Activity activity, List<JsonObject> callers) {
        this.context=activity;
        this.callers=callers;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return callers.size();
    }

    @Override
    public Object getItem(int position) {
        return callers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Only stores the index; rows take the new colors when getView next binds them.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CallerViewHolder holder = null;
        if (convertView == null) {
            holder=new CallerViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_center_caller_list, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_tv1);
            holder.audioButton= (Button) convertView.findViewById(R.id.item_tv9a);
            holder.videoButton= (Button) convertView.findViewById(R.id.item_tv9b);
            convertView.setTag(holder);
        }else {
            holder = (CallerViewHolder)convertView.getTag();
        }
        // A missing "callerName" shows, and is logged by the click handlers below, as an empty name.
        if(callers.get(position).has("callerName")){
            callerValue=callers.get(position).get("callerName").getAsString();
        }else
            callerValue="";
        holder.nameText.setText(callerValue);
        // Both branches set a color, so a recycled view never keeps a stale highlight. The
        // selected row gets blue (ARGB 255, 1, 133, 207) and every other row gets grey (255, 158,
        // 158, 158).
        if (selectedPosition == position) {
            //设置被选中文字颜色
            holder.nameText.setTextColor(Color.argb(255, 1, 133, 207));
        } else {//设置未被选中文字颜色
            holder.nameText.setTextColor(Color.argb(255, 158, 158, 158));
        }
        // Listeners are set on every bind, not only when the row is inflated, so a recycled row's
        // buttons act on the position it currently shows.
        holder.audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    // "rongUserId" and "callerName" are read at tap time; "rongUserId" must be
                    // present on the caller object.
                    rongUserId=callers.get(position).get("rongUserId").getAsString();
                    callerName=callers.get(position).has("callerName") ? callers.get(position).get("callerName").getAsString() : "";
                    // An empty id ends the tap with a toast: no record is written and no call
                    // starts.
                    if(rongUserId.equals("")){
                        Toast.makeText(context,"找寻不到物业工作人员，请联系物业绑定！",Toast.LENGTH_SHORT).show();
                    }else {
                        // A TreeMap orders its keys, so the record serializes as name, time, type.
                        // It is then parsed back into a JsonObject so it fits the List<JsonObject>
                        // holding the history.
                        TreeMap<String,Object>  callRecord=new TreeMap<String, Object>();
                        callRecord.put("type","音频呼出");
                        callRecord.put("name",callerName);
                        callRecord.put("time", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
                        Gson gson = new Gson();
                        String  callRecordJson = gson.toJson(callRecord);
                        JsonObject jsonObject = new JsonParser().parse(callRecordJson).getAsJsonObject();
                        // With saved history, the stored JSON array is parsed into a new list that
                        // replaces callRecords, the new record goes at its end, and the whole
                        // array is written back. For example, three stored records become four.
                        // Without saved history, a one-element array is saved.
                        if(UserManage.getInstance().hasCallRecord(context)){
                            callRecords.clear();
                            String str=UserManage.getInstance().getCallRecord(context);
                            callRecords = gson.fromJson(str, new TypeToken<List<JsonObject>>() {
                            }.getType());
                            callRecords.add(jsonObject);
                            jsonText = gson.toJson(callRecords);
                            UserManage.getInstance().saveCallRecord(context,jsonText);
                        }else {
                            callRecords.clear();
                            callRecords.add(jsonObject);
                            jsonText = gson.toJson(callRecords);
                            UserManage.getInstance().saveCallRecord(context,jsonText);
                        }
                        // The record is saved before the call is started, so the history gains an
                        // entry whatever the call's outcome.
                        RongCallKit.startSingleCall(context, rongUserId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                    }
                }
            }
        });
        // Same flow as the audio button, but both the record type and the media type mark a video
        // call.
        holder.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    rongUserId=callers.get(position).get("rongUserId").getAsString();
                    callerName=callers.get(position).has("callerName") ? callers.get(position).get("callerName").getAsString() : "";
                    if(rongUserId.equals("")){
                        Toast.makeText(context,"找寻不到物业工作人员，请联系物业绑定！",Toast.LENGTH_SHORT).show();
                    }else {
                        TreeMap<String,Object>  callRecord=new TreeMap<String, Object>();
                        callRecord.put("type","视频呼出");
                        callRecord.put("name",callerName);
                        callRecord.put("time", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
                        Gson gson = new Gson();
                        String  callRecordJson = gson.toJson(callRecord);
                        JsonObject jsonObject = new JsonParser().parse(callRecordJson).getAsJsonObject();
                        if(UserManage.getInstance().hasCallRecord(context)){
                            callRecords.clear();
                            String str=UserManage.getInstance().getCallRecord(context);
                            callRecords = gson.fromJson(str, new TypeToken<List<JsonObject>>() {
                            }.getType());
                            callRecords.add(jsonObject);
                            jsonText = gson.toJson(callRecords);
                            UserManage.getInstance().saveCallRecord(context,jsonText);
                        }else {
                            callRecords.clear();
                            callRecords.add(jsonObject);
                            jsonText = gson.toJson(callRecords);
                            UserManage.getInstance().saveCallRecord(context,jsonText);
                        }
                        RongCallKit.startSingleCall(context, rongUserId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                    }
                }
            }
        });
        return convertView;
    }
    /**
     * Cached in each row's tag so a recycled row skips the view lookups.
     */
    public final class CallerViewHolder {
        public TextView nameText;
        public Button audioButton;
        public Button videoButton;
    }
}

/*
 * Binds household member JsonObjects to rows that show name, phone, an owner-type badge,
 * face-status text and, when a matching picture is already on the device, a round avatar. The
 * constructor keeps the list, the viewer's role and a Handler. The role decides whether the delete
 * view is shown, and the Handler receives delete requests as messages carrying personId and
 * roomId. The face and info views instead start ActivityFaceManagement or ActivityMemberInfo
 * directly. Every click first goes through ClickGuard.isFastClick, and nothing happens when that
 * returns true.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityFaceManagement;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityMemberInfo;
import com.jalvitix.communitymanagement.activity.util.CircleImageView;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：成员界面ListView适配器
 */
public class MemberListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Target of the delete messages posted from getView; the face and info actions do not use it.
     */
    private Handler handler;
    private List<JsonObject> members = new ArrayList<JsonObject>();
    private LayoutInflater inflater;

    /**
     * Scratch values shared across calls: fileName is rewritten for each row bound, and personId
     * and roomId for each delete click.
     */
    private String fileName;
    private String personId;
    private String roomId;
    /**
     * Compared with MASTER in getView to decide delete visibility, so it must not be null, since
     * equals is called on it.
     */
    private String userRole;
    private String cachedText;

    public MemberListAdapter(Activity context, List<JsonObject> members, String userRole, Handler handler) {
        this.context = context;
        this.members = members;
        this.handler = handler;
        this.userRole = userRole;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Role-based visibility and the holder tag are set when a row is first inflated; a
            // recycled view reads its holder back from the tag, and its delete view is set below.
            convertView = inflater.inflate(R.layout.item_activity_member, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.phoneView = (TextView) convertView.findViewById(R.id.item_tv5);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.hintView = (TextView) convertView.findViewById(R.id.item_tv3);
            holder.ownerLayout = (LinearLayout) convertView.findViewById(R.id.item_tv9);
            holder.editView = (TextView) convertView.findViewById(R.id.item_tv9a);
            holder.deleteView = (TextView) convertView.findViewById(R.id.item_tv9b);
            holder.faceView = (TextView) convertView.findViewById(R.id.item_tv9c);
            holder.infoView = (TextView) convertView.findViewById(R.id.item_tv9d);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.header_circle_image);
            // Phone and type views are made visible once at inflation, and getView does not hide
            // them afterwards.
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.typeView.setVisibility(View.VISIBLE);
            // Only a MASTER user sees the delete view; any other role hides it but keeps its space
            // in the layout.
            if (!userRole.equals("MASTER")) {
                holder.deleteView.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The face view shows the member's imgStatusStr when it is present and non-empty, and 人脸
        // otherwise.
        if(members.get(position).has("imgStatusStr") && !members.get(position).get("imgStatusStr").getAsString().equals("") && !members.get(position).get("imgStatusStr").getAsString().equals(null)) {
            holder.faceView.setText(members.get(position).get("imgStatusStr").getAsString());
        } else {
            holder.faceView.setText("人脸");
        }
        // The delete view is also hidden on the row whose name matches the real name from
        // UserManage; other rows get the role's visibility back when the view is reused.
        if(members.get(position).get("name").getAsString().equals(UserManage.getInstance().getRealName(context))) {
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(userRole.equals("MASTER") ? View.VISIBLE : View.INVISIBLE);
        }
        // name, phoneNo and ownerType are read without a has() check, so each member object must
        // carry all three as strings.
        if(members.get(position).get("name").getAsString().equals("") || members.get(position).get("name").getAsString().equals(null)) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(members.get(position).get("name").getAsString());
        }
        if(members.get(position).get("phoneNo").getAsString().equals("") || members.get(position).get("phoneNo").getAsString().equals(null)) {
            holder.phoneView.setText("");
        } else {
            holder.phoneView.setText(members.get(position).get("phoneNo").getAsString());
        }
        //设置业主身份
        if(members.get(position).get("ownerType").getAsString().equals("") || members.get(position).get("ownerType").getAsString().equals(null)) {
            holder.typeView.setText("");
        } else if(members.get(position).get("ownerType").getAsString().equals("MASTER")) {
            holder.typeView.setText("户主");
            holder.typeView.setTextColor(context.getResources().getColor(R.color.peru));
            holder.typeView.setBackgroundResource(R.drawable.textview_user_owner_type);
        } else if(members.get(position).get("ownerType").getAsString().equals("MEMBER")) {
            holder.typeView.setText("成员");
            holder.typeView.setBackgroundResource(R.drawable.textview_user_member_type);
        } else if(members.get(position).get("ownerType").getAsString().equals("TENANT")) {
            holder.typeView.setText("租客");
            holder.typeView.setBackgroundResource(R.drawable.textview_user_member_type);
        }
        //设置缩略图
        // Hidden until this member's own picture is found, so a reused row shows no other face.
        holder.avatarView.setVisibility(View.GONE);
        // The hint view is hidden when imgUrl is a non-empty string, and shown when the key is
        // missing or empty.
        if(members.get(position).has("imgUrl")) {
            if(!members.get(position).get("imgUrl").getAsString().equals("")) {
                if (!members.get(position).get("imgUrl").getAsString().equals(null)) {
                    holder.hintView.setVisibility(View.GONE);
                    // The file name is the last path segment, cut at Expires, with one more
                    // character dropped; e.g. .../a/photo.jpg?Expires=99 gives
                    // photo.jpg?Expires=99, then photo.jpg?, then photo.jpg.
                    String urlStr[] = members.get(position).get("imgUrl").getAsString().split("/");
                    fileName = urlStr[urlStr.length - 1];
                    fileName = fileName.split("Expires")[0];
                    fileName = fileName.substring(0, fileName.length() - 1);
                    // Only a copy already in DCIM/Camera on external storage is shown; nothing is
                    // fetched from the URL here, so without that file both the avatar and the hint
                    // stay hidden.
                    if (fileExists(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName)) {
                        // The extension test uses contains, so .jpg, .png or .gif anywhere in the
                        // name passes.
                        if(fileName.contains(".jpg") || fileName.contains(".png") || fileName.contains(".gif")) {
                            // WelcomeActivity.loadBitmap decodes the file, and the avatar becomes
                            // visible only on this path.
                            Bitmap bitMap = WelcomeActivity.loadBitmap(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
                            holder.avatarView.setVisibility(View.VISIBLE);
                            holder.avatarView.setImageBitmap(bitMap);
                        }
                    }
                } else {
                    holder.hintView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.hintView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.hintView.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on each bind so a recycled view acts on its current position;
        // the member's fields are read when the click happens.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    // Read from the list at click time, so if the list has changed, the message
                    // carries whichever member now sits at this position.
                    personId = members.get(position).get("personId").getAsString();
                    roomId = members.get(position).get("roomId").getAsString();
                    // Message code 3 carries personId and roomId in its Bundle; what happens next
                    // is left to the Handler passed in.
                    Message message = handler.obtainMessage(3);
                    Bundle data = new Bundle();
                    data.putString("personId", personId);
                    data.putString("roomId", roomId);
                    message.setData(data);
                    message.sendToTarget();
                }
            }
        });
        holder.faceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Only personId is passed to the face screen.
                    bundle.putString("personId", members.get(position).get("personId").getAsString());
                    intent.putExtras(bundle);
                    intent.setClass(context, ActivityFaceManagement.class);
                    context.startActivity(intent);
                }
            }
        });
        // Passes personId, name, phoneNo, ownerType and cardNo as extras, so each member must also
        // have a cardNo string for this click to succeed.
        holder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("personId", members.get(position).get("personId").getAsString());
                    bundle.putString("name", members.get(position).get("name").getAsString());
                    bundle.putString("phoneNo", members.get(position).get("phoneNo").getAsString());
                    bundle.putString("ownerType", members.get(position).get("ownerType").getAsString());
                    bundle.putString("cardNo", members.get(position).get("cardNo").getAsString());
                    intent.putExtras(bundle);
                    intent.setClass(context, ActivityMemberInfo.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    //判断文件是否存在
    public boolean fileExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * One holder is created per inflated row and kept as its tag, so findViewById runs once per
     * row view rather than on every bind.
     */
    public final class ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView typeView;
        public TextView hintView;
        public LinearLayout ownerLayout;
        public TextView editView;
        public TextView deleteView;
        public TextView faceView;
        public TextView infoView;
        public CircleImageView avatarView;
    }

}

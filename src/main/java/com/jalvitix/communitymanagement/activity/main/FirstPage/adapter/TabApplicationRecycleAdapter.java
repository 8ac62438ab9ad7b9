/*
 * Fills a grid of menu tiles, each described by a map that gives an image resource under
 * "menu_image" and a label under "menu_name". onCreateViewHolder builds a HolderType for every
 * listed view type, and onBindViewHolder sets each tile's background image and label. The click
 * listener created in the holder picks its action by matching the label text shown: most labels
 * start an activity from the stored Activity, and one sends a message to the Handler instead.
 * getItemViewType groups positions into view types, and onAttachedToRecyclerView gives every type
 * a span of one cell in a GridLayoutManager.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityCallRecord;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityFaceManagement;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityMember;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivitySetVoip;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.CreateTempPasswdActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.OpenDoorActivity;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabApplicationRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public static final int VIEW_TYPE_1 = 0xff01;
    public static final int VIEW_TYPE_2 = 0xff02;
    public static final int VIEW_TYPE_3 = 0xff03;
    public static final int VIEW_TYPE_4 = 0xff04;
    public static final int VIEW_TYPE_5 = 0xff05;
    private List<JsonObject> jsonItems = new ArrayList<>();
    private List<Map<String, Object>> menuItems;
    private Activity activity;
    /**
     * Receives the message sent by the "快捷开门" tile.
     */
    private Handler handler;

    public TabApplicationRecycleAdapter(Activity activity, List<Map<String, Object>> menuItems, List<JsonObject> jsonItems,Handler handler) {
        super();
        this.activity=activity;
        this.menuItems=menuItems;
        this.jsonItems=jsonItems;
        this.handler=handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ButterKnife.bind(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_application_recycle_item_type2, parent, false));
        switch (viewType) {
            case VIEW_TYPE_1:
            case VIEW_TYPE_2:
            case VIEW_TYPE_3:
            case VIEW_TYPE_4:
            case VIEW_TYPE_5:
                // Every listed view type uses the same tile layout. Passing the parent with attach
                // set to false gives the view RecyclerView layout params without attaching it yet.
                return new HolderType(LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_application_recycle_item_type2, parent, false));
            // getItemViewType returns only types listed above, so this branch isn't reached from
            // it.
            default:
                Log.d("error", "viewholder is null");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only HolderType rows are filled; any other holder is left as created.
        if (holder instanceof HolderType) {
            bindMenuItem((HolderType) holder, position);
        }
    }


    @Override
    public int getItemCount() {
        // The tile count comes from menuItems alone.
        return menuItems.size();
    }

/*布局管理——始*/
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are set only when the RecyclerView already has a GridLayoutManager at attach
        // time; with any other manager nothing changes. Every view type maps to one span, so each
        // tile fills a single cell.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (TabApplicationRecycleAdapter.this.getItemViewType(position)) {
                        case VIEW_TYPE_1:
                            return 1;
                        case VIEW_TYPE_2:
                            return 1;
                        case VIEW_TYPE_3:
                            return 1;
                        case VIEW_TYPE_4:
                            return 1;
                        case VIEW_TYPE_5:
                            return 1;
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    /**
     * Holder whose click only logs the clicked position.
     */
    public class HolderTypeHead extends RecyclerView.ViewHolder {
        public HolderTypeHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }

    public class HolderType extends RecyclerView.ViewHolder {
        @BindView(R.id.tab_application_item_image)
        ImageView tab_application_item_image;
        @BindView(R.id.tab_application_item_name)
        TextView tab_application_item_name;

        public HolderType(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle;
                    // The action depends on the label text currently shown, not on the position. A
                    // label that matches no case does nothing on tap.
                    switch (tab_application_item_name.getText().toString()){
                        case "临时密码":
                            // The guard is checked inside each case, so taps on labels with no
                            // case never reach ClickGuard.
                            if (!ClickGuard.isFastClick()) {
                                //创建临时密码
                                intent = new Intent(activity, CreateTempPasswdActivity.class);
                                activity.startActivity(intent);
                            }
                            break;
                        case "居住成员":
                            if (!ClickGuard.isFastClick()) {
                                //居住成员
                                intent = new Intent(activity, ActivityMember.class);
                                activity.startActivity(intent);
                            }
                            break;
                        case "呼叫转接":
                            if (!ClickGuard.isFastClick()) {
                                //呼叫转接
                                intent = new Intent(activity, ActivitySetVoip.class);
                                activity.startActivity(intent);
                            }
                            break;
                        case "呼叫记录":
                            if (!ClickGuard.isFastClick()) {
                                //呼叫记录
                                intent = new Intent(activity, ActivityCallRecord.class);
                                activity.startActivity(intent);
                            }
                            break;
                        case "快捷开门":
                            if (!com.jalvitix.communitymanagement.activity.util.ClickGuard.isFastClick()) {
                                // Instead of starting an activity, this tile sends a message with
                                // what set to 3, and the Handler's owner acts on it.
                                handler.sendMessage(handler.obtainMessage(3));
                            }
                            break;
                        case "人脸采集":
                            if (!ClickGuard.isFastClick()) {
                                // The face screen receives "personId" set to "singleFaceUpload"
                                // through the Intent extras. setClass chooses the target after the
                                // extras are attached.
                                bundle = new Bundle();
                                bundle.putString("personId", "singleFaceUpload");
                                intent.putExtras(bundle);
                                intent.setClass(activity, ActivityFaceManagement.class);
                                activity.startActivity(intent);
                            }
                            break;
                        case "开门密码":
                            if (!com.jalvitix.communitymanagement.activity.util.ClickGuard.isFastClick()) {
                                intent = new Intent(activity, OpenDoorActivity.class);
                                activity.startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 数据绑定
     */
    private void bindMenuItem(HolderType holder,int position) {
        // menu_image must be an Integer resource id and menu_name a String. Other types fail the
        // casts with ClassCastException, and a missing menu_image fails the unboxing with
        // NullPointerException.
        holder.tab_application_item_image.setBackgroundResource((int) menuItems.get(position).get("menu_image"));
        holder.tab_application_item_name.setText((String) menuItems.get(position).get("menu_name"));
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 give VIEW_TYPE_1, 3 to 8 give VIEW_TYPE_2, and everything else,
        // including negatives, gives VIEW_TYPE_4. For example, position 7 gives VIEW_TYPE_2 and
        // position 10 gives VIEW_TYPE_4.
        if (position >= 0 && position <= 2) {
            return VIEW_TYPE_1;
        }else if(3 <= position&&position <= 5){
            return VIEW_TYPE_2;
        }else if(6 <= position && position <= 8){
            return VIEW_TYPE_2;
        }
        else{
            return VIEW_TYPE_4;
        }
    }
/*布局管理——终*/
}

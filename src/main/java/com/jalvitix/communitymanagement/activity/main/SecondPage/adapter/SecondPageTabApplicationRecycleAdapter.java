/*
 * Drives a RecyclerView grid of feature tiles grouped under header rows, built from a list of
 * string-keyed maps. getItemViewType picks a header type for maps with a "menu_text" key and a
 * tile type otherwise. onCreateViewHolder inflates the matching layout into a HolderTypeHead or a
 * HolderType, and onBindViewHolder fills it from the same map. onAttachedToRecyclerView installs a
 * span lookup so headers fill a whole grid row while tiles take one column. Tile taps are
 * dispatched by the tile's displayed name, or, for tiles whose image comes from a URL, by the
 * map's "url" and "id" entries.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityWeb;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.ActivityCarManage;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.PayListActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.ReportRepairActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.SpreadActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.VisitRegiActivity;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SecondPageTabApplicationRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Distinct view-type ids that are only compared with one another. getItemViewType returns just
     * TYPE_FULL_SPAN_1 and TYPE_SINGLE_SPAN_1, so within this class the other values appear only
     * in the switch statements.
     */
    public static final int TYPE_FULL_SPAN_1 = 65281;
    public static final int TYPE_SINGLE_SPAN_1 = 65282;
    public static final int TYPE_FULL_SPAN_2 = 65283;
    public static final int TYPE_SINGLE_SPAN_2 = 65284;
    public static final int TYPE_FULL_SPAN_3 = 65285;
    public static final int TYPE_SINGLE_SPAN_3 = 65286;
    public static final int TYPE_FULL_SPAN_4 = 65287;
    public static final int TYPE_SINGLE_SPAN_4 = 65288;
    public static final int TYPE_FULL_SPAN_5 = 65289;

    public static final int TYPE_GRID_A = 65296;
    public static final int TYPE_GRID_FULL_A = 65297;
    public static final int TYPE_GRID_B = 65298;
    public static final int TYPE_GRID_FULL_B = 65299;
    public static final int TYPE_GRID_C = 65300;
    public static final int TYPE_GRID_FULL_C = 65301;
    public static final int TYPE_GRID_D = 65302;
    public static final int TYPE_GRID_FULL_D = 65303;
    public static final int TYPE_GRID_E = 65304;

    private static final String TAG = "SecondPageTabApplicationRecycleAdapter";
    private Context context;
    /**
     * Each map is one cell. A header needs a String "menu_text". A tile needs a String "menu_name"
     * and either an Integer drawable id under "menu_image", or "menu_image_url" with "url" and
     * "id" entries that are read on tap.
     */
    private List<Map<String, Object>> items;
    private Handler handler;

    /**
     * The caller's list is kept by reference; getItemCount and every bind read it live, so the
     * adapter must be notified after the list changes.
     */
    public SecondPageTabApplicationRecycleAdapter(Context context, List<Map<String, Object>> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = null;
        RecyclerView.ViewHolder viewHolder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_page_tab_application_recycle_item_type_head0, parent, false);
        ButterKnife.bind(this, view);
        // Header types get the header layout and a HolderTypeHead; tile types get the tile layout
        // and a HolderType. The default case is not reached with the two types getItemViewType
        // returns.
        switch (viewType){
            case TYPE_FULL_SPAN_1:
            case TYPE_FULL_SPAN_2:
            case TYPE_FULL_SPAN_3:
            case TYPE_FULL_SPAN_4:
            case TYPE_FULL_SPAN_5:
            case TYPE_GRID_FULL_A:
            case TYPE_GRID_FULL_B:
            case TYPE_GRID_FULL_C:
            case TYPE_GRID_FULL_D:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_page_tab_application_recycle_item_type_head0, parent, false);
                viewHolder = new HolderTypeHead(rootView);
                break;
            case TYPE_SINGLE_SPAN_1:
            case TYPE_SINGLE_SPAN_2:
            case TYPE_SINGLE_SPAN_3:
            case TYPE_SINGLE_SPAN_4:
            case TYPE_GRID_A:
            case TYPE_GRID_B:
            case TYPE_GRID_C:
            case TYPE_GRID_D:
            case TYPE_GRID_E:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_page_tab_application_recycle_item_type, parent, false);
                viewHolder = new HolderType(rootView);
                break;
            default:
                Log.d("error", "viewholder is null");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which onCreateViewHolder chose from the view type, so
        // each binder gets the layout it expects.
        if (holder instanceof HolderTypeHead) {
            bindHeadHolder((HolderTypeHead) holder, position);
        }
        else if (holder instanceof HolderType) {
            bindItemHolder((HolderType) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A header item (one with "menu_text") takes a full-width header row.
        if (items.get(position).containsKey("menu_text")) {
            return SecondPageTabApplicationRecycleAdapter.TYPE_FULL_SPAN_1;
        }
        return SecondPageTabApplicationRecycleAdapter.TYPE_SINGLE_SPAN_1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if the RecyclerView already has a GridLayoutManager
        // when the adapter is attached. A layout manager set later gets no lookup, and every cell
        // then takes one column.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Spans follow the view type. With a span count of 4, a header returns 4 and
                    // fills its row, and each tile returns 1, so four tiles share the next row.
                    int itemViewType = getItemViewType(position);
                    switch (itemViewType) {
                        case TYPE_FULL_SPAN_1:
                        case TYPE_FULL_SPAN_2:
                        case TYPE_FULL_SPAN_3:
                        case TYPE_FULL_SPAN_4:
                        case TYPE_FULL_SPAN_5:
                            return gridManager.getSpanCount();
                        case TYPE_SINGLE_SPAN_1:
                        case TYPE_SINGLE_SPAN_2:
                        case TYPE_SINGLE_SPAN_3:
                        case TYPE_SINGLE_SPAN_4:
                            return 1;
                        case TYPE_GRID_A:
                        case TYPE_GRID_B:
                        case TYPE_GRID_C:
                        case TYPE_GRID_D:
                        case TYPE_GRID_E:
                            return 1;
                        case TYPE_GRID_FULL_A:
                        case TYPE_GRID_FULL_B:
                        case TYPE_GRID_FULL_C:
                        case TYPE_GRID_FULL_D:
                            return gridManager.getSpanCount();
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    public <T> boolean isPresent(Object object, Class<T> type){
        if (object != null){
            return true;
        }
        return false;
    }

    private void bindHeadHolder(HolderTypeHead holder, int position) {
        // Visibility is set on every bind, so a header shows whatever visibility was earlier set
        // on a reused holder.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.tab_application_head.setVisibility(View.VISIBLE);
        // A "menu_text" value that is not a String throws ClassCastException here.
        holder.tab_application_head_text.setText((String) items.get(position).get("menu_text"));
    }

    @SuppressLint("LongLogTag")
    private void bindItemHolder(HolderType holder, int position) {
        // When "menu_image" is missing, unboxing the null Integer for setBackgroundResource throws
        // NullPointerException, and that sends the tile to the URL branch below.
        try {
            holder.tab_application_item_image.setBackgroundResource((Integer) items.get(position).get("menu_image"));
            holder.tab_application_item_name.setText((String) items.get(position).get("menu_name"));
            // The count badge is hidden on both paths, so no tile shows it.
            holder.bar_num.setVisibility(View.GONE);
            // A reused holder drops the image click of the URL tile it showed before, so a tap goes
            // to the tile as on a new holder.
            holder.tab_application_item_image.setOnClickListener(null);
            holder.tab_application_item_image.setClickable(false);
        } catch (Exception e) {
            // No local image resource: load the image from its URL instead
            Glide.with(context).load(items.get(position).get("menu_image_url")).into(holder.tab_application_item_image);
            holder.tab_application_item_name.setText((String) items.get(position).get("menu_name"));
            holder.bar_num.setVisibility(View.GONE);
            // The image gets its own listener, so a tap on the image follows this url and id
            // logic, while a tap elsewhere on the tile still reaches the name switch in
            // HolderType.
            holder.tab_application_item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty "url" opens SpreadActivity with the map's id as a String extra. Any
                    // other value opens ActivityWeb with the url as text and a type extra of 5;
                    // this includes a missing key, because null does not equal "". The + ""
                    // concatenation turns a missing url or id into the text "null".
                    if(Objects.equals(items.get(position).get("url"), "")){
                        Intent i = new Intent(context, SpreadActivity .class);
                        i.putExtra("id",(items.get(position).get("id")) + "");
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, ActivityWeb.class);
                        i.putExtra("url",(items.get(position).get("url")) + "");
                        i.putExtra("type",5);
                        context.startActivity(i);
                    }
                }
            });
        }
    }

    /**
     * Tile holder. Its click listener is set once, in the constructor, and reads the currently
     * bound name, so it follows whichever tile the holder was last bound to.
     */
    public class HolderType extends RecyclerView.ViewHolder {

        @BindView(R.id.tab_application_item_image)
        ImageView tab_application_item_image;
        @BindView(R.id.tab_application_item_name)
        TextView tab_application_item_name;
        @BindView(R.id.bar_num)
        TextView bar_num;

        public HolderType(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Each launching case starts its activity only when ClickGuard.isFastClick()
                    // returns false. Cases that only call the guard and unmatched labels start
                    // nothing.
                    switch (tab_application_item_name.getText().toString()){
                        case "\u8bbf\u5ba2\u767b\u8bb0":
                            if(!ClickGuard.isFastClick())
                            {
                                intent = new Intent(context, VisitRegiActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        case "\u667a\u6167\u626c\u5dde":
                            if (!ClickGuard.isFastClick()) {
                                intent = new Intent(context, ActivityWeb.class);
                                intent.putExtra("url", "http://www.city-portal.example/");
                                intent.putExtra("type", 5);
                                context.startActivity(intent);
                            }
                            break;
                        case "\u8304\u5b50\u9c9c\u751f":
                            ClickGuard.isFastClick();
                            break;
                        case "\u62a5\u4fee":
                            if(!ClickGuard.isFastClick())
                            {
                                intent = new Intent(context, ReportRepairActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        case "\u4fbf\u6c11\u7535\u8bdd":
                            ClickGuard.isFastClick();
                            break;
                        case "\u7269\u4e1a\u7f34\u8d39":
                            if(!ClickGuard.isFastClick())
                            {
                                intent = new Intent(context, PayListActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        case "\u8f66\u8f86\u7ba1\u7406":
                            if(!ClickGuard.isFastClick())
                                context.startActivity(new Intent(context, ActivityCarManage.class));
                            break;
                        case "\u751f\u6d3b\u65b0\u95fb":
                            ClickGuard.isFastClick();
                            break;
                        case "\u793e\u533a\u8d44\u8baf":
                            ClickGuard.isFastClick();
                            break;
                        case "\u9c81\u73ed\u517b\u8f66":
                            ClickGuard.isFastClick();
                            break;
                        case "\u672c\u6765\u751f\u6d3b":
                            ClickGuard.isFastClick();
                            break;
                        case "\u667a\u6167\u5546\u57ce":
                            ClickGuard.isFastClick();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Header holder; a tap only logs the holder's position and opens nothing.
     */
    public class HolderTypeHead extends RecyclerView.ViewHolder {

        @BindView(R.id.tab_application_head)
        LinearLayout tab_application_head;
        @BindView(R.id.tab_application_head_text)
        TextView tab_application_head_text;

        public HolderTypeHead(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }
}

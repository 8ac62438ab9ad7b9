/*
 * Feeds a RecyclerView grid of chosen media followed by an add cell. While fewer items than the
 * maximum are chosen, the item count is the list size plus one, and the cell whose index equals
 * the list size is the add cell. The add cell calls OnAddClickListener. Picture cells show a
 * thumbnail taken from the cut, compressed or original path, a duration label with an audio or
 * video icon, and a delete control. That control removes the item in place from the list given to
 * setMediaList, which stores the caller's list itself, so the caller sees the removal too.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.StringUtils;
import com.jalvitix.communitymanagement.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityGridImageAdapter extends RecyclerView.Adapter {
    /**
     * These are the two values getItemViewType returns, one for the add cell and one for picture
     * cells.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater inflater;
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Upper bound on chosen items. With the default of 1 and an empty list, the grid shows only
     * the add cell.
     */
    private int maxSelected = 1;
    private Context context;
    protected OnItemClickListener itemClickListener;
    private OnAddClickListener addClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter uses raw types, so the holder is cast back to this class's ViewHolder, which
        // createItemViewHolder always returns.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same cell layout, and bindViewHolder decides what the cell
        // shows.
        return createItemViewHolder(parent, viewType);
    }

    public ActivityGridImageAdapter(Context context, OnAddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelected = maxSelectNum;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public int getItemCount() {
            // Example: with a maximum of 3 and 2 items there are 3 cells, positions 0 and 1 for
            // pictures and 2 for the add cell. With 3 items there are 3 cells and no add cell.
            if (mediaList.size() < maxSelected){
                return mediaList.size() +1;
            } else {
                return mediaList.size();
            }
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isAddPosition(int position) {
        // Both arms of the conditional give the list size, so the add cell is the position just
        // after the last item. When the list is full, that position lies past the item count and
        // is never requested.
        int index = mediaList.size() == 0 ? 0 : mediaList.size();
        return position == index;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
                holder.thumbImage.setImageResource(R.drawable.addimg_1x);
                holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addClickListener.onAddClick();
                    }
                });

                // INVISIBLE hides the delete control on the add cell but keeps its layout space.
                holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {

                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind, because
                        // earlier deletions shift the items. notifyItemRangeChanged then rebinds
                        // the cells from the removed index onward so that they pick up their new
                        // positions.
                        int index = holder.getAdapterPosition();
                        // 这里有时会返回-1,会造成下面的 remove 崩溃
                        if (index != RecyclerView.NO_POSITION) {
                            mediaList.remove(index);
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, mediaList.size());
                        }
                    }
                });

            // Example: a cut item that is not compressed uses the cut path, any compressed item
            // uses the compressed path, and an item that is neither uses the original path.
            LocalMedia media = mediaList.get(position);
            int mediaType = media.getChooseModel();
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed()
                    || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Logs the compressed file size in whole kilobytes using integer division, so 2500
                // bytes logs as 2k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            // The MIME type string is mapped to the picture library's type code, so video can be
            // recognised when setting the duration label's visibility.
            int pictureType = com.luck.picture.lib.config.PictureMimeType.getMimeType(media.getMimeType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration text shows for video; the branch below forces it visible for the audio
            // type either way.
            holder.durationText.setVisibility(pictureType == com.luck.picture.lib.config.PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            if (mediaType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            }

            // The duration is formatted by the picture library's date utility, whatever the media
            // type.
            holder.durationText.setText(com.luck.picture.lib.tools.DateUtils.formatDurationTime(duration));
            // Audio items get a fixed placeholder image. Other items load the chosen path through
            // Glide, center-cropped, with a solid color shown while loading and both source and
            // transformed images kept in the disk cache.
            if (mediaType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
                holder.thumbImage.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.thumbImage);
            }


            // The item click listener is attached only if one was set before this bind, so setting
            // a listener later affects a cell only once it is rebound. The reported position is
            // read at click time and can be NO_POSITION during a removal.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, view);
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        ImageView thumbImage;
        TextView  durationText;
        LinearLayout deleteLayout;

        public ViewHolder(final View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every bind.
            thumbImage = itemView.findViewById(R.id.fiv);
            deleteLayout = itemView.findViewById(R.id.ll_del);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnAddClickListener{
        void onAddClick();
    }
}

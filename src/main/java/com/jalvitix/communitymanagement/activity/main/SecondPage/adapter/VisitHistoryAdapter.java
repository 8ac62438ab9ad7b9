/*
 * Shows visitor records as rows, each with name, time, a status label and background, a head
 * count, a driving flag and, when present, an access code. The access code row offers two actions:
 * copying the code to the clipboard, and showing it as a QR image in a centred popup. The QR
 * bitmap is rebuilt by createQrBitmap from a ZXing bit matrix on every tap of the QR button.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordSummary;

import java.util.HashMap;
import java.util.List;

public class VisitHistoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the adapter always reflects the caller's current list.
     */
    private List<RecordSummary.SummaryItem> items;

    public VisitHistoryAdapter(Context context, List<RecordSummary.SummaryItem> itemList) {
        this.context = context;
        this.items = itemList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent; the holder goes into the tag so recycled rows reuse their
            // view lookups.
            convertView = this.inflater.inflate(R.layout.item_his_record, null);
            holder = new VisitViewHolder();
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.status = convertView.findViewById(R.id.tv_status);
            holder.humanNum = convertView.findViewById(R.id.tv_human_num);
            holder.isDrive = convertView.findViewById(R.id.tv_isdrive);
            holder.time = convertView.findViewById(R.id.tv_time);
            holder.accessCode = convertView.findViewById(R.id.tv_access_bin);
            holder.copyButton = convertView.findViewById(R.id.tv_copy);
            holder.qrCodeButton = convertView.findViewById(R.id.tv_qr_code);
            holder.keyLayout = convertView.findViewById(R.id.rl_key);
            convertView.setTag(holder);
        } else {
            holder = (VisitViewHolder) convertView.getTag();
        }

        // Final so the copy and QR listeners capture this row's access code.
        final RecordSummary.SummaryItem item = this.items.get(position);
        holder.name.setText(item.getVisitorName());
        holder.time.setText(item.getVisitTime());

        // Status 0 and 1 each set both the label text and the background drawable.
        if (item.getStatus() == 0) {
            holder.status.setText("未来访");
            holder.status.setBackground(this.context.getResources().getDrawable(R.mipmap.gray_bd));
        } else if (item.getStatus() == 1) {
            holder.status.setText("已来访");
            holder.status.setBackground(this.context.getResources().getDrawable(R.mipmap.orange_bd));
        }

        // visitorNum is shown as a head count; for example, 3 becomes "3人".
        holder.humanNum.setText(item.getVisitorNum() + "人");

        // getDriveStatus carries the driving flag: 0 shows "否" and 1 shows "是".
        if (item.getDriveStatus() == 0) {
            holder.isDrive.setText("否");
        } else if (item.getDriveStatus() == 1) {
            holder.isDrive.setText("是");
        }

        // A null code hides the key row with GONE so it takes no space; any non-null code, even an
        // empty one, shows it.
        if (item.getAccessCode() == null) {
            holder.keyLayout.setVisibility(View.GONE);
        } else {
            holder.accessCode.setText(item.getAccessCode());
            holder.keyLayout.setVisibility(View.VISIBLE);
        }

        // Set on every bind so the button copies the code of the record now shown.
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(item.getAccessCode());
            }
        });

        holder.qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup view and window are built on each tap; nothing is kept between taps.
                View popupView = inflater.inflate(R.layout.pop_qrcode, null);
                ImageView qrImageView = popupView.findViewById(R.id.image_qr_code);
                qrImageView.setImageBitmap(createQrBitmap(item.getAccessCode()));
                // The popup takes the size of its layout.
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(false);
                // Focusable lets the popup take input focus from the list while it is shown.
                popupWindow.setFocusable(true);
                // parent is used only to supply the window token for placement.
                popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        });

        return convertView;
    }

    /**
     * setPrimaryClip runs on a new thread, while the toast is shown at once on the calling thread
     * without waiting for it. "playerId" is only the clip's label.
     */
    public void copyToClipboard(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("playerId", text);
                clipboard.setPrimaryClip(clip);
            }
        }).start();
        Toast.makeText(this.context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Encodes content as a 1030-by-1030 QR matrix with UTF-8 as the character set, so non-ASCII
     * text can be encoded.
     */
    private Bitmap createQrBitmap(String content) {
        HashMap<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        com.google.zxing.common.BitMatrix bitMatrix = null;
        try {
            bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, 1030, 1030, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Black for set modules, white for the rest
        int[] pixels = new int[1060900];
        // Fills the array row by row at index y*1030+x; for example x=5, y=2 gives 2065, and the
        // array length 1060900 is 1030×1030.
        for (int y = 0; y < 1030; y++) {
            for (int x = 0; x < 1030; x++) {
                pixels[(y * 1030) + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // RGB_565 stores no alpha channel, which fits a pure black-and-white image.
        return Bitmap.createBitmap(pixels, 1030, 1030, Bitmap.Config.RGB_565);
    }

    static class VisitViewHolder {
        TextView name;
        TextView status;
        TextView humanNum;
        TextView isDrive;
        TextView time;
        TextView accessCode;
        TextView copyButton;
        TextView qrCodeButton;
        RelativeLayout keyLayout;
    }
}

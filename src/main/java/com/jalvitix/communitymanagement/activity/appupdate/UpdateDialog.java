/*
 * Modal dialog showing update download progress with a cancel control. The Handler given to the
 * constructor receives STATUS_FAILED when the user cancels, the same code DownloadRunnable sends
 * when a download fails. Views are looked up in onCreate, so updateProgress works only after the
 * dialog has been shown.
 */
package com.jalvitix.communitymanagement.activity.appupdate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.appupdate.customview.NumberProgressBar;

public class UpdateDialog extends AlertDialog {
    private NumberProgressBar progressBar;


    private DownloadManager downloadManager;
    private TextView messageView, cancelView;
    private View contentView;
    private Context context;
    private Handler handler;

    public UpdateDialog(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();
        initViews();
    }

    private void initViews() {
        contentView = View.inflate(context,R.layout.update_download_dialog,null);
        messageView = (TextView)contentView.findViewById(R.id.mUpdateTextView);
        progressBar = (NumberProgressBar)contentView.findViewById(R.id.mProgressBar);
        cancelView = (TextView) contentView.findViewById(R.id.mUpdateCancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                 // Cancel is reported with the failure code, so whatever the handler does on
                 // failure also runs on cancel.
                 handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();

            }
        });
        setContentView(contentView);
    }

    private void initWindow(){
        // Back presses and outside touches cannot dismiss it; the cancel text sends a message
        // instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity=Gravity.CENTER;
        // Width is four fifths of the screen, dividing first in integers: 1080 / 5 * 4 = 864
        // pixels.
        lp.width = dm.widthPixels / 5 * 4;
    }

    /**
     * 更新下载进度
     * @param progress 下载进度百分比
     */
    public void updateProgress(int progress){
        // Expects a value from 0 to 100, such as the percentage in DownloadRunnable's running
        // messages.
        messageView.setText("正在下载(" + progress + "%)");
        progressBar.setProgress(progress);
    }
    

}

// Stand-in for RongCloud CallKit's one-to-one call screen: shows who is called (or calling) and
// the media type; hanging up ends it and tells the VoIP call listener.
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class SingleCallActivity extends Activity {
    static final String EXTRA_CALLER = "callerUserId";
    static final String EXTRA_TARGET = "targetId";
    static final String EXTRA_MEDIA_TYPE = "mediaType";
    static final String EXTRA_OUTGOING = "outgoing";

    private RongCallSession session;

    static Intent intentFor(Context context, RongCallSession session, boolean outgoing) {
        return new Intent(context, SingleCallActivity.class)
                .putExtra(EXTRA_CALLER, session.getCallerUserId())
                .putExtra(EXTRA_TARGET, session.getTargetId())
                .putExtra(EXTRA_MEDIA_TYPE, session.getMediaType())
                .putExtra(EXTRA_OUTGOING, outgoing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean outgoing = intent.getBooleanExtra(EXTRA_OUTGOING, false);
        String mediaType = intent.getStringExtra(EXTRA_MEDIA_TYPE);
        session = new RongCallSession(intent.getStringExtra(EXTRA_CALLER), intent.getStringExtra(EXTRA_TARGET),
                RongCallCommon.CallMediaType.valueOf(mediaType));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText((outgoing ? "呼叫 " + session.getTargetId() : "来电 " + session.getCallerUserId()) + "\n" + mediaType);
        layout.addView(info);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        layout.addView(hangUp);
        setContentView(layout);
    }

    /**
     * This only reports HANGUP to the listener and closes the screen, whereas CallKit's call
     * screen also ends the call through RongCallClient.
     */
    private void hangUp() {
        IRongCallListener listener = RongCallClient.getInstance().getVoIPCallListener();
        if (listener != null) {
            listener.onCallDisconnected(session, RongCallCommon.CallDisconnectedReason.HANGUP);
        }
        finish();
    }
}

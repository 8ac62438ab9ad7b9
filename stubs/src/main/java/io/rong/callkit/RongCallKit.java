// Stand-in for RongCloud CallKit (io.rong.callkit.RongCallKit): starting a one-to-one call opens
// the plain call screen SingleCallActivity.
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongCallKit {
    public enum CallMediaType { CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        RongIM im = RongIM.getInstance();
        RongIMClient client = im == null ? null : im.getRongIMClient();
        RongCallSession session = new RongCallSession(client == null ? null : client.getCurrentUserId(), targetId,
                mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO
                        ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO);
        Intent intent = SingleCallActivity.intentFor(context, session, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        IRongCallListener listener = RongCallClient.getInstance().getVoIPCallListener();
        if (listener != null) {
            // This only opens the call screen and fires onCallOutgoing at once with no local video
            // view, whereas CallKit's method also places the call through the call client.
            listener.onCallOutgoing(session, null);
        }
    }
}

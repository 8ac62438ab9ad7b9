// Stand-in for RongCloud CallKit's module (io.rong.callkit.RongCallModule): the screen for an
// incoming call.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;

import io.rong.calllib.RongCallSession;

public class RongCallModule {
    public static Intent createVoIPIntent(Context context, RongCallSession callSession, boolean startForCheckPermissions) {
        return SingleCallActivity.intentFor(context, callSession, false);
    }
}

// Stand-in for RongCloud CallLib's call-progress listener (io.rong.calllib.IRongCallListener).
package io.rong.calllib;

import android.view.SurfaceView;

import java.util.HashMap;

public interface IRongCallListener {
    void onCallConnected(RongCallSession callSession, SurfaceView localVideo);

    void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);

    void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo);

    void onError(RongCallCommon.CallErrorCode errorCode);

    void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType);

    void onRemoteUserRinging(String userId);

    void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video);

    void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo);

    void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason);

    void onRemoteCameraDisabled(String userId, boolean disabled);

    void onRemoteMicrophoneDisabled(String userId, boolean disabled);

    void onNetworkSendLost(int lossRate, int delay);

    void onNetworkReceiveLost(String userId, int lossRate);

    void onAudioLevelSend(String audioLevel);

    void onAudioLevelReceive(HashMap<String, String> audioLevels);

    void onFirstRemoteVideoFrame(String userId, int height, int width);

    void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView remoteVideo);

    void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag);
}

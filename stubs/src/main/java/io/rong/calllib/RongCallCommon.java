// Stand-in for RongCloud CallLib's shared call enums (io.rong.calllib.RongCallCommon).
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType { AUDIO, VIDEO }

    /**
     * CallLib's own disconnect-reason enum has many more values.
     */
    public enum CallDisconnectedReason { HANGUP, REMOTE_HANGUP }

    public enum CallErrorCode { ENGINE_ERROR }
}

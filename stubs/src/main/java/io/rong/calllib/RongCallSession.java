// Stand-in for RongCloud CallLib's call session (io.rong.calllib.RongCallSession): who calls whom
// and with which media.
package io.rong.calllib;

public class RongCallSession {
    private final String callerUserId;
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;

    /** An incoming call from callerUserId. */
    public RongCallSession(String callerUserId, RongCallCommon.CallMediaType mediaType) {
        this(callerUserId, null, mediaType);
    }

    public RongCallSession(String callerUserId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callerUserId = callerUserId;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    /** "AUDIO" or "VIDEO": the app compares this with those strings. */
    public String getMediaType() {
        // Returns the enum's name as a String, whereas CallLib's getMediaType returns the
        // CallMediaType enum itself.
        return mediaType.name();
    }
}

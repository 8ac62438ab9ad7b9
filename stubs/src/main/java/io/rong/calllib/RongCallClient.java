// Stand-in for RongCloud CallLib's client (io.rong.calllib.RongCallClient): keeps the registered
// listeners; deliverIncomingCall hands an incoming call to them (there is no call service here).
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private static IRongReceivedCallListener receivedCallListener;
    private static IRongCallListener voIPCallListener;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
        receivedCallListener = listener;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        voIPCallListener = listener;
    }

    /** The listener set by setVoIPCallListener, or null. */
    public IRongCallListener getVoIPCallListener() {
        return voIPCallListener;
    }

    /** Delivers an incoming call; false when no received-call listener is registered. */
    public boolean deliverIncomingCall(RongCallSession callSession) {
        IRongReceivedCallListener listener = receivedCallListener;
        if (listener == null) {
            return false;
        }
        listener.onReceivedCall(callSession);
        return true;
    }
}

// Stand-in for RongCloud IMKit's chat screen (io.rong.imkit.fragment.ConversationFragment):
// shows the conversation URI it was given.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private TextView uriText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        uriText = new TextView(inflater.getContext());
        showUri();
        return uriText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uriText = null;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        showUri();
    }

    /**
     * This only shows the URI text, whereas IMKit's fragment loads and displays the conversation's
     * messages.
     */
    private void showUri() {
        if (uriText != null) {
            uriText.setText(uri == null ? "" : uri.toString());
        }
    }
}

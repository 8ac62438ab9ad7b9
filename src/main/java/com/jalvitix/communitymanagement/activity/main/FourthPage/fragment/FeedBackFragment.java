/*
 * Inflates the feedback layout and binds it through ButterKnife, whose generated binding sends
 * clicks on the message button to viewOnClick, where a view intent is started only for the
 * fragment_mine_help id.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.view.tab.BaseFragment;

public class FeedBackFragment extends BaseFragment {

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.message_button})
    void viewOnClick(View view) {
        // The intent has the VIEW action but no data or target, so startActivity relies on
        // whatever the platform resolves for a bare view action.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (view.getId()) {
            case R.id.fragment_mine_help:
                this.startActivity(intent);
                break;
        }

    }

    /**
     * Left empty, so when this fragment's host calls loadData nothing is fetched.
     */
    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_feedback, container, false);
        // Binding has to follow the inflate call, because the generated binder looks up
        // message_button in this inflated tree and throws if it is missing.
        ButterKnife.bind(this, view);
        return view;
    }
}

/*
 * Lazily loads a fragment's data: loadData runs once both the activity is created and the fragment
 * is visible to the user, whichever comes second. Both callbacks set their flag and call
 * tryLoadData, and isDataLoaded stops later calls from loading again.
 */
package com.jalvitix.communitymanagement.activity.view.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment
{
    protected boolean isViewCreated;
    protected boolean isVisibleToUser;
    protected boolean isDataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isViewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        tryLoadData();
    }

    public boolean tryLoadData() {
        return loadDataIfNeeded(false);
    }

    /**
     * Passing true for reload forces a fresh load, but still only while visible and created;
     * returns whether loadData ran.
     */
    public boolean loadDataIfNeeded(boolean reload) {
        if (isVisibleToUser && isViewCreated) {
            if (!isDataLoaded || reload) {
                loadData();
                // Set only after loadData returns, so if loadData throws the flag stays false and
                // the next call tries again.
                isDataLoaded = true;
                return true;
            }
        }
        return false;
    }

    public abstract void loadData();
}

/*
 * Contract for a tab page: it builds its BaseFragment and is told when its tab is hidden.
 */
package com.jalvitix.communitymanagement.activity.view.tab;

public interface TabPageHost {

    public BaseFragment createFragment();

    public void onTabHidden();
}

/*
 * Holds one tab's icon and label resource ids and the BaseFragment class for it; TabLayout tags
 * each TabView with its item.
 */
package com.jalvitix.communitymanagement.activity.view.tab;

public class TabItem {
    public int iconRes;
    public int labelRes;
    public Class<? extends BaseFragment> fragmentClass;

    public TabItem(int iconRes, int labelRes, Class<? extends BaseFragment> fragmentClass)
    {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.fragmentClass = fragmentClass;
    }
}

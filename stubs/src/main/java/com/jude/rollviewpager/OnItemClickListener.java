// Stand-in for RollViewPager's page click listener (com.jude.rollviewpager.OnItemClickListener).
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}

// Stand-in for RollViewPager's page indicator type (com.jude.rollviewpager.HintView); implemented
// by Views that RollPagerView lays over the bottom of its pages.
package com.jude.rollviewpager;

public interface HintView {
    void setCount(int count);

    void setCurrent(int position);
}

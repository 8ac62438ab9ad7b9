/*
 * Adds a load-more footer to a ListView. The view listens to its own scrolling: onScroll records
 * the last visible position and the item count. When scrolling comes to rest with the two equal,
 * the footer's inner layout is shown and the registered listener is asked for more. isLoading
 * blocks further requests until the owner calls finishLoading, which hides the footer again.
 */
package com.jalvitix.communitymanagement.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalvitix.communitymanagement.R;

public class LoadListView extends ListView implements AbsListView.OnScrollListener
{
    private View footerView;
    int totalItemCount;
    /**
     * One past the last visible position. The footer counts as a row, so this equals
     * totalItemCount only when the footer is on screen.
     */
    int lastVisibleItem;
    /**
     * True from the onLoadMore request until finishLoading; while it is set, reaching the end
     * again requests nothing.
     */
    boolean isLoading;
    OnLoadMoreListener loadMoreListener;


    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    /**
     * 初始化底部“加载更多”
     */
    private void initFooter(Context context)
    {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer, null);
        footerView.findViewById(R.id.footer_layout).setVisibility(GONE);
        addFooterView(footerView);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Example: first visible 17 and 3 visible out of 20 gives lastVisibleItem 20, equal to
        // totalItemCount, so the request fires once the list settles to idle.
        if(totalItemCount == lastVisibleItem && scrollState==SCROLL_STATE_IDLE)
        {
            if(!isLoading)
            {
                isLoading = true;
                footerView.findViewById(R.id.footer_layout).setVisibility(VISIBLE);
                // setOnLoadMoreListener must have been called before the list can reach its end at rest.
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 加载更多回调
     */
    public interface OnLoadMoreListener
    {
        public void onLoadMore();
    }

    /**
     * 加载更多完成
     */
    public void finishLoading()
    {
        // Without this call isLoading stays true and no later onLoadMore fires.
        isLoading = false;
        footerView.findViewById(R.id.footer_layout).setVisibility(GONE);
    }
}

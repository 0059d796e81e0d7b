// Stand-in for SmartRefreshLayout 1.x: lays out its content and asks its listeners to refresh (pull at the top) or load more (bottom reached).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loading;
    private boolean atBottom;
    private float downY;
    private final int touchSlop;
    // 内容滚到底部时(由未到底变为到底)加载更多
    private final ViewTreeObserver.OnScrollChangedListener bottomWatcher = () -> {
        View content = getChildAt(0);
        boolean bottom = content != null && !content.canScrollVertically(1);
        if (bottom && !atBottom) {
            autoLoadMore();
        }
        atBottom = bottom;
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    // 这里没有"没有更多数据"的底部提示,只结束加载
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // Later bottom scrolls still call the load-more listener here, whereas the library stops
        // loading more until its no-more-data state is reset.
        return finishLoadMore();
    }

    // 调用刷新监听;已在刷新、刷新被禁用或没有监听时返回 false
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        // Calls the listener at once, whereas the library first animates the header and reports
        // the refresh afterwards.
        refreshListener.onRefresh(this);
        return true;
    }

    // 调用加载更多监听;已在加载或没有监听时返回 false
    @Override
    public boolean autoLoadMore() {
        if (loading || loadMoreListener == null) {
            return false;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    // 内容在顶部时下拉超过几倍 touchSlop 即刷新,每次手势一次
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop * 4
                && getChildAt(0) != null && !getChildAt(0).canScrollVertically(-1)) {
            downY = Float.MAX_VALUE;
            autoRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(bottomWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(bottomWatcher);
        super.onDetachedFromWindow();
    }
}

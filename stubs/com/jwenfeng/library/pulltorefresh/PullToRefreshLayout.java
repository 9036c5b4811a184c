// Stand-in for the pull-to-refresh library (not served by any registry): a pull past the top
// refreshes, a pull past the bottom shows the footer and loads more, each when allowed.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class PullToRefreshLayout extends LinearLayout {
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private View footerView;
    private BaseRefreshListener refreshListener;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        footerView.setVisibility(GONE);
        addView(footerView);
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishLoadMore() {
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && refreshListener != null && content != null) {
            float dy = event.getY() - downY;
            if (dy > 0 && canRefresh && !content.canScrollVertically(-1)) {
                refreshListener.refresh();
                return true;
            }
            if (dy < 0 && canLoadMore && !content.canScrollVertically(1)) {
                if (footerView != null) {
                    footerView.setVisibility(VISIBLE);
                }
                refreshListener.loadMore();
                return true;
            }
        }
        return false;
    }
}

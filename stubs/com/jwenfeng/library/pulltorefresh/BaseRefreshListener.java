// Stand-in for the pull-to-refresh library (not served by any registry).
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}

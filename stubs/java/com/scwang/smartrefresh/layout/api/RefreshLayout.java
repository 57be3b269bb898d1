// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.RefreshLayout
// (not on Maven Central). The app only uses it as the listeners' parameter type; it holds the
// calls the app makes on SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    boolean isRefreshing();

    boolean isLoading();
}

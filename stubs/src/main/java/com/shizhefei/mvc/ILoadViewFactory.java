// Stands in for shizhefei MVCHelper's ILoadViewFactory (library not served by any registry):
// makes the loading/fail/empty views of a list and its load-more footer.
package com.shizhefei.mvc;

import android.view.View;

public interface ILoadViewFactory {
    ILoadMoreView madeLoadMoreView();

    ILoadView madeLoadView();

    interface ILoadView {
        void init(View switchView, View.OnClickListener onClickRefreshListener);

        void restore();

        void showLoading();

        void showFail(Exception e);

        void showEmpty();

        void tipFail(Exception e);
    }

    interface ILoadMoreView {
        void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showFail(Exception e);

        void showNomore();
    }

    interface FootViewAdder {
        /** Inflates the layout, adds it as the list's footer and returns its root. */
        View addFootView(int layoutId);
    }
}

/*
 * Supplies the layout and child view ids for the adapter library's load-more footer, one view each
 * for the loading, failed and ended states; the ids must exist inside layout_load_more.
 */
package app.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zenvira.chaodewang.R;

/**
 * 文件描述：加载更多视图
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.tv_error;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.tv_end;
    }
}

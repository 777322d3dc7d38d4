/*
 * Finds the notice detail screen's top bar, five text views and three image views in the inflated
 * root and assigns them to the matching public fields of NoticeDetailFragment. This happens once,
 * in the constructor; initData uses mTopBar, so it depends on this binding having run first.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class NoticeDetailFragment_ViewBinding implements Unbinder {

    public NoticeDetailFragment_ViewBinding(NoticeDetailFragment noticeDetailFragment, View view) {
        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in its message.
        noticeDetailFragment.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        noticeDetailFragment.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        noticeDetailFragment.mTvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        noticeDetailFragment.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        noticeDetailFragment.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        noticeDetailFragment.mTvImg = Utils.findRequiredViewAsType(view, R.id.tv_img, "field 'mTvImg'", TextView.class);
        // The three image views are bound one by one as iv1 to iv3, not as a list.
        noticeDetailFragment.mIv1 = Utils.findRequiredViewAsType(view, R.id.iv1, "field 'mIv1'", ImageView.class);
        noticeDetailFragment.mIv2 = Utils.findRequiredViewAsType(view, R.id.iv2, "field 'mIv2'", ImageView.class);
        noticeDetailFragment.mIv3 = Utils.findRequiredViewAsType(view, R.id.iv3, "field 'mIv3'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}

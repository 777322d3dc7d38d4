/*
 * Shows a title and an HTML body, both passed in through the arguments by newInstance, on a page
 * with a top bar and a close button. initData reads both values back, sets the title and renders
 * the body into a text view, letting HtmlImageGetter load the images the body refers to. The page
 * opens with the shared slide transition.
 */
package com.zenvira.chaodewang.module.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import android.text.Html;

import com.qmuiteam.qmui.arch.QMUIFragment;

import html.gif.HtmlImageGetter;

import java.util.Objects;

/**
 * 通用html文本页面（带topbar）
 */

public class HtmlTextFragment extends BaseFragment {
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";

    public TextView mTvContent;
    public QMUITopBarLayout mTopBar;

    /**
     * Both values are stored in the arguments bundle, so they are read back in initData once the
     * page is set up.
     */
    public static HtmlTextFragment newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_CONTENT, content);
        HtmlTextFragment fragment = new HtmlTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_html_text;
    }

    @Override
    public QMUIFragment.TransitionConfig onFetchTransitionConfig() {
        return BaseFragment.SLIDE_ANIM;
    }

    @Override
    public void initData() {
        // Without arguments nothing is set, leaving the page with no title, no body and no close
        // button.
        if (getArguments() != null) {
            String title = getArguments().getString(EXTRA_TITLE);
            mTopBar.setTitle(title).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The close icon reuses the standard back-button id and pops the page.
            mTopBar.addLeftImageButton(R.drawable.icon_close_black, R.id.qmui_topbar_item_left_back).setOnClickListener(view -> popBackStack());
            String content = getArguments().getString(EXTRA_CONTENT);
            // Flag 0 is legacy HTML mode and no tag handler is passed. requireNonNull throws if
            // the fragment is not attached to an activity.
            mTvContent.setText(Html.fromHtml(content, 0, new HtmlImageGetter(mTvContent, Objects.requireNonNull(getActivity())), null));
        }
    }

}

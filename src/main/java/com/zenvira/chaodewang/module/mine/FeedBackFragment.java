/*
 * Collects free-text feedback and sends it to FeedBackPresenter. initData creates the presenter
 * and sets up the top bar, and the binding class sends submit-button clicks to onViewClicked,
 * which refuses empty content with a toast and otherwise passes the text on.
 */
package com.zenvira.chaodewang.module.mine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import support.util.ApkVersionReader;

import com.blankj.utilcode.util.ToastUtils;
import app.mine.presenter.FeedBackViewContract;
import app.mine.presenter.FeedBackPresenter;
import ui.util.ClickUtils;

public class FeedBackFragment extends BaseFragment implements FeedBackViewContract {

    public QMUITopBarLayout mTopBar;
    public EditText mEtContent;
    public TextView mTvNum;

    public FeedBackPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    public void onViewClicked(View view) {
        // The fast-click check comes before the switch, so it applies to every id routed here, not
        // only to submit.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.btn_submit: {
                String fdContent = mEtContent.getText().toString();
                // Empty content never reaches the presenter; the user sees the "content required"
                // toast instead.
                if (ApkVersionReader.isEmpty(fdContent)) {
                    ToastUtils.showShort("反馈内容不能为空");
                    return;
                }
                presenter.submitFeedback(fdContent);
                break;
            }
        }
    }

    @Override
    public void initData() {
        presenter = new FeedBackPresenter(this, this);

        mTopBar.setTitle(R.string.mine_feedback)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

}

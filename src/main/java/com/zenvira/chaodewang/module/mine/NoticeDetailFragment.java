/*
 * Shows one landlord notice: newInstance stores the notice id in the arguments, and initData reads
 * it back and fetches the notice over the network. The result goes to NoticeDetailCallback, which
 * receives a NoticeDetailPresenter built with this fragment as its view.
 */
package com.zenvira.chaodewang.module.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.mine.presenter.NoticeDetailCallback;
import app.mine.presenter.NoticeDetailPresenter;
import app.mine.presenter.NoticeDetailView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoticeDetailFragment extends BaseFragment implements NoticeDetailView {
    public QMUITopBarLayout mTopBar;
    public TextView mTvName;
    public TextView mTvTime;
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvImg;
    public ImageView mIv1;
    public ImageView mIv2;
    public ImageView mIv3;

    /**
     * The id travels in the argument Bundle under the key noticeId, the same key that initData
     * reads.
     */
    public static NoticeDetailFragment newInstance(int noticeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("noticeId", noticeId);
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_detail;
    }

    @Override
    public void initData() {
        // Held only in a local variable; afterwards the callback subscribed below keeps the
        // reference.
        NoticeDetailPresenter presenter = new NoticeDetailPresenter(this, this);
        mTopBar.setTitle(R.string.notice_detail).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        // Arguments are null only when the fragment was built without newInstance, and in that
        // case no request is made.
        if (getArguments() != null) {
            // Bundle.getInt returns 0 if the key is absent.
            int id = getArguments().getInt("noticeId");
            // The request runs on the io scheduler and delivers on the main thread. On error it is
            // retried through RetryWithDelay. It is disposed automatically when presenter.fragment
            // reaches ON_DESTROY, so no result arrives after the screen is gone.
            ApiClient.getService()
                    .getLandlordNotice("https://api.rental.example/landlordNotice/getLandlordNoticeDetail",
                            LoginInfo.getInstance().getToken(), id)
                    .retryWhen(new RetryWithDelay(100, 1500))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(presenter.fragment, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new NoticeDetailCallback(presenter));
        }
    }
}

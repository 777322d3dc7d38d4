/*
 * Receives the result of a notice-detail request and fills NoticeDetailFragment, which it reaches
 * through the presenter's view field, so that field must hold that fragment. onStart shows
 * loading, and both onSuccess and onFailure dismiss it. The success path writes the text fields,
 * then loads up to three images with Glide, using a transparent placeholder and error drawable.
 */
package app.mine.presenter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.NoticeInfo;
import com.zenvira.chaodewang.module.mine.NoticeDetailFragment;

import app.api.observer.ApiObserver;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Extends the raw ApiObserver, so onSuccess receives an Object and casts it to NoticeInfo; any
 * other payload type throws ClassCastException.
 */
public class NoticeDetailCallback extends ApiObserver {

  public final NoticeDetailPresenter presenter;

  public NoticeDetailCallback(NoticeDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFinish() {

  }

  @Override public void onSuccess(Object o) {
    NoticeInfo info = (NoticeInfo) o;
    if (presenter.view != null) {
      NoticeDetailFragment stub = (NoticeDetailFragment) presenter.view;
      stub.dismissLoading();
      // After dismissing the spinner, returns when the result is null or the fragment has no
      // activity, since Glide.with below needs that activity.
      if (info == null || stub.getActivity() == null) return;

      stub.mTvName.setText(info.getHouseName());
      stub.mTvTime.setText(info.getAddTime());
      stub.mTvTitle.setText(info.getTitle());
      stub.mTvContent.setText(info.getContent());

      // When e.t.z.j is true for all three images, the label and all three image views are hidden;
      // otherwise their visibility is left as it was.
      if (e.t.z.j(info.getImage1())
          && e.t.z.j(info.getImage2())
          && e.t.z.j(info.getImage3())) {
        stub.mTvImg.setVisibility(View.GONE);
        stub.mIv1.setVisibility(View.GONE);
        stub.mIv2.setVisibility(View.GONE);
        stub.mIv3.setVisibility(View.GONE);
      }

      // The loads run even when the views were hidden above; a failed load shows the transparent
      // error drawable, leaving that slot blank.
      Glide.with(stub.getActivity()).load(info.getImage1()).apply(new RequestOptions().placeholder(R.color.transparent).error(R.color.transparent)).into(stub.mIv1);
      Glide.with(stub.getActivity()).load(info.getImage2()).apply(new RequestOptions().placeholder(R.color.transparent).error(R.color.transparent)).into(stub.mIv2);
      Glide.with(stub.getActivity()).load(info.getImage3()).apply(new RequestOptions().placeholder(R.color.transparent).error(R.color.transparent)).into(stub.mIv3);
    }
  }

  @Override public void onFailure(String code, String msg) {
    if (presenter.view != null) {
      NoticeDetailFragment stub = (NoticeDetailFragment) presenter.view;
      stub.dismissLoading();
    }
    ToastUtils.showShort(msg);
  }

  @Override public void onStart() {
    if (presenter.view != null) {
      NoticeDetailFragment stub = (NoticeDetailFragment) presenter.view;
      stub.showLoading();
    }
  }
}

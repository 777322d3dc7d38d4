/*
 * Holds the notice view and fragment; NoticeDetailCallback reads view and casts it to
 * NoticeDetailFragment to update the screen.
 */
package app.mine.presenter;

import com.zenvira.chaodewang.module.mine.NoticeDetailFragment;

public class NoticeDetailPresenter implements NoticeDetailContract {

  public NoticeDetailView view;
  public NoticeDetailFragment fragment;

  public NoticeDetailPresenter(NoticeDetailView view, NoticeDetailFragment fragment) {
    this.view = view;
    this.fragment = fragment;
  }
}

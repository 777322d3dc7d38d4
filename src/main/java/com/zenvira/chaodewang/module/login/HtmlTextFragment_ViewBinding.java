/*
 * Stores the HtmlTextFragment's content text view and top bar, looked up by id in the layout.
 */
package com.zenvira.chaodewang.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class HtmlTextFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if its id is missing or the view has the wrong type.
   */
  public HtmlTextFragment_ViewBinding(HtmlTextFragment target, View source) {
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'",
        TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'",
        QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {

  }
}

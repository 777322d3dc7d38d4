/*
 * Click handler that opens the total-amount-due explanation page, built from the fragment's cached
 * agreementInfo content. Taps that ClickUtils.isFastClick flags are ignored. Until agreementInfo
 * is set, a click shows only a toast.
 */
package app.ui.mine;

import android.view.View;

import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.module.login.HtmlTextFragment;
import com.zenvira.chaodewang.module.mine.BillDetailFragment;

import ui.util.ClickUtils;

public class BillDetailAgreementClickListener implements View.OnClickListener {

  public final BillDetailFragment fragment;

  public BillDetailAgreementClickListener(BillDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    if (ClickUtils.isFastClick(v)) return;

    AgreementInfo agreementInfo = fragment.agreementInfo;
    if (agreementInfo != null) {
      fragment.startFragment(HtmlTextFragment.newInstance("应交总金额说明", agreementInfo.getContent()));
    } else {
      fragment.showToast("");
    }
  }
}

/*
 * Presenter for a bill-detail screen: it fetches a bill, the note for the total amount due, the
 * current user and payment parameters through ApiClient, and pushes each result into the fragment.
 * Every request runs on the io scheduler, delivers on the main thread and is bound with
 * AutoDispose to the fragment's ON_DESTROY, so callbacks stop once the fragment is destroyed. Each
 * callback casts view to BillDetailFragment, so the view passed in must be that fragment. For quit
 * bills, loadBill can chain into loadUserInfo through the fragment's presenter. wxPay hands the
 * server's prepay data to the fragment's wxApi.
 */
package app.mine.presenter;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.BillInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.MineUserInfo;
import com.zenvira.chaodewang.api.result.entity.WxPayInfo;
import com.zenvira.chaodewang.module.mine.BillDetailFragment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BillDetailPresenter implements BillDetailPresenterApi {

  /**
   * Cast to BillDetailFragment in every callback; when it is null the callbacks skip their view
   * updates, though failure toasts still show.
   */
  public BillDetailView view;
  /**
   * Lifecycle owner for AutoDispose; each request started here is disposed when this fragment
   * reaches ON_DESTROY.
   */
  public BillDetailFragment fragment;

  public BillDetailPresenter(BillDetailView view, BillDetailFragment fragment) {
    this.view = view;
    this.fragment = fragment;
  }

  /**
   * 获取账单协议
   */
  public void loadAgreement() {
    String urlKey = "totalAmountDue";

    // Start, finish and failure are ignored, so a failed load leaves the agreement unset and shows
    // no message; only success reaches setAgreementInfo.
    ApiClient.getService().getAgreement("https://service.example/other/getPageInfo", urlKey)
        .retryWhen(new RetryWithDelay(100, 1500))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
        .subscribe(new ApiObserver<AgreementInfo>() {
          @Override public void onStart() {

          }

          @Override public void onFinish() {

          }

          @Override public void onSuccess(AgreementInfo info) {
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              stub.setAgreementInfo(info);
            }
          }

          @Override public void onFailure(String code, String msg) {

          }
        });
  }

  /**
   * 加载用户信息
   */
  public void loadUserInfo(final String userKey) {
    // Authenticates with the token from the LoginInfo singleton; userKey is not sent and is only
    // handed to showTenantDialog together with the result.
    ApiClient.getService().getMineUser("https://service.example/customer/getUser", LoginInfo.getInstance().getToken())
        .retryWhen(new RetryWithDelay(100, 1500))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
        .subscribe(new ApiObserver<MineUserInfo>() {
          @Override public void onStart() {

          }

          @Override public void onFinish() {

          }

          @Override public void onSuccess(MineUserInfo mineUserInfo) {
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              stub.showTenantDialog(mineUserInfo, userKey);
            }
          }

          // Failures are dropped silently, so no tenant dialog appears.
          @Override public void onFailure(String code, String msg) {

          }
        });
  }

  /**
   * 加载账单数据
   */
  public void loadBill(int billId, final boolean showQuitDialog) {
    ApiClient.getService().getBill("https://service.example/bill/getBill", LoginInfo.getInstance().getToken(), billId)
        .retryWhen(new RetryWithDelay(100, 1500))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
        .subscribe(new ApiObserver<BillInfo>() {
          @Override public void onSuccess(BillInfo info) {
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              // Dismissed before the null check, so an empty response still clears the loading
              // indicator shown in onStart.
              stub.dismissLoading();
              if (info == null)
                return;

              stub.billInfo = info;

              // Replaces the pay items rather than appending to them, then notifies the adapter so
              // the list redraws; a null list leaves it empty.
              stub.payItems.clear();
              if (info.getBillPayItemList() != null) stub.payItems.addAll(info.getBillPayItemList());
              stub.payItemAdapter.notifyDataSetChanged();
              // The items section is hidden whenever the bill has no pay items, including when the
              // list was null.
              if (stub.payItems != null && stub.payItems.size() > 0) {
                stub.layoutPayItem.setVisibility(View.VISIBLE);
              } else {
                stub.layoutPayItem.setVisibility(View.GONE);
              }

              // Header reads houseName-roomNumber-renterName; for example, A, 101 and R give
              // A-101-R.
              stub.tvHouseName.setText(info.getHouseName() + "-" + info.getRoomNumber() + "-" + info.getRenterName());
              stub.tvRentDate.setText(info.getRentDate());
              stub.tvQuitDate.setText(info.getQuitDate());
              stub.tvCloseTime.setText(info.getClosingTime());
              stub.tvPayTime.setText(info.getPayTime());
              // Runs only when e.t.z.j returns false. The method is lower-cased first, so WXPAY
              // and wxpay hit the same case, and unmatched values leave tvPayType as it was.
              if (!e.t.z.j(info.getPayMethod())) {
                switch (info.getPayMethod().toLowerCase()) {
                  case "cash":
                    stub.tvPayType.setText("");
                    break;

                  case "alipay":
                    stub.tvPayType.setText("");
                    break;

                  case "wxpay":
                    stub.tvPayType.setText("");
                    break;

                  case "pos":
                    stub.tvPayType.setText("");
                    break;

                  case "bank":
                    stub.tvPayType.setText("");
                    break;

                  case "check":
                    stub.tvPayType.setText("");
                    break;
                }
              }

              stub.tvBillDate.setText(info.getStartDate() + "~" + info.getEndDate());
              stub.tvRent.setText("" + info.getRent());
              stub.tvDeposit.setText("" + info.getDeposit());
              stub.tvPayItemMoney.setText("" + info.getPayItemMoney());
              stub.tvTotalMoney.setText("" + info.getAmountMoney());
              // Compares as BigDecimal, so any positive total such as 0.01 enables pay, while a
              // total of 0 or -5 leaves the button's state unchanged.
              if (new BigDecimal(info.getAmountMoney()).compareTo(new BigDecimal(0)) > 0) {
                stub.mBtnPay.setEnabled(true);
              }

              if (!e.t.z.j(info.getRemark())) {
                stub.tvRemark.setText(info.getRemark());
                stub.layoutRemark.setVisibility(View.VISIBLE);
              } else {
                stub.layoutRemark.setVisibility(View.GONE);
              }

              // Quit bills hide the rent-date and bill-date rows and show the quit date; the rent
              // and deposit rows are reused for the deposit and the reduction amount.
              if ("quitBill".equals(info.getBillType())) {
                stub.layoutRentDate.setVisibility(View.GONE);
                stub.layoutQuitDate.setVisibility(View.VISIBLE);
                stub.layoutBillDate.setVisibility(View.GONE);
                stub.line3.setVisibility(View.GONE);
                stub.tvRentTitle.setText("");
                stub.tvDepositTitle.setText("");

                BigDecimal b1 = new BigDecimal(info.getDeposit());
                BigDecimal b2 = new BigDecimal(info.getReduceMoney());
                BigDecimal b0 = new BigDecimal(0);
                // negative amounts are shown as their absolute value
                if (b0.compareTo(b1) > 0) {
                  // Example: a deposit of -300 gives 0 > -300, so b1 becomes 0 - (-300) = 300,
                  // which is shown in tvRent.
                  b1 = b0.subtract(b1);
                }
                stub.tvRent.setText("" + b1);
                // reduceMoney gets the same treatment and goes into tvDeposit, so -50 shows as 50.
                if (b0.compareTo(b2) > 0) {
                  b2 = b0.subtract(b2);
                }
                stub.tvDeposit.setText("" + b2);
              } else {
                // Both branches set every row explicitly, so reloading with a different bill type
                // leaves no stale visibility from the previous bill.
                stub.layoutRentDate.setVisibility(View.VISIBLE);
                stub.layoutQuitDate.setVisibility(View.GONE);
                stub.layoutBillDate.setVisibility(View.VISIBLE);
                stub.line3.setVisibility(View.VISIBLE);

                stub.tvRentTitle.setText("");
                stub.tvDepositTitle.setText("");
              }

              // Settled bills hide mLayoutBottomNormal and its shadow, and show the payment
              // section.
              if ("clear".equals(info.getBillStatus()) || "complete".equals(info.getBillStatus())) {
                stub.tvStatus.setText("");
                stub.mLayoutBottomNormal.setVisibility(View.GONE);
                stub.mLayoutShadow.setVisibility(View.GONE);
                stub.layoutPay.setVisibility(View.VISIBLE);

                BigDecimal b1 = new BigDecimal(info.getDeposit());
                // compareTo ignores scale, so a deposit of 0.00 counts as zero and hides the
                // deposit row, whereas equals would not treat it as zero.
                if (new BigDecimal(0).compareTo(b1) == 0) {
                  stub.line4.setVisibility(View.GONE);
                  stub.tvDeposit.setVisibility(View.GONE);
                  stub.tvDepositTitle.setVisibility(View.GONE);
                } else {
                  stub.line4.setVisibility(View.VISIBLE);
                  stub.tvDeposit.setVisibility(View.VISIBLE);
                  stub.tvDepositTitle.setVisibility(View.VISIBLE);
                }
              } else if ("unClear".equals(info.getBillStatus()) || "collectRents".equals(info.getBillStatus())) {
                stub.tvStatus.setText("");
                stub.mLayoutBottomNormal.setVisibility(View.VISIBLE);
                stub.mLayoutShadow.setVisibility(View.VISIBLE);
                stub.layoutPay.setVisibility(View.GONE);

                // On a quit bill the deposit row always shows, because it now holds the reduction
                // amount set above.
                if ("quitBill".equals(info.getBillType())) {
                  stub.line4.setVisibility(View.VISIBLE);
                  stub.tvDeposit.setVisibility(View.VISIBLE);
                  stub.tvDepositTitle.setVisibility(View.VISIBLE);
                } else {
                  BigDecimal b1 = new BigDecimal(info.getDeposit());
                  if (new BigDecimal(0).compareTo(b1) == 0) {
                    stub.line4.setVisibility(View.GONE);
                    stub.tvDeposit.setVisibility(View.GONE);
                    stub.tvDepositTitle.setVisibility(View.GONE);
                  } else {
                    stub.line4.setVisibility(View.VISIBLE);
                    stub.tvDeposit.setVisibility(View.VISIBLE);
                    stub.tvDepositTitle.setVisibility(View.VISIBLE);
                  }
                }
              }

              // For a quit bill with showQuitDialog set, this calls loadUserInfo; the key is
              // houseName-roomNumber followed by a fixed suffix, for example A-101 plus the
              // suffix.
              if ("quitBill".equals(info.getBillType())) {
                if (showQuitDialog)
                  stub.presenter.loadUserInfo(info.getHouseName() + "-" + info.getRoomNumber() + "】房间已退租");
              }
            }
          }

          // The toast is shown even when view is null, since it does not depend on the fragment.
          @Override public void onFailure(String code, String msg) {
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              stub.dismissLoading();
            }
            ToastUtils.showShort(msg);
          }

          // Shows the spinner that onSuccess or onFailure later dismisses.
          @Override public void onStart() {
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              stub.showLoading();
            }
          }

          @Override public void onFinish() {

          }
        });
  }

  /**
   * 微信支付
   */
  public void wxPay(String orderNumber) {
    // Form body for createWxPay: the login token and the order to pay.
    Map<String, Object> postParams = new HashMap<>();
    postParams.put("token", LoginInfo.getInstance().getToken());
    postParams.put("orderNumber", orderNumber);

    // timeout makes the stream error with TimeoutException if no response arrives within 3
    // seconds; unlike the other requests here, no retry is applied.
    ApiClient.getService().createWxPay(postParams)
        .timeout(3L, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
        .subscribe(new ApiObserver<WxPayInfo>() {
          @Override public void onFailure(String code, String msg) {
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              stub.dismissLoading();
            }

            ToastUtils.showShort(msg);
          }

          // Runs the base error handling first, then clears the spinner, so transport errors and
          // timeouts do not leave it showing.
          @Override public void onError(String errMsg) {
            super.onError(errMsg);
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              stub.dismissLoading();
            }
          }

          @Override public void onSuccess(WxPayInfo info) {
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              stub.dismissLoading();
              if (info == null)
                return;

              // If the fragment has no wxApi or wxConfigInfo, the result is dropped silently once
              // the spinner is gone.
              if (stub.wxApi == null || stub.wxConfigInfo == null)
                return;

              // When the payment app is not installed, only a toast is shown and no request is
              // sent.
              if (!stub.wxApi.isWXAppInstalled()) {
                ToastUtils.showShort("");
              } else {
                // Maps the server's prepay fields one-to-one onto the SDK request; mchId becomes
                // partnerId and paySign becomes sign.
                PayReq req = new PayReq();
                req.appId = info.getAppId();
                req.partnerId = info.getMchId();
                req.prepayId = info.getPrepayId();
                // Fixed package value that the pay SDK expects for app payments.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = info.getNonceStr();
                req.timeStamp = info.getTimeStamp();
                req.sign = info.getPaySign();

                // sendReq hands the request to the payment app; the payment outcome does not come
                // back through this observer.
                stub.wxApi.sendReq(req);
              }
            }
          }

          @Override public void onStart() {
            if (view != null) {
              BillDetailFragment stub = (BillDetailFragment) view;
              stub.showLoading();
            }
          }

          @Override public void onFinish() {

          }
        });
  }
}

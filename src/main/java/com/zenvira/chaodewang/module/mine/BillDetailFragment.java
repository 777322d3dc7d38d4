/*
 * Shows one bill's details and lets the user pay it through WeChat. initData sets up the presenter
 * and builds a RecyclerView whose adapter shares the payItems list and carries a cached header
 * that holds the bill's summary views, then asks the presenter for the bill and the agreement. The
 * pay button opens a pay-type dialog whose confirm callback passes the bill's order number to the
 * presenter. A WeChat pay success event on the event bus reloads the same bill, and onDestroy
 * removes that subscription.
 */
package com.zenvira.chaodewang.module.mine;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.BillInfo;
import com.zenvira.chaodewang.api.result.entity.BillPayItemInfo;
import com.zenvira.chaodewang.api.result.entity.MineUserInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.mine.adapter.BillPayItemAdapter;

import app.dialog.PayTypeDialog;
import app.dialog.TipDialog;
import event.bus.EventBus;
import app.ui.mine.BillDetailAgreementClickListener;
import app.mine.presenter.BillDetailPresenter;
import app.mine.presenter.BillDetailView;
import ui.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class BillDetailFragment extends BaseFragment implements BillDetailView {
    public QMUITopBarLayout mTopBar;
    public RecyclerView mList;
    public ShadowLayout mLayoutShadow;
    public RelativeLayout mLayoutBottomNormal;
    public QMUIRoundButton mBtnPay;

    public TextView tvStatus;
    public TextView tvHouseName;
    public LinearLayout layoutRentDate;
    public TextView tvRentDate;
    public LinearLayout layoutQuitDate;
    public TextView tvQuitDate;
    public TextView tvCloseTime;
    public ConstraintLayout layoutPay;
    public TextView tvPayTime;
    public TextView tvPayType;
    public LinearLayout layoutBillDate;
    public TextView tvBillDate;
    public TextView tvRentTitle;
    public TextView tvRent;
    public View line3;
    public TextView tvDeposit;
    public View line4;
    public TextView tvDepositTitle;
    public TextView tvPayItemMoney;
    public TextView tvTotalMoney;
    public ConstraintLayout layoutRemark;
    public TextView tvRemark;
    public LinearLayout layoutPayItem;

    /**
     * Inflated once by getHeaderView and returned again on later calls.
     */
    public View headerView;
    public BillPayItemAdapter payItemAdapter;
    /**
     * The same list instance is handed to the adapter, so code that changes it must call
     * notifyDataSetChanged for the rows to update.
     */
    public List<BillPayItemInfo> payItems;
    /**
     * Read from the arguments under the "billId" key; stays 0 on a fresh instance that has no
     * arguments.
     */
    public int billId;
    public BillInfo billInfo;
    /**
     * Parsed from shared preferences in initData; when it comes out null, wxApi is never created.
     */
    public WxConfigInfo wxConfigInfo;

    /**
     * Created and registered with the configured Android app id only when an activity is attached
     * and wxConfigInfo is non-null; otherwise it stays null.
     */
    public IWXAPI wxApi;

    public AgreementInfo agreementInfo;

    public BillDetailPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the consumer, which calls into the
        // presenter, is not kept after the fragment is destroyed.
        EventBus.RxBusHolder.instance.unregister(this);
    }

    public void onViewClicked(View view) {
        // Drops clicks that ClickUtils.isFastClick reports as too quick, on top of the debouncing
        // already done by the binding class.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_pay:
                // A new dialog is built on each click. Its confirm callback reads billInfo when
                // the user confirms, so it uses whatever bill the fragment holds at that moment.
                PayTypeDialog payTypeDialog = new PayTypeDialog(getActivity());
                payTypeDialog.callback = new PayTypeDialog.PayTypeCallback() {
                    @Override
                    public void onConfirmPay() {
                        presenter.wxPay(billInfo.getOrderNumber());
                    }
                };
                payTypeDialog.show();
                break;
        }
    }

    @Override
    public void initData() {
        // Created first because each later step in this method that loads data goes through it.
        presenter = new BillDetailPresenter(this, this);
        mTopBar.setTitle(R.string.bill_detail)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        // Without arguments, billId keeps its previous value.
        if (getArguments() != null) {
            billId = getArguments().getInt("billId");
        }

        payItems = new ArrayList<>();
        payItemAdapter = new BillPayItemAdapter(payItems);

        // The header is added before the adapter goes to the list. getHeaderView also fills the
        // header view fields that the rest of the fragment writes to.
        payItemAdapter.addHeaderView(getHeaderView());
        mList.setAdapter(payItemAdapter);

        payItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position past the end of payItems. Only rows whose pay type is
                // "meterReading" flip their show flag, and the whole list is redrawn after the
                // flip.
                if (payItems.size() > position) {
                    if ("meterReading".equals(payItems.get(position).getPayType())) {
                        payItems.get(position).setShow(!payItems.get(position).isShow());
                        payItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The first load passes false; the reload after a WeChat payment passes true for the same
        // bill.
        presenter.loadBill(billId, false);
        presenter.loadAgreement();

        // Reads the WeChat config stored as JSON under "WX_APP_ID_KEY", with an empty default when
        // the key is absent.
        wxConfigInfo = new
                Gson().fromJson(SPUtils.getInstance().getString("WX_APP_ID_KEY",
                ""), WxConfigInfo.class);
        if (getActivity() != null && wxConfigInfo != null) {
            wxApi = WXAPIFactory.createWXAPI(getActivity(), wxConfigInfo.getAndroidAppId(), false);
            wxApi.registerApp(wxConfigInfo.getAndroidAppId());
        }

        // Refreshes after a WeChat payment succeeds. The event payload is not
        // used; the bill reloaded is always this screen's own billId.
        EventBus.RxBusHolder.instance.register(this, "WX_PAY_SUCCESS_CODE", new EventBus.EventConsumer<String>() {
            @Override
            public void onEvent(String data) {
                presenter.loadBill(BillDetailFragment.this.billId, true);
            }
        });
    }

    /**
     * On the first call this inflates the header layout, looks up each summary view into the
     * fragment's fields and sets the click listener on the total-money explain icon. Later calls
     * return the cached view without looking anything up again. Inflation passes no parent, so the
     * root's layout params from the XML are not applied.
     */
    private View getHeaderView() {
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.header_bill_detail,
                    null);
            tvStatus = headerView.findViewById(R.id.tv_status);
            tvHouseName = headerView.findViewById(R.id.tv_house_name);
            layoutRentDate = headerView.findViewById(R.id.layout_rent_date);
            tvRentDate = headerView.findViewById(R.id.tv_rent_date);
            layoutQuitDate = headerView.findViewById(R.id.layout_quit_date);
            tvQuitDate = headerView.findViewById(R.id.tv_quit_date);
            tvCloseTime = headerView.findViewById(R.id.tv_close_time);
            layoutPay = headerView.findViewById(R.id.layout_pay);
            tvPayTime = headerView.findViewById(R.id.tv_pay_time);
            tvPayType = headerView.findViewById(R.id.tv_pay_type);
            layoutBillDate = headerView.findViewById(R.id.layout_bill_date);
            tvBillDate = headerView.findViewById(R.id.tv_bill_date);
            tvRentTitle = headerView.findViewById(R.id.tv_rent_title);
            tvRent = headerView.findViewById(R.id.tv_rent);
            tvDeposit = headerView.findViewById(R.id.tv_deposit);
            line3 = headerView.findViewById(R.id.line3);
            line4 = headerView.findViewById(R.id.line4);
            tvDepositTitle = headerView.findViewById(R.id.tv_deposit_title);
            tvPayItemMoney = headerView.findViewById(R.id.tv_payItemMoney);
            tvTotalMoney = headerView.findViewById(R.id.tv_totalMoney);
            layoutRemark = headerView.findViewById(R.id.layout_remark);
            tvRemark = headerView.findViewById(R.id.tv_remark);
            layoutPayItem = headerView.findViewById(R.id.layout_payItem);

            headerView.findViewById(R.id.iv_totalMoney_explain)
                    .setOnClickListener(new BillDetailAgreementClickListener(this));
        }
        return headerView;
    }

    /**
     * Stores billId under the same "billId" key that initData reads, so the id travels in the
     * fragment's arguments rather than in a field.
     */
    public static BillDetailFragment newInstance(int billId) {
        Bundle args = new Bundle();
        args.putInt("billId", billId);
        BillDetailFragment fragment = new BillDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing for a null user. Both branches use the same title: a tenant sees the supplied
     * tip, while anyone else sees a fixed message and the tip is ignored.
     */
    @SuppressLint("SetTextI18n")
    public void showTenantDialog(MineUserInfo userInfo, String tip) {
        if (userInfo == null) return;
        TipDialog dialog = new TipDialog(getActivity());
        if (userInfo.isTenantStatus()) {
            dialog.tipView.setText("提示");
            dialog.contentView.setText(tip);
        } else {
            dialog.tipView.setText("提示");
            dialog.contentView.setText("您已退租,将无法操作常用工具和智能门禁");
        }
        dialog.show();
    }

    /**
     * Ignores null, so an agreement already held is not cleared by an empty result.
     */
    public void setAgreementInfo(AgreementInfo agreementInfo) {
        if (agreementInfo != null) {
            this.agreementInfo = agreementInfo;
        }
    }

}

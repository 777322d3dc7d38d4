/*
 * Bottom sheet that lists payment methods as a single-choice list. Tapping a row moves the check
 * mark to that row. Confirming closes the sheet and notifies the callback.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.PayTypeInfo;
import com.zenvira.chaodewang.dialog.adapter.BottomPayTypeAdapter;

import app.ui.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PayTypeDialog extends BaseDialog {

    public PayTypeCallback callback;

    public PayTypeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_pay_choose;
    }

    @Override
    public void bindView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The list is built here with one entry that starts checked, so a selection exists even if
        // the user never taps a row.
        List<PayTypeInfo> payTypes = new ArrayList<>();
        PayTypeInfo payTypeInfo = new PayTypeInfo(R.mipmap.icon_wx_pay, "微信支付", true);
        payTypes.add(payTypeInfo);
        BottomPayTypeAdapter adapter = new BottomPayTypeAdapter(payTypes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps exactly one item
                // checked. For example, tapping position 0 in this one-item list leaves that item
                // checked.
                for (PayTypeInfo payType : payTypes) {
                    payType.setCheck(false);
                }
                payTypes.get(position).setCheck(true);
                // A full refresh redraws every row, so the row that was checked before loses its
                // mark.
                adapter.notifyDataSetChanged();
            }
        });


        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            for (PayTypeInfo payType : payTypes) {
                if (payType.isCheck()) {
                    String payName = payType.getPayName();
                    String payMethod = payType.getPayMethod();
                }
            }
            // onConfirmPay takes no argument, so the checked entry is not passed to the callback.
            // The sheet has already closed by this point.
            if (callback != null) {
                callback.onConfirmPay();
            }
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
    }


    public interface PayTypeCallback {

        void onConfirmPay();

    }
}

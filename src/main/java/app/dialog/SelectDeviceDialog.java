/*
 * Bottom sheet for choosing a device to repair. A row tap, unless it is a fast repeat, closes the
 * sheet and hands the matching entry to the callback. The close icon and the cancel button only
 * close the sheet.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.RepairDeviceInfo;
import com.zenvira.chaodewang.dialog.adapter.BottomSelectDeviceAdapter;

import app.ui.dialog.BaseDialog;
import ui.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceDialog extends BaseDialog {

    public BottomSelectDeviceAdapter adapter;
    public SelectDeviceCallback callback;

    public SelectDeviceDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_house_choose;
    }

    @Override
    public void bindView(View view) {
        TextView view_title = view.findViewById(R.id.tv_tip);
        // The room chooser uses this same layout, so the title for this dialog is written here in
        // code.
        view_title.setText("选择报修设备");

        RecyclerView recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is built on this local list, which starts empty. The adapter field is
        // public, so rows are reached through it.
        List<RepairDeviceInfo> devices = new ArrayList<>();

        adapter = new BottomSelectDeviceAdapter(devices);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickUtils.isFastClick(view)) return;
                // The sheet closes even when no callback is set or the position is out of range.
                dismiss();
                // The size check reads the local devices list. A tap at a position that list does
                // not hold reports nothing; for example, position 0 while the list is still empty.
                if (callback != null && devices.size() > position) {
                    RepairDeviceInfo deviceInfo = devices.get(position);
                    callback.selectDevice(deviceInfo);
                }
            }
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Receives the entry taken from the local list at the tapped position.
     */
    public interface SelectDeviceCallback {

        void selectDevice(RepairDeviceInfo deviceInfo);

    }
}

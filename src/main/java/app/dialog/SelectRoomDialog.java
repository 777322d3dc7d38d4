/*
 * Bottom sheet for choosing a room to repair. It shares its layout with the device chooser and
 * sets its own title in code. A row tap, unless it is a fast repeat, closes the sheet and passes
 * the matching room to the callback.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.SelectRoomInfo;
import com.zenvira.chaodewang.dialog.adapter.BottomSelectRoomAdapter;

import app.ui.dialog.BaseDialog;
import ui.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectRoomDialog extends BaseDialog {

    public BottomSelectRoomAdapter adapter;
    public SelectRoomCallback callback;

    public SelectRoomDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_house_choose;
    }

    @Override
    public void bindView(View view) {
        TextView view_title = view.findViewById(R.id.tv_tip);
        // The title is set here because the layout file is shared with the device chooser.
        view_title.setText("选择报修房间");

        RecyclerView recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Backing list for the adapter. It starts empty, and the public adapter field is how rows
        // are reached.
        List<SelectRoomInfo> rooms = new ArrayList<>();

        adapter = new BottomSelectRoomAdapter(rooms);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickUtils.isFastClick(view)) return;
                // Closing happens before the checks, so the sheet shuts even when nothing is
                // reported.
                dismiss();
                // Guards against a position beyond the local list. With two rooms, position 1 is
                // reported and position 2 is skipped.
                if (callback != null && rooms.size() > position) {
                    SelectRoomInfo roomInfo = rooms.get(position);
                    callback.selectRoom(roomInfo);
                }
            }
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Receives the room taken from the local list at the tapped position.
     */
    public interface SelectRoomCallback {

        void selectRoom(SelectRoomInfo roomInfo);

    }
}

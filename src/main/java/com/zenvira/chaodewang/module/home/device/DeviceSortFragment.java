/*
 * Page for reordering the user's devices by drag and drop and saving the new order. initData
 * builds the presenter, then creates an empty list that is shared by the adapter and the save
 * button. It attaches a touch helper built around the adapter and asks the presenter to load the
 * devices. Save hands the current list to the presenter, and onSaveSuccess closes the page.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceSortInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import app.device.presenter.DeviceSortPresenter;
import app.device.presenter.DeviceSortView;
import app.device.ui.sort.DeviceSortAdapter;
import app.device.ui.sort.DeviceSortTouchCallback;

import java.util.ArrayList;
import java.util.List;

public class DeviceSortFragment extends BaseFragment implements DeviceSortView {

    public QMUITopBarLayout mTopBar;
    public RecyclerView mList;
    public View mLayoutEmpty;
    public TextView mTvEmptyTip;

    public DeviceSortPresenter presenter;
    public DeviceSortAdapter adapter;
    public List<DeviceSortInfo> sortList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_sort;
    }

    @Override
    public void initData() {
        presenter=new DeviceSortPresenter(this,this);

        mTopBar.setTitle("设备排序").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The lambda reads sortList when tapped, not when created. It therefore sends whatever
        // order the list holds at that moment, which is an empty list if nothing has loaded.
        mTopBar.addRightTextButton("保存",R.id.topbar_right_text).setOnClickListener(v ->presenter.saveDeviceSort(sortList));
        mTopBar.addLeftBackImageButton().setOnClickListener(v ->popBackStack());

        mTvEmptyTip.setText("暂无设备");
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        sortList=new ArrayList<>();
        // The adapter is given this same list, which is the one the save button later sends.
        adapter=new DeviceSortAdapter(sortList,getActivity());
        // drag and drop reordering of the list items
        DeviceSortTouchCallback touchCallback=new DeviceSortTouchCallback(adapter);
        ItemTouchHelper touchHelper=new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(mList);
        mList.setAdapter(adapter);

        // Loading is started only after the list, adapter and touch helper are all in place.
        presenter.loadDeviceList();
    }

    /**
     * The order is saved; back to home, which shows the new order when it reloads.
     */
    public void onSaveSuccess() {
        popBackStack();
    }
}

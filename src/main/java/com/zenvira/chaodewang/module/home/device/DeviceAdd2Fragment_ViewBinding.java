/*
 * Assigns DeviceAdd2Fragment's nine view fields from the layout by id and type. Each
 * findRequiredViewAsType fails at once if its id is absent or the view has a different type. No
 * click or text listeners are attached here.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceAdd2Fragment_ViewBinding implements Unbinder {
    public DeviceAdd2Fragment_ViewBinding(DeviceAdd2Fragment fragment, View source) {
        fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        fragment.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", ImageView.class);
        fragment.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        fragment.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search_device, "field 'mIvSearch'", ImageView.class);
        fragment.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_device, "field 'mTvSearch'", TextView.class);
        fragment.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_device, "field 'mIvAdd'", ImageView.class);
        fragment.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'mTvAdd'", TextView.class);
        fragment.mIvAp = Utils.findRequiredViewAsType(source, R.id.iv_ap_device, "field 'mIvAp'", ImageView.class);
        fragment.mTvAp = Utils.findRequiredViewAsType(source, R.id.tv_ap_device, "field 'mTvAp'", TextView.class);
    }

    /**
     * Nothing is released; the fragment's fields keep their views.
     */
    @Override
    public void unbind() {
    }
}

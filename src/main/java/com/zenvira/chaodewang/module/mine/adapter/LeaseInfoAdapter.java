/*
 * Renders one renter as a collapsible card. The header holds the name, type and phone, and the
 * body holds contact details, address, identity number and the two identity-document photos. The
 * header is registered for child clicks, and the item's isShow flag decides whether the body is
 * shown, with the arrow pointing up when it is open.
 */
package com.zenvira.chaodewang.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.RenterInfo;

import support.util.ApkVersionReader;

import java.util.List;

public class LeaseInfoAdapter extends BaseQuickAdapter<RenterInfo, BaseViewHolder> {

    public LeaseInfoAdapter(List<RenterInfo> data) {
        super(R.layout.item_lease_info, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RenterInfo item) {
        helper.addOnClickListener(R.id.layout_head);

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_type, "tenant".equals(item.getRenterType()) ? "" : "");
        helper.setText(R.id.tv_phone, "" + item.getTelephone());

        if (item.isShow()) {
            helper.setGone(R.id.layout_content, true);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_up);
        } else {
            helper.setGone(R.id.layout_content, false);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_down);
        }

        helper.setText(R.id.tv_name2, item.getName());
        helper.setText(R.id.tv_phone2, item.getTelephone());

        // The address text, its label tv2 and the divider line3 appear only when province, city
        // and county are all non-empty; if any one is missing, all three are hidden.
        if (!ApkVersionReader.isEmpty(item.getProvinceName()) && !ApkVersionReader.isEmpty(item.getCityName())
                && !ApkVersionReader.isEmpty(item.getCountyName())) {
            helper.setText(R.id.tv_address, item.getProvinceName() + "" + item.getCityName() + "" + item.getCountyName() + "");
            helper.setGone(R.id.tv_address, true);
            helper.setGone(R.id.tv2, true);
            helper.setGone(R.id.line3, true);
        } else {
            helper.setGone(R.id.tv_address, false);
            helper.setGone(R.id.tv2, false);
            helper.setGone(R.id.line3, false);
        }

        helper.setText(R.id.tv_identity, item.getPapersNumber());

        // The photo block is hidden only when both photos are missing; each image is then shown or
        // hidden on its own.
        if (ApkVersionReader.isEmpty(item.getPapersFront()) && ApkVersionReader.isEmpty(item.getPapersVerso())) {
            helper.setGone(R.id.layout_img, false);
        } else {
            helper.setGone(R.id.layout_img, true);
        }

        ImageView identity1 = helper.getView(R.id.iv_identity1);
        ImageView identity2 = helper.getView(R.id.iv_identity2);

        if (ApkVersionReader.isEmpty(item.getPapersFront())) {
            identity1.setVisibility(View.GONE);
        } else {
            identity1.setVisibility(View.VISIBLE);
        }

        if (ApkVersionReader.isEmpty(item.getPapersVerso())) {
            identity2.setVisibility(View.GONE);
        } else {
            identity2.setVisibility(View.VISIBLE);
        }
        // Both loads run even for a missing photo. The transparent placeholder and error drawables
        // leave the view blank rather than keeping a reused holder's earlier picture.
        Glide.with(mContext).load(item.getPapersFront()).apply(new RequestOptions().placeholder(R.color.transparent)
                .error(R.color.transparent)).into(identity1);
        Glide.with(mContext).load(item.getPapersVerso()).apply(new RequestOptions().placeholder(R.color.transparent)
                .error(R.color.transparent)).into(identity2);

        // Subtracting the header count gives the data index, so the first data row hides its top
        // divider; with one header, layout position 1 maps to 0.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            helper.setGone(R.id.line_top, false);
        } else {
            helper.setGone(R.id.line_top, true);
        }
    }
}

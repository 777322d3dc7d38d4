/*
 * Shows the compatibility-mode instructions: a rounded animated image and a tip text whose heading
 * phrase is recolored. Its next button opens DeviceAdd1Fragment in AP mode with request code 888.
 * When that step reports RESULT_OK, this page pops itself, so a finished setup returns past both
 * screens.
 */
package com.zenvira.chaodewang.module.home.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import ui.util.ClickUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceAddApFragment extends BaseFragment {

    public QMUITopBarLayout mTopBar;
    public TextView mTvTip;
    public ImageView mIvGif;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_add_ap;
    }

    @Override
    public void initData() {
        mTopBar.setTitle("兼容模式").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Glide.with needs an attached activity, so the image is skipped when getActivity is null.
        // Corners are rounded with radius 25, and the size is fixed at 166 by 166 pixels.
        if (getActivity() != null) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(25))
                    .override(166, 166);
            Glide.with(getActivity())
                    .load(Integer.valueOf(R.drawable.gif_add_device))
                    .apply(options)
                    .into(mIvGif);
        }

        TextView textView = mTvTip;
        int color = getResources().getColor(R.color.text_color_normal);
        String text = getResources().getString(R.string.tip_add_device);
        // Each keyword is compiled as a regex, so a metacharacter in a keyword would act as
        // pattern syntax. Every match is colored, not only the first.
        String keywords[] = {"特殊说明："};
        SpannableString spannableString = new SpannableString(text);

        for (String keyword : keywords) {
            Pattern p = Pattern.compile(keyword);
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannableString);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_next) {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            // 888 has to match the request code checked in onFragmentResult below.
            startFragmentForResult(DeviceAdd1Fragment.newInstance(true), 888);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                popBackStack();
            }
        }
    }
}

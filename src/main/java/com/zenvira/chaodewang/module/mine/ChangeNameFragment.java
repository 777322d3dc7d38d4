/*
 * Lets the user edit their nickname. The current name arrives in the arguments under "userName"
 * and fills the text field, the clear icon empties the field, and save checks the text before
 * passing it to the presenter. A name passes only if every character is in the allowed set and its
 * weighted length is between 4 and 16. In that weighting, characters below U+0080 count 1 and all
 * others count 2.
 */
package com.zenvira.chaodewang.module.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import app.mine.presenter.ChangeNamePresenter;
import app.mine.presenter.ChangeNameViewContract;
import com.blankj.utilcode.util.ToastUtils;
import ui.util.ClickUtils;

import e.t.z;

public class ChangeNameFragment extends BaseFragment implements ChangeNameViewContract {

    public QMUITopBarLayout mTopBar;
    public TextView mEtUserName;

    public String userName;
    public ChangeNamePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_name;
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_clear_name:
                mEtUserName.setText("");
                break;
            case R.id.btn_save:
                String name = mEtUserName.getText().toString();
                // An invalid name shows a toast and returns before the presenter is called.
                if (!verifyName(name)) {
                    ToastUtils.showShort("请输入正确的昵称");
                    return;
                }
                presenter.changeName(name);
                break;
        }
    }

    public static ChangeNameFragment newInstance(String userName) {
        Bundle args = new Bundle();
        args.putString("userName", userName);
        ChangeNameFragment fragment = new ChangeNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //姓名验证
    public boolean verifyName(String unm) {
        boolean is_name = false;
        // Allows \w (ASCII letters, digits and underscore), the hyphen, the fullwidth hyphen and
        // underscore, fullwidth digits, CJK ideographs from U+4E00 to U+9FA5 and fullwidth Latin
        // letters. Anything else, spaces included, makes the match fail.
        String reg = "^[\\w\\-\uff0d\uff3f[\uff10-\uff19]\u4e00-\u9fa5\uff21-\uff3a\uff41-\uff5a]+$";
        if (unm != null) {
            if (unm.matches(reg)) {
                int l = getLength(unm);
                if (16 >= l && l >= 4) {
                    is_name = true;
                }
            }
        }
        return is_name;
    }

    /**
     * 获取一段字符串的长度(非ASCII字符算两个字符)
     *
     * @param value
     *            字符串
     * @return 字符串的长度
     */
    public static int getLength(String value) {
        int valueLength = 0;
        // When z.j(value) returns true, the loop is skipped and 0 is returned. Each UTF-16 char is
        // weighed on its own, so "ab" followed by one ideograph gives 1+1+2 = 4.
        if(!z.j(value)){
            for (int i = 0; i < value.length(); i++) {
                if (value.charAt(i) < '\u0080') {
                    // ASCII字符长度为1
                    valueLength += 1;
                } else {
                    // 其他字符长度为2
                    valueLength += 2;
                }
            }
        }
        return valueLength;
    }

    @Override
    public void initData() {
        // The saved name from the arguments becomes the field's starting text, so the user edits
        // it in place.
        presenter = new ChangeNamePresenter(this, this);
        if (getArguments() != null) {
            userName = getArguments().getString("userName");
        }
        mTopBar.setTitle(R.string.change_name).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mEtUserName.setText(userName);
    }
}

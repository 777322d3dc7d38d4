/*
 * Shows a two-field password form that either changes an existing password or sets a first one,
 * depending on a boolean passed through newInstance. initData reads that flag into isEditMode,
 * relabels the title, labels and hints to match, and creates the presenter. The binding class
 * forwards each edit of the two fields to onPhoneChanged and onCodeChanged, which toggle the clear
 * icons and re-evaluate the submit button through updateButtonState. onViewClicked handles
 * clearing, showing or hiding either field and submitting, where both fields are validated before
 * the presenter is called with mode "edit" or "add".
 */
package com.zenvira.chaodewang.module.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import support.util.ApkVersionReader;

import com.blankj.utilcode.util.ToastUtils;
import app.mine.presenter.ChangePwdViewContract;
import app.mine.presenter.ChangePwdPresenter;
import ui.util.ClickUtils;

public class ChangePwdFragment extends BaseFragment implements ChangePwdViewContract {

    public QMUITopBarLayout mTopBar;
    public ImageView mIvClearPwd;
    public ImageView mIvClearPwd2;
    public ImageView mIvShowPwd;
    public ImageView mIvShowPwd2;
    public EditText mEtPwd;
    public EditText mEtPwd2;
    public TextView mTvPwd;
    public TextView mTvPwd2;
    public QMUIRoundButton mBtnSure;

    public ChangePwdPresenter presenter;
    public boolean isEditMode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_pwd;
    }

    /**
     * Pass true for edit mode (old and new password) and false for set mode (password and
     * confirmation); initData reads the value back under the same "passwordFlag" key, so the two
     * keys must stay equal.
     */
    public static ChangePwdFragment newInstance(boolean type) {
        Bundle args = new Bundle();
        args.putBoolean("passwordFlag", type);
        ChangePwdFragment fragment = new ChangePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Driven by the first password field's watcher despite its name: the clear icon is shown only
     * while the field holds text, and the submit button is re-evaluated on every change.
     */
    public void onPhoneChanged(CharSequence s) {
        if (!ApkVersionReader.isEmpty(s.toString())) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        updateButtonState();
    }

    /**
     * Same as onPhoneChanged, but for the second field and its clear icon.
     */
    public void onCodeChanged(CharSequence s) {
        if (!ApkVersionReader.isEmpty(s.toString())) {
            mIvClearPwd2.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd2.setVisibility(View.GONE);
        }
        updateButtonState();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_pwd:
                mEtPwd.setText("");
                break;

            case R.id.iv_clear_pwd2:
                mEtPwd2.setText("");
                break;
            case R.id.iv_show_pwd: {
                // The caret position is saved before the transformation method is swapped and
                // restored afterwards, so the caret stays where the user left it once the text is
                // re-rendered.
                int type = mEtPwd.getSelectionStart();
                // Identity comparison works because getInstance returns a shared instance; a
                // masked field becomes plain with the "show" icon, and any other state becomes
                // masked with the "hide" icon.
                if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtPwd.setSelection(type);
                break;
            }
            case R.id.iv_show_pwd2: {
                int type = mEtPwd2.getSelectionStart();
                if (mEtPwd2.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mIvShowPwd2.setImageResource(R.mipmap.icon_pwd_show);
                    mEtPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvShowPwd2.setImageResource(R.mipmap.icon_pwd_hide);
                    mEtPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtPwd2.setSelection(type);
                break;
            }
            case R.id.btn_sure:
                // Drops repeated taps on submit so that one press does not reach the presenter
                // twice.
                if (ClickUtils.isFastClick(view)) return;
                String pwd = mEtPwd.getText().toString();
                String pwd2 = mEtPwd2.getText().toString();
                // Accepts 8 to 16 ASCII letters and digits with at least one of each: "abc12345"
                // passes, "12345678" fails because it has no letter, and "abc_1234" fails on the
                // underscore.
                if (!pwd.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$")) {
                    ToastUtils.showShort("密码为8位-16位字母+数字");
                    return;
                }
                if (!pwd2.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$")) {
                    ToastUtils.showShort("密码为8位-16位字母+数字");
                    return;
                }
                // In edit mode the first field is sent as the old password and the second as the
                // new one, with no comparison between them; in set mode the two fields must match
                // and an empty old password is sent.
                if (isEditMode) {
                    presenter.changePassword(pwd, pwd2, "edit");
                } else {
                    if (!pwd.equals(pwd2)) {
                        ToastUtils.showShort("两次密码输入不一致");
                        return;
                    }
                    presenter.changePassword("", pwd, "add");
                }
                break;

        }
    }

    @Override
    public void initData() {
        presenter = new ChangePwdPresenter(this, this);

        // Without arguments isEditMode keeps its default of false, so the screen opens in
        // set-password mode.
        if (getArguments() != null) {
            isEditMode = getArguments().getBoolean("passwordFlag");
        }

        if (isEditMode) {
            mTopBar.setTitle("修改密码").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvPwd.setText("旧密码");
            mTvPwd2.setText("新密码");
            mEtPwd.setHint("请输入旧密码");
            mEtPwd2.setHint("请输入新密码");
        } else {
            mTopBar.setTitle("设置登录密码").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvPwd.setText("密码");
            mTvPwd2.setText("确认密码");
            mEtPwd.setHint("请输入密码");
            mEtPwd2.setHint("请再次输入密码");
        }

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    /**
     * Only a length gate for the button: with 8 and 7 characters it stays disabled, and the full
     * pattern check happens only on submit.
     */
    public final void updateButtonState() {
        String pwd = mEtPwd.getText().toString(), pwd2 = mEtPwd2.getText().toString();
        mBtnSure.setEnabled((!ApkVersionReader.isEmpty(pwd) && !ApkVersionReader.isEmpty(pwd2)) && pwd.length() >= 8 && pwd2.length() >= 8);
    }

}

/*
 * Connects a ResetPwdFragment to its inflated layout by storing the required views in the
 * fragment's fields and attaching listeners. The clear and show icons and the confirm button send
 * their clicks to `onViewClicked` through debouncing listeners. The two password fields forward
 * every text change through TextWatchers: the first to `onPhoneChanged`, the second to
 * `onCodeChanged`. `unbind` has an empty body, so nothing attached here is detached by it.
 */
package com.zenvira.chaodewang.module.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetPwdFragment_ViewBinding implements Unbinder
{

	/**
	 * Every id used here must exist in `source`, because each lookup is a required one. The
	 * fragment's handlers run only later, from the listeners.
	 */
	public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source)
	{
		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
		View view;
		// The clear icons share the click handler. The fragment clears the matching field based on
		// the view id.
		view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onViewClicked'");
		target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		view = Utils.findRequiredView(source, R.id.iv_clear_pwd2, "field 'mIvClearPwd2' and method 'onViewClicked'");
		target.mIvClearPwd2 = Utils.castView(view, R.id.iv_clear_pwd2, "field 'mIvClearPwd2'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		// The show icons share the same handler. The fragment swaps the transformation method of
		// the matching field.
		view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
		target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		view = Utils.findRequiredView(source, R.id.iv_show_pwd2, "field 'mIvShowPwd2' and method 'onViewClicked'");
		target.mIvShowPwd2 = Utils.castView(view, R.id.iv_show_pwd2, "field 'mIvShowPwd2'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		// Despite the watcher's field name, this binds the first password field and routes its
		// changes to `onPhoneChanged`, which toggles `mIvClearPwd` there.
		view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onPhoneChanged'");
		target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
		this.mPhoneWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
            {
				target.onPhoneChanged(p1);
            }
            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
            {}
            @Override
            public void afterTextChanged(Editable p1)
            {}
        };
        ((TextView)view).addTextChangedListener(mPhoneWatcher);
		// The second password field's edits go to `onCodeChanged`, which toggles `mIvClearPwd2`
		// and updates the confirm button.
		view = Utils.findRequiredView(source, R.id.et_pwd2, "field 'mEtPwd2' and method 'onCodeChanged'");
		target.mEtPwd2 = Utils.castView(view, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
		this.mPwd2Watcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
            {
				target.onCodeChanged(p1);
            }
            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
            {}
            @Override
            public void afterTextChanged(Editable p1)
            {}
        };
        ((TextView)view).addTextChangedListener(mPwd2Watcher);
		// The confirm button is stored so the fragment can enable or disable it. Its clicks also
		// reach `onViewClicked` under `R.id.btn_sure`.
		view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
		target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", QMUIRoundButton.class);
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
    }

	/**
	 * These are assigned only in the constructor. They hold the exact watcher instances attached
	 * to the two password fields.
	 */
	public TextWatcher mPhoneWatcher;
	public TextWatcher mPwd2Watcher;

	/**
	 * The body is empty, so the fragment keeps its view references and the fields keep their
	 * watchers and click listeners.
	 */
	@Override
	public void unbind()
	{
	}
}

/*
 * Connects a RegisterFragment to its inflated layout. The constructor looks up every view it needs
 * in `source`, stores most of them in the fragment's fields and attaches listeners. Text changes
 * in the phone, code and password fields go to `onPhoneChanged`, `onCodeChanged` and
 * `onPwdChanged` through TextWatchers that this class also keeps in fields. Clicks on every other
 * bound view, including the clear, show, get-code, register, login, wx, sms and agreement views,
 * go to the single `onViewClicked`, which therefore has to branch on the view id. `unbind` has an
 * empty body, so the fragment's fields and the attached listeners stay in place after it is
 * called.
 */
package com.zenvira.chaodewang.module.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterFragment_ViewBinding implements Unbinder
{

	/**
	 * The constructor needs a `source` that already contains every referenced id, because each
	 * lookup here is a required one. The fragment's methods are only called later, from the
	 * listeners, never during construction.
	 */
	public RegisterFragment_ViewBinding(final RegisterFragment target, View source)
	{
		// findRequiredViewAsType is used only for the top bar; every other view is found by id and
		// then again with a class to cast it.
		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
		// One local is reused for each lookup. That way the listener is attached to the same
		// object that `castView` has just checked and stored in the fragment field.
		View view;
		// The description string only names the field and method this view serves, for the error
		// raised when the id is missing.
		view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onPhoneChanged'");
		target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
		// Only `onTextChanged` forwards, passing the field's whole current text as `p1`. The
		// fragment therefore sees every edit, including programmatic `setText` calls. The before
		// and after callbacks do nothing.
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
		// Clear, show and action buttons all share the generic `onViewClicked` handler. Any new
		// clickable id must also be handled there, or the click is silently ignored.
		view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
		target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
		// `DebouncingOnClickListener` swallows clicks that arrive in quick succession before it
		// calls `doClick`, so the fragment is not hit repeatedly by one burst of taps.
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		// The get-code view is bound both to a field and to the shared click handler, so the
		// fragment can change its state as well as react to taps on it.
		view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
		target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", QMUIAlphaTextView.class);
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		// Same pattern as the phone field. Edits to the code field are forwarded with the full
		// text to `onCodeChanged`.
		view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onCodeChanged'");
		target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", EditText.class);
		this.mCodeWatcher = new TextWatcher()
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
        ((TextView)view).addTextChangedListener(mCodeWatcher);
		view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
		target.mIvClearCode = Utils.castView(view, R.id.iv_clear_code, "field 'mIvClearCode'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		// Password edits go to `onPwdChanged`. The show button below shares the click handler with
		// the others.
		view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onPwdChanged'");
		target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
		this.mPwdWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4)
            {
				target.onPwdChanged(p1);
            }
            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4)
            {}
            @Override
            public void afterTextChanged(Editable p1)
            {}
        };
        ((TextView)view).addTextChangedListener(mPwdWatcher);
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
		// The register button's click reaches the same `onViewClicked`. The fragment tells it
		// apart by `R.id.btn_register`.
		view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
		target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", QMUIRoundButton.class);
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		// From here on, the views are bound only to the click handler and get no field. The
		// fragment has no reference to them beyond the `View` passed to `onViewClicked`.
		view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		view = Utils.findRequiredView(source, R.id.iv_sms, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
				target.onViewClicked(p1);
            }
        });
		view = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onViewClicked'");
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
	 * These watchers are assigned only by the constructor. Keeping them in fields leaves the exact
	 * listener instances reachable after binding.
	 */
	public TextWatcher mPhoneWatcher;
	public TextWatcher mCodeWatcher;
	public TextWatcher mPwdWatcher;

	/**
	 * The body is empty, so calling `unbind` neither clears the fragment's view fields nor removes
	 * the watchers or click listeners.
	 */
	@Override
	public void unbind()
	{
	}
}

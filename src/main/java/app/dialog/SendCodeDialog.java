/*
 * Verification code dialog. It shows the phone number stored under a preference key and lets the
 * caller send a code for it. Once the input is exactly four characters, it passes the number and
 * code to verifyCallback. The close icon dismisses and the clear icon empties the input.
 */
package app.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zenvira.chaodewang.R;

import support.util.ApkVersionReader;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.ui.dialog.BaseQmuiDialog;
import ui.util.ClickUtils;

public class SendCodeDialog extends BaseQmuiDialog {

    public VerifyCodeCallback verifyCallback;
    public SendCodeCallback sendCodeCallback;

    public SendCodeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_send_code;
    }

    @Override
    public void bindDialog(QMUIDialog dialog) {
        TextView phoneView = dialog.findViewById(R.id.tv_phone);
        EditText codeEdit = dialog.findViewById(R.id.et_code);
        QMUIAlphaTextView requestCodeView = dialog.findViewById(R.id.tv_get_code);

        dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.iv_clear_code).setOnClickListener(new ClearTextClickListener(codeEdit));
        // Falls back to an empty string when no number is stored. That same value goes to both
        // callbacks.
        String phone = SPUtils.getInstance().getString("PHONE_KEY", "");
        phoneView.setText(phone);

        requestCodeView.setOnClickListener(v -> {
            if(ClickUtils.isFastClick(v)) return;
            if (sendCodeCallback != null) {
                // The request view is handed over so the caller can change its text or state after
                // sending.
                sendCodeCallback.sendCode(requestCodeView, phone);
            }
        });

        dialog.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String code = codeEdit.getText().toString();
            // The length check runs before the debounce, so invalid input shows the toast on every
            // tap. For example, "123" shows it and "1234" proceeds.
            if (!ApkVersionReader.isEmpty(code) && code.length() == 4) {
                if(ClickUtils.isFastClick(v)) return;
                if (verifyCallback != null) {
                    // The dialog stays open after this call, because this handler does not dismiss
                    // it.
                    verifyCallback.verifyCode(phone, code);
                }
            } else {
                ToastUtils.showShort("请输入正确的验证码");
            }
        });

    }

    public interface SendCodeCallback {

        void sendCode(TextView codeView, String phone);

    }

    public interface VerifyCodeCallback {

        void verifyCode(String phone, String code);

    }
}

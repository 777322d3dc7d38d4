/*
 * Base for centered QMUI dialogs built from a subclass layout with the QMUI_Dialog style. The
 * constructor calls bindDialog and then the onInit hook, but the dialog stays hidden until show()
 * is called.
 */
package app.ui.dialog;

import android.content.Context;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public abstract class BaseQmuiDialog {

    public Context context;

    public QMUIDialog dialog;

    public BaseQmuiDialog(Context context) {
        this.context = context;
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(context);
        builder.setLayout(getLayoutId());
        dialog = builder.create(R.style.QMUI_Dialog);
        bindDialog(dialog);
        onInit();
    }

    public abstract int getLayoutId();

    public abstract void bindDialog(QMUIDialog dialog);

    public void onInit(){

    }

    public void show() {
        if(null != dialog)dialog.show();
    }

    public void dismiss(){
        if(null != dialog)dialog.dismiss();
    }

}

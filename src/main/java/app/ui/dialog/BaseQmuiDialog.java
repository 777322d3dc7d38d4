package app.ui.dialog;

import android.content.Context;

import h.k.a.h_2;
import h.k.a.r.f.d_2;

public abstract class BaseQmuiDialog {

    public Context context;

    public d_2 dialog;

    /**
     * getLayoutId is read before the subclass constructor body runs, so it must return a constant.
     */
    public BaseQmuiDialog(Context context) {
        this.context = context;
        d_2.a builder = new d_2.a(context);
        builder.s = getLayoutId();
        dialog = builder.a(h_2.QMUI_Dialog);
        // bindDialog runs before onInit, and neither call shows the dialog; callers call show.
        bindDialog(dialog);
        onInit();
    }

    public abstract int getLayoutId();

    public abstract void bindDialog(d_2 dialog);

    public void onInit(){

    }

    public void show() {
        if(null != dialog)dialog.show();
    }

    public void dismiss(){
        if(null != dialog)dialog.dismiss();
    }

}

/*
 * Base for bottom-sheet dialogs. The constructor inflates the subclass layout, passes the view to
 * bindView, adds it to a QMUI bottom sheet and shows it, so a new instance is already visible.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public abstract class BaseDialog {

    public final QMUIBottomSheet dialog;
    public Context context;

    /**
     * getLayoutId and bindView run inside this constructor, before the subclass's own field
     * initializers, so they must not rely on those fields.
     */
    public BaseDialog(Context context) {
        this.context = context;
        dialog = new QMUIBottomSheet(context);
        View view = LayoutInflater.from(context).inflate(getLayoutId(),null);
        bindView(view);
        dialog.addContentView(view);
        dialog.show();
    }

    public abstract int getLayoutId();

    public abstract void bindView(View v);

    public void dismiss(){
        if(null != dialog){
            dialog.dismiss();
        }
    }

    public void show(){
        if(null != dialog){
            dialog.show();
        }
    }

}

/*
 * Click handler that empties the EditText it was built with, for use on clear-input icons.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

public final class ClearTextClickListener implements android.view.View.OnClickListener {
    private final EditText editText;

    @Override
    public final void onClick(View it) {
        editText.setText("");
    }

    public ClearTextClickListener(EditText editText) {
        this.editText = editText;
    }
}

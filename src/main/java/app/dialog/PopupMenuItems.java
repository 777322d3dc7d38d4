/*
 * Holds the callback type that reports which popup menu position was picked.
 */
package app.dialog;

public class PopupMenuItems {

    public interface PopupItemCallback {

        void onItemChecked(int position);

    }

}

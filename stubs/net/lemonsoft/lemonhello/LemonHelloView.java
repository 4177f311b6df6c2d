// Stand-in for LemonHello (not served by any registry here): the handle passed to action
// delegates, used to close the dialog.
package net.lemonsoft.lemonhello;

import android.app.Dialog;

/** The dialog shown by one LemonHelloInfo.show call. */
public class LemonHelloView {
    private final Dialog dialog;

    LemonHelloView(Dialog dialog) {
        this.dialog = dialog;
    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

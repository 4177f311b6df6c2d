// Stand-in for LemonHello (not served by any registry here): the click callback of a dialog button.
package net.lemonsoft.lemonhello.interfaces;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

/** Called when the button of an action is clicked; view.hide() closes the dialog. */
public interface LemonHelloActionDelegate {

    void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action);
}

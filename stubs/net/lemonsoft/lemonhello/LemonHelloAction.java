// Stand-in for LemonHello (not served by any registry here): one button of the dialog.
package net.lemonsoft.lemonhello;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/** A button: its title, title colour and click delegate. */
public class LemonHelloAction {
    static final int DEFAULT_TITLE_COLOR = 0xFF333333;

    final String title;
    final int titleColor;
    final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this(title, DEFAULT_TITLE_COLOR, delegate);
    }

    public LemonHelloAction(String title, int titleColor, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.titleColor = titleColor;
        this.delegate = delegate;
    }
}

// Stand-in for LemonHello (not served by any registry here): the factory of alert dialogs.
package net.lemonsoft.lemonhello;

/** Creates dialog descriptions; the warning and success kinds look the same here. */
public final class LemonHello {

    private LemonHello() {
    }

    public static LemonHelloInfo getWarningHello(String title, String content) {
        return new LemonHelloInfo(title, content);
    }

    public static LemonHelloInfo getSuccessHello(String title, String content) {
        return new LemonHelloInfo(title, content);
    }
}

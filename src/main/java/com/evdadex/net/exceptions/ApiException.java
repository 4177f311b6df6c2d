package com.evdadex.net.exceptions;

/**
 * The app's error for a failed request: a code and a message fit to show the user.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.telvozo.data.basic;

/**
 * Checked failure of the data layer; a driver's SQLException travels inside it as the cause.
 */
public class BasicException extends Exception {

    public BasicException(String message) {
        super(message);
    }

    public BasicException(Throwable cause) {
        // The message is taken from the cause, so getMessage shows the driver's text.
        super(cause.getMessage(), cause);
    }
}

package me.zhengjun.netrequestlibrary.net.exception;

/**
 * An error reported by the server; the message is shown to the user.
 */
public class ServerResponseException extends RuntimeException {
    public ServerResponseException(String message) {
        super(message);
    }
}

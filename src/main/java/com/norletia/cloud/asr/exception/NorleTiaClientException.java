/*
 * Checked exception carrying a string code and message. It can be built from a
 * SimpleResultMessage, a ClientExceptionType or raw strings, and every other constructor funnels
 * into the code-and-message one.
 */
package com.norletia.cloud.asr.exception;

public class NorleTiaClientException extends Exception {

    private String code;
    private Throwable throwable;
    private String message;

    public NorleTiaClientException(SimpleResultMessage simpleResultMessage) {
        this(simpleResultMessage.code, simpleResultMessage.msg);
    }
    
    public NorleTiaClientException(SimpleResultMessage simpleResultMessage, Throwable throwable) {
        this(simpleResultMessage.code, simpleResultMessage.msg);
        this.throwable = throwable;
    }

    public NorleTiaClientException(String code, String msg) {
        this.code = code;
        this.message = msg;
    }

    public NorleTiaClientException(ClientExceptionType clientExceptionType) {
        this(clientExceptionType.code, clientExceptionType.message);
    }

    public NorleTiaClientException(ClientExceptionType clientExceptionType, String msg) {
        this(clientExceptionType.code, msg);
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns the stored message field rather than the superclass's, since no constructor passes
     * the text up to Exception.
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Example: code "-1" and message "timeout" print as code=-1, message=timeout.
     */
    public String toString() {
        return "code=" + this.code + ", message=" + this.message;
    }
}

package com.norletia.cloud.asr.utils;

import com.norletia.cloud.asr.exception.ClientExceptionType;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;

/**
 * Turns a failed condition or a caught error into a NorleTiaClientException.
 */
public class ZAssert {

    public static void isTrue(boolean condition, SimpleResultMessage message) throws NorleTiaClientException {
        if (!condition) {
            throwResult(message);
        }
    }

    public static void throwResult(SimpleResultMessage message) throws NorleTiaClientException {
        throw new NorleTiaClientException(message);
    }

    /**
     * Keeps the type's code with the error's own message.
     */
    public static void throwResult(Throwable throwable, ClientExceptionType type) throws NorleTiaClientException {
        throw new NorleTiaClientException(type, throwable.getMessage());
    }

    public static void throwResult(ClientExceptionType type) throws NorleTiaClientException {
        throw new NorleTiaClientException(type);
    }
}

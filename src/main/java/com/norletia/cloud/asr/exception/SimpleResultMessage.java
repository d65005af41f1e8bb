/*
 * Mutable pair of code and message used to build NorleTiaClientException; the one-argument create
 * fills the code with "-1".
 */
package com.norletia.cloud.asr.exception;

public class SimpleResultMessage {

    public String msg;
    public String code = "-1";

    public SimpleResultMessage(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static SimpleResultMessage create(String msg) {
        return new SimpleResultMessage("-1", msg);
    }

    public static SimpleResultMessage create(String code, String msg) {
        return new SimpleResultMessage(code, msg);
    }
}

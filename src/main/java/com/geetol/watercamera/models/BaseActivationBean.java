/*
 * Common read-only reply envelope: a success flag issucc, plus code and msg.
 */
package com.geetol.watercamera.models;

public class BaseActivationBean {
    private boolean issucc;
    private String code;
    private String msg;

    public boolean isIssucc() {
        return issucc;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Reply envelope that adds a typed data payload, such as a referral record or a coupon list.
 */
package com.geetol.watercamera.models;

public class BaseActivationDataBean<T> extends BaseActivationBean {
    private T data;

    public T getData() {
        return data;
    }
}

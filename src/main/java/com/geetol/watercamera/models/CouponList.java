/*
 * Read-only coupon record except for state, which setState lets callers change locally. It is
 * Serializable, so it can travel in an Intent extra or a Bundle, and its amounts are doubles.
 */
package com.geetol.watercamera.models;

import java.io.Serializable;

/**
 * 优惠券，state 1 未使用、2 已使用、3 已过期；valid 为 "yyyy-MM-dd HH:mm:ss" 的到期时间
 */
public class CouponList implements Serializable {
    private int id;
    private String title;
    private String valid;
    private int state;
    private double reduce_money;
    private double fill_money;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getValid() {
        return valid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getReduce_money() {
        return reduce_money;
    }

    public double getFill_money() {
        return fill_money;
    }
}

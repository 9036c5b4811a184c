/*
 * Read-only referral record holding the inviter id pid and the user's own code.
 */
package com.geetol.watercamera.models;

/**
 * 推广信息：pid 为填写的邀请人，0 为未填写；code 为自己的邀请码
 */
public class DrpUserGetinfo {
    private int pid;
    private String code;

    public int getPid() {
        return pid;
    }

    public String getCode() {
        return code;
    }
}

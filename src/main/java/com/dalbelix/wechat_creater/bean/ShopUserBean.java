/*
 * Immutable row of the shop_user table: its autoincrement id plus the stored name and image
 * strings, built by SQLdaoManager queries.
 */
package com.dalbelix.wechat_creater.bean;

/**
 * 聊天角色：名字和头像
 */
public class ShopUserBean {
    private long id;
    private String name;
    private String image;

    public ShopUserBean(long id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}

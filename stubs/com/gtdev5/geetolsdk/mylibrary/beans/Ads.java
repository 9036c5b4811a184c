// Stand-in for the maker's SDK: one banner ad.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Ads {
    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}

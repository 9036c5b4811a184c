// Stand-in for the maker's SDK: the update check's answer.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class GetNewBean {
    private boolean issucc;
    private boolean hasnew;
    private String vername;
    private String log;
    private String download;

    public boolean isIssucc() {
        return issucc;
    }

    public boolean isHasnew() {
        return hasnew;
    }

    public String getVername() {
        return vername;
    }

    public String getLog() {
        return log;
    }

    public String getDownload() {
        return download;
    }
}

// Stand-in for the maker's SDK: an answer that carries data.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class DataResultBean<T> {
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

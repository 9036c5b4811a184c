// Stand-in for the maker's SDK: an answer that carries data.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class DataResultBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}

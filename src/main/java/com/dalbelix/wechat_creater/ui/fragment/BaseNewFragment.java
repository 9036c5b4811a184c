/*
 * Base fragment whose only added state is a public titleString field.
 */
package com.dalbelix.wechat_creater.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * 首页各页的基类，titleString 为页签标题
 */
public class BaseNewFragment extends Fragment {
    public String titleString;
}

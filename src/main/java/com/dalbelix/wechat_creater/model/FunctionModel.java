/*
 * Maps home-screen function ids to a name and the screen to open, keeping the insertion order 1,
 * 2, 4, 5. The user's common functions are stored in SpUtils as ids, each followed by "&".
 * getFunctionList turns such a string back into Function objects. getIntent gives the screen class
 * for an id, such as an adapter item id.
 */
package com.dalbelix.wechat_creater.model;

import android.content.Context;

import com.dalbelix.wechat_creater.ui.activity.person.PersonListActivity;
import com.dalbelix.wechat_creater.ui.activity.wxactivity.WxAloneSetActivity;
import com.dalbelix.wechat_creater.ui.activity.wxactivity.WxGroupSetActivity;
import com.dalbelix.wechat_creater.ui.activity.wxpreview.WxChangePreviewActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页功能：功能 id 对应名字和页面，常用功能以 "1&2&" 的形式保存
 */
public class FunctionModel {
    private static FunctionModel instance;
    private final Map<Long, Function> functions = new LinkedHashMap<>();

    public static FunctionModel getInstance(Context context) {
        if (instance == null) {
            instance = new FunctionModel();
        }
        return instance;
    }

    private FunctionModel() {
        functions.put(1L, new Function(1, "微信单聊", WxAloneSetActivity.class));
        functions.put(2L, new Function(2, "角色管理", PersonListActivity.class));
        functions.put(4L, new Function(4, "微信群聊", WxGroupSetActivity.class));
        functions.put(5L, new Function(5, "微信零钱", WxChangePreviewActivity.class));
    }

    /**
     * 没有页面的功能 id 不列出
     */
    public List<Function> getFunctionList(String ids) {
        List<Function> list = new ArrayList<>();
        // Example: "1&3&5&" splits into "1", "3" and "5"; 3 has no entry and is dropped, giving
        // functions 1 and 5. A non-numeric piece makes Long.parseLong throw.
        for (String id : ids.split("&")) {
            // Empty pieces, such as the one before a leading "&", are skipped before parsing.
            if (!id.isEmpty() && functions.containsKey(Long.parseLong(id))) {
                list.add(functions.get(Long.parseLong(id)));
            }
        }
        return list;
    }

    public String getOftenFunString() {
        // When nothing has been saved, the common functions are 1 and 2.
        return SpUtils.getInstance().getString("often_fun_string", "1&2&");
    }

    public void saveOftenFunString(String ids) {
        SpUtils.getInstance().putString("often_fun_string", ids);
    }

    public List<Function> getAllFunctions() {
        return new ArrayList<>(functions.values());
    }

    public Class<?> getIntent(long id) {
        Function function = functions.get(id);
        // Returns null for ids with no entry, including the -1 edit cell.
        return function == null ? null : function.screen;
    }

    public static class Function {
        public final long id;
        public final String name;
        final Class<?> screen;

        Function(long id, String name, Class<?> screen) {
            this.id = id;
            this.name = name;
            this.screen = screen;
        }
    }
}

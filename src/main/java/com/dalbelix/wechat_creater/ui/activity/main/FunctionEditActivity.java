/*
 * Lets the user pick common functions from all known ones. The choice is saved as an "&"-joined id
 * string, which the home screen reads back through FunctionModel.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.model.FunctionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑常用功能：勾选后保存
 */
public class FunctionEditActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_function_edit;
    }

    @Override
    protected void initView() {
        setTitle("编辑常用功能");
        FunctionModel model = FunctionModel.getInstance(this);
        List<FunctionModel.Function> functions = model.getAllFunctions();
        List<String> names = new ArrayList<>();
        for (FunctionModel.Function function : functions) {
            names.add(function.name);
        }
        ListView list = findViewById(R.id.lv_function);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // The leading "&" lets every id be matched as "&id&", so 1 never matches inside 11. For
        // example, "1&2&" becomes "&1&2&", which contains "&2&" but not "&4&".
        String often = "&" + model.getOftenFunString();
        for (int i = 0; i < functions.size(); i++) {
            list.setItemChecked(i, often.contains("&" + functions.get(i).id + "&"));
        }
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < functions.size(); i++) {
                if (list.isItemChecked(i)) {
                    // Each id is followed by "&", in getAllFunctions order; saving with nothing
                    // checked stores an empty string.
                    ids.append(functions.get(i).id).append('&');
                }
            }
            model.saveOftenFunString(ids.toString());
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}

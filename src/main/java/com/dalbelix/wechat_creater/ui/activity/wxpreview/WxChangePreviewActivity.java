/*
 * Formats a typed amount the way a wallet balance page shows it. Input that BigDecimal can't parse
 * shows a toast and leaves the previous text in place.
 */
package com.dalbelix.wechat_creater.ui.activity.wxpreview;

import android.widget.EditText;
import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 微信零钱：输入金额，按零钱页的样子显示
 */
public class WxChangePreviewActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_change_preview;
    }

    @Override
    protected void initView() {
        setTitle("微信零钱");
        EditText moneyEdit = findViewById(R.id.et_money);
        findViewById(R.id.tv_preview).setOnClickListener(v -> {
            try {
                // The amount is shown with a ¥ sign, thousands separators and exactly two
                // decimals, for example 1234.5 → ¥1,234.50.
                BigDecimal money = new BigDecimal(moneyEdit.getText().toString().trim());
                ((TextView) findViewById(R.id.tv_money)).setText(new DecimalFormat("¥#,##0.00").format(money));
            } catch (NumberFormatException e) {
                showToastShort("请输入正确的金额");
            }
        });
    }

    @Override
    protected void initData() {
    }
}

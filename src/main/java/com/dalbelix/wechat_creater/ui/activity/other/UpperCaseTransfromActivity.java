/*
 * Shows the Chinese capital-numeral form of an amount typed by the user, with a button that copies
 * the result to the clipboard. The click handler removes commas, checks that the amount fits the
 * converter's range, and passes it to the static toCapital, which the activity holds no state for.
 * Invalid input shows a toast and leaves the previous result in place.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.widget.EditText;
import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.util.MyUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额大写：如 1,004.50 转为 壹仟零肆元伍角
 */
public class UpperCaseTransfromActivity extends BaseActivity {
    private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "万"};

    @Override
    protected int getLayoutID() {
        return R.layout.activity_upper_case;
    }

    @Override
    protected void initView() {
        setTitle("金额大写");
        TextView result = findViewById(R.id.tv_result);
        findViewById(R.id.tv_make).setOnClickListener(v -> {
            String input = ((EditText) findViewById(R.id.et_money)).getText().toString().replace(",", "").trim();
            try {
                BigDecimal amount = new BigDecimal(input);
                // Negative amounts, more than two decimals and values of 1E16 or more are
                // rejected. The upper bound keeps position / 4 within GROUPS (at most 16 digits of
                // yuan, so index 3) and keeps the cents value within a long.
                if (amount.signum() < 0 || amount.scale() > 2 || amount.compareTo(new BigDecimal("1E16")) >= 0) {
                    throw new NumberFormatException(input);
                }
                result.setText(toCapital(amount));
            } catch (NumberFormatException e) {
                showToastShort("请输入正确的金额");
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            if (result.getText().length() > 0) {
                MyUtils.copyClipboard(this, result.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 整数部分每四位一节，节内连续的零读一个零；角分都为零时写“整”
     */
    static String toCapital(BigDecimal amount) {
        // The scale was checked by the caller, so HALF_UP never rounds here; 1004.50 becomes
        // 100450 cents, split into yuan 1004, jiao 5 and fen 0.
        long cents = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        long yuan = cents / 100;
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);
        StringBuilder sb = new StringBuilder();
        String digits = String.valueOf(yuan);
        boolean zero = false;
        boolean groupHasDigit = false;
        // A zero yuan part would give the digit string "0", so the loop is skipped and no integer
        // text is written.
        for (int i = 0; i < digits.length() && yuan > 0; i++) {
            int digit = digits.charAt(i) - '0';
            int position = digits.length() - 1 - i;
            // Zeros only set a flag, so a run of zeros, even across a section boundary, turns into
            // a single 零 before the next nonzero digit.
            if (digit == 0) {
                zero = true;
            } else {
                if (zero) {
                    sb.append('零');
                    zero = false;
                }
                sb.append(DIGITS.charAt(digit)).append(UNITS[position % 4]);
                groupHasDigit = true;
            }
            // At the last digit of each four-digit section, the section word (万, 亿) is added only
            // if the section had a nonzero digit. For 100000001 this gives 壹亿, then nothing for
            // the empty 万 section, then 零壹.
            if (position % 4 == 0) {
                if (groupHasDigit) {
                    sb.append(GROUPS[position / 4]);
                }
                groupHasDigit = false;
            }
        }
        if (yuan > 0) {
            sb.append('元');
        }
        if (jiao == 0 && fen == 0) {
            // An amount with no jiao and no fen ends in 整, and zero itself becomes 零元整.
            return yuan > 0 ? sb.append('整').toString() : "零元整";
        }
        if (jiao > 0) {
            sb.append(DIGITS.charAt(jiao)).append('角');
        } else if (yuan > 0) {
            sb.append('零');
        }
        if (fen > 0) {
            sb.append(DIGITS.charAt(fen)).append('分');
        }
        return sb.toString();
    }
}

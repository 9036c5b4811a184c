/*
 * Builds a calculator keypad in code and keeps the expression being typed as the text of a
 * TextView, which is its only state. Each key goes through press, which refuses operators at the
 * start, replaces an operator pressed twice, and allows one decimal point per number. On = the
 * text is evaluated by the static calculate, which applies × and ÷ before + and −, and the result
 * replaces the expression.
 */
package com.dalbelix.wechat_creater.ui.activity.other.caculater;

import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 计算器：先乘除后加减，结果为小数
 */
public class CaculaterActivity extends BaseActivity {
    /**
     * Keys are added to the grid in this order, so it sets the button layout. The minus is the
     * Unicode minus sign, not the ASCII hyphen, and must match OPERATORS.
     */
    private static final String KEYS = "789÷456×123−0.=+C";
    private static final String OPERATORS = "+−×÷";
    private TextView mExpressionText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_caculater;
    }

    @Override
    protected void initView() {
        setTitle("计算器");
        mExpressionText = findViewById(R.id.tv_expression);
        GridLayout keys = findViewById(R.id.gl_keys);
        // Each button is a quarter of the screen width, a square that leaves room for its 4px
        // margins on each side.
        int width = getResources().getDisplayMetrics().widthPixels / 4;
        for (char key : KEYS.toCharArray()) {
            TextView button = new TextView(this);
            button.setText(String.valueOf(key));
            button.setTextSize(24);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.shape_function_item);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width - 8;
            params.height = width - 8;
            params.setMargins(4, 4, 4, 4);
            button.setOnClickListener(v -> press(key));
            keys.addView(button, params);
        }
    }

    @Override
    protected void initData() {
    }

    private void press(char key) {
        String expression = mExpressionText.getText().toString();
        // A space stands in for the last character when the expression is empty; it is not an
        // operator.
        char last = expression.isEmpty() ? ' ' : expression.charAt(expression.length() - 1);
        if (key == 'C') {
            expression = "";
        } else if (key == '=') {
            // Evaluation needs a non-empty expression that doesn't end in an operator. calculate
            // depends on this, since otherwise its term list can be empty.
            if (expression.isEmpty() || OPERATORS.indexOf(last) >= 0) {
                return;
            }
            try {
                // BigDecimal division by zero throws ArithmeticException. stripTrailingZeros with
                // toPlainString turns 8.0000000000 into "8" with no exponent. A negative result is
                // written with an ASCII '-', which is not in OPERATORS, so it stays part of the
                // first number on the next calculation.
                expression = calculate(expression).stripTrailingZeros().toPlainString();
            } catch (ArithmeticException e) {
                showToastShort("除数不能为0");
                return;
            }
        } else if (OPERATORS.indexOf(key) >= 0) {
            if (expression.isEmpty()) {
                return;
            }
            // 连按运算符时替换上一个
            expression = (OPERATORS.indexOf(last) >= 0 ? expression.substring(0, expression.length() - 1) : expression) + key;
        } else if (key == '.') {
            String number = currentNumber(expression);
            if (number.contains(".")) {
                return;
            }
            // A point typed at the start of a number is written as "0.".
            expression += number.isEmpty() ? "0." : ".";
        } else {
            expression += key;
        }
        mExpressionText.setText(expression);
    }

    /**
     * Returns the digits after the last operator, for example "3" for "12+3", or an empty string
     * right after an operator.
     */
    private static String currentNumber(String expression) {
        int start = expression.length();
        while (start > 0 && OPERATORS.indexOf(expression.charAt(start - 1)) < 0) {
            start--;
        }
        return expression.substring(start);
    }

    /**
     * 先算乘除，再从左到右算加减；除以 0 抛出 ArithmeticException
     */
    static BigDecimal calculate(String expression) {
        // Products and quotients are folded into term; each + or − closes the term and records its
        // sign for the left-to-right pass at the end.
        List<BigDecimal> terms = new ArrayList<>();
        List<Character> signs = new ArrayList<>();
        BigDecimal term = null;
        // The first number of each term is stored directly because term is null at that point, so
        // this starting value is never applied to it.
        char pending = '×';
        int start = 0;
        for (int i = 0; i <= expression.length(); i++) {
            // A virtual '+' past the end flushes the last number into terms. When the expression
            // ends in an operator, i == start and the flush is skipped.
            char c = i < expression.length() ? expression.charAt(i) : '+';
            if (OPERATORS.indexOf(c) < 0 || i == start) {
                continue;
            }
            // Example "2+3×4÷2": 2 is pushed with '+', then 3×4 = 12, then 12÷2 = 6.0000000000 at
            // the end, and the sum is 8.0000000000.
            BigDecimal number = new BigDecimal(expression.substring(start, i));
            if (term == null) {
                term = number;
            } else if (pending == '×') {
                term = term.multiply(number);
            } else {
                // Quotients keep 10 decimal places, rounded half up.
                term = term.divide(number, 10, RoundingMode.HALF_UP);
            }
            if (c == '+' || c == '−') {
                terms.add(term);
                signs.add(c);
                term = null;
            } else {
                pending = c;
            }
            start = i + 1;
        }
        BigDecimal result = terms.get(0);
        for (int i = 1; i < terms.size(); i++) {
            result = signs.get(i - 1) == '+' ? result.add(terms.get(i)) : result.subtract(terms.get(i));
        }
        return result;
    }
}

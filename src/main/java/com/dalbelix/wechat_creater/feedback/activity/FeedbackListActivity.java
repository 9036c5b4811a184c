/*
 * Shows the user's past feedback and sends new feedback. initView sets up an empty list adapter
 * and the send button. initData posts to feedback/list and refills the adapter, with each entry
 * shown as its time and content on two lines. send posts the trimmed text to feedback/add and, on
 * success, clears the box and calls initData again so the new entry appears.
 */
package com.dalbelix.wechat_creater.feedback.activity;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈：我的反馈列表和提交框
 */
public class FeedbackListActivity extends BaseActivity {
    /**
     * Used by initView, initData and the reload after send, so it must exist before the first
     * request returns; the BaseActivity call order ensures that.
     */
    private ArrayAdapter<String> adapter;
    private EditText mFeedbackEdit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lv_feedback)).setAdapter(adapter);
        mFeedbackEdit = findViewById(R.id.et_feedback);
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    @Override
    protected void initData() {
        // No parameters are sent with this request.
        HttpUtils.getInstance().post("feedback/list", Collections.emptyMap(), new BaseCallback<DataResultBean<List<Map<String, String>>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showToastShort("请求失败");
            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<Map<String, String>>> bean) {
                // Cleared before refilling so a reload after send does not duplicate entries; a
                // reply without data leaves the list empty.
                adapter.clear();
                if (bean != null && bean.getData() != null) {
                    for (Map<String, String> item : bean.getData()) {
                        // A missing key appears as the text "null": an entry without time reads
                        // "null", a line break, then the content.
                        adapter.add(item.get("time") + "\n" + item.get("content"));
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showToastShort("请求失败" + errorCode);
            }
        });
    }

    private void send() {
        String content = mFeedbackEdit.getText().toString().trim();
        // Text that is only whitespace is empty after trim, so it is rejected without a request.
        if (content.isEmpty()) {
            showToastShort("请输入反馈内容");
            return;
        }
        HttpUtils.getInstance().post("feedback/add", Collections.singletonMap("content", content), new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showToastShort("请求失败");
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean != null && bean.isIssucc()) {
                    showToastShort("提交成功");
                    mFeedbackEdit.setText("");
                    // Reloads the whole list from the server instead of adding the sent text
                    // locally.
                    initData();
                } else if (bean != null) {
                    showToastShort(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showToastShort("请求失败" + errorCode);
            }
        });
    }
}

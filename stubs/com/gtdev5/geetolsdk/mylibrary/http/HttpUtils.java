// Stand-in for the maker's SDK (not served by any registry): form POSTs to the server given to
// GeetolSDK.init, the JSON answer parsed by Gson into the callback's type, the callbacks on the main thread.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return instance;
    }

    public void postRegister(BaseCallback<ResultBean> callback) {
        post("app/register", new HashMap<>(), callback);
    }

    public void postUpdate(BaseCallback<UpdateBean> callback) {
        post("app/update", new HashMap<>(), callback);
    }

    public void postNews(BaseCallback<GetNewBean> callback) {
        post("app/news", new HashMap<>(), callback);
    }

    public void getVarCode(String tel, String tpl, String sign, BaseCallback<ResultBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("tpl", tpl);
        params.put("sign", sign);
        post("user/code", params, callback);
    }

    public void userCodeLogin(String tel, String code, String key, BaseCallback<LoginInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("code", code);
        params.put("key", key);
        post("user/login", params, new BaseCallback<LoginInfoBean>() {
            @Override
            public void onRequestBefore() {
                callback.onRequestBefore();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, LoginInfoBean bean) {
                if (bean != null && bean.isIssucc() && bean.getData() != null) {
                    Utils.setLoginInfo(bean.getData().getUser_id(), bean.getData().getUkey(), bean.getData().getHeadimg());
                }
                callback.onSuccess(response, bean);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                callback.onError(response, errorCode, e);
            }
        });
    }

    public <T> void wechatLogin(String openid, String nickname, String sex, String headimg, BaseCallback<DataResultBean<T>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("headimg", headimg);
        post("user/wxlogin", params, callback);
    }

    /**
     * A url without a scheme is a path on the server given to GeetolSDK.init.
     */
    public <T> void post(String url, Map<String, String> params, BaseCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        body.add("device", deviceId());
        body.add("ver", String.valueOf(versionCode()));
        body.add("user_id", Utils.getUserId());
        body.add("ukey", Utils.getUkey());
        Request request = new Request.Builder()
                .url(url.startsWith("http") ? url : GeetolSDK.getBaseUrl() + url)
                .post(body.build())
                .build();
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        callback.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        handler.post(() -> callback.onError(response, response.code(), null));
                        return;
                    }
                    T bean = gson.fromJson(text, type);
                    handler.post(() -> callback.onSuccess(response, bean));
                } catch (Exception e) {
                    handler.post(() -> callback.onError(response, response.code(), e));
                }
            }
        });
    }

    private String deviceId() {
        String id = SpUtils.getInstance().getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpUtils.getInstance().putString("device_id", id);
        }
        return id;
    }

    private int versionCode() {
        try {
            return GeetolSDK.getApplication().getPackageManager()
                    .getPackageInfo(GeetolSDK.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

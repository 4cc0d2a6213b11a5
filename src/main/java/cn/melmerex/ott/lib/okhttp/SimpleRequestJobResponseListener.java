/*
 * Turns a Retrofit response into a typed callback: the subclass's type argument picks the class
 * that fastjson parses the body into, and failures become onError calls.
 */
package cn.melmerex.ott.lib.okhttp;

import android.text.TextUtils;

import cn.melmerex.ott.utils.Lg;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class SimpleRequestJobResponseListener<T> implements RequestJobResponseListener<T> {

    private static final String TAG = SimpleRequestJobResponseListener.class.getSimpleName();

    private Class<T> clz;

    public SimpleRequestJobResponseListener() {
        // Requires a direct subclass with a concrete type argument, such as an anonymous class; a
        // raw or type-variable subclass makes a cast fail here and construction throw.
        this.clz = (Class) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected void handleResponse(String apiName, Response<ResponseBody> response) {
        try {
            if (TextUtils.isEmpty(apiName)) {
                apiName = "RequestJob";
            }

            if (response.isSuccessful()) {
                String result = response.body().string().toString();
                Lg.d(TAG, apiName + " result --> " + result);
                onSuccess(JSON.parseObject(result, clz));
            } else {
                onError(response.code(), response.errorBody().string().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reading or parsing failed: a 2xx becomes onSuccess(null), and anything else becomes
            // onError with the code and an empty message.
            if (response.isSuccessful()) {
                onSuccess(null);
            } else {
                onError(response.code(), "");
            }
        }
    }

    protected void handleError(Throwable throwable) {
        try {
            // A null message throws inside this block and is reported as onError(-1, "").
            onError(-1, throwable.getMessage().toString());
        } catch (Exception e) {
            e.printStackTrace();
            onError(-1, "");
        }
    }
}

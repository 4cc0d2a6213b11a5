/*
 * Sends asynchronous requests through a shared ApiService on the normal client and reports each
 * outcome to a listener. The generic excuteCall hands the raw Response to a
 * SimpleRequestJobResponseListener, which parses it, while the string overload reads the body
 * here; transport failures reach either listener as code -1.
 */
package cn.melmerex.ott.lib.okhttp;

import cn.melmerex.ott.BaseUrl;
import cn.melmerex.ott.utils.Lg;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestJob {

    private static final String TAG = RequestJob.class.getSimpleName();

    private static final String baseUrl = BaseUrl.address("http://api.epg.example/");

    private static final String uploadBaseUrl = "http://203.0.113.1:8088/";

    /**
     * Built when the class loads; checkApiService rebuilds it if it is ever null, so each request
     * path calls that check first.
     */
    private static ApiService apiService = ApiFactory.createNormalApiService(baseUrl);

    private static void checkApiService() {
        if (null == apiService) {
            apiService = ApiFactory.createNormalApiService(baseUrl);
        }
    }

    public static <T> void get(String url, SimpleRequestJobResponseListener<T> listener) {
        checkApiService();
        // getApi2 sends max-age=1800, so under the normal client a repeat of the same URL within
        // 30 minutes can come from the cache; the empty name makes the listener log under
        // "RequestJob".
        excuteCall(apiService.getApi2(url), "", listener);
    }

    private static <T> void excuteCall(Call<ResponseBody> call, final String apiName, final SimpleRequestJobResponseListener<T> jobResponseListener) {
        // enqueue returns at once, and the callbacks run later on Retrofit's callback executor,
        // which is the main thread on Android; a null listener simply drops the result.
        call.enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (null != jobResponseListener) {
                    jobResponseListener.handleResponse(apiName,  response);
                }
            }

            @Override public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (null != jobResponseListener) {
                    jobResponseListener.handleError(throwable);
                }
            }
        });
    }

    private static void excuteCall(Call<ResponseBody> call, final String apiName, final RequestJobStringResponseListener requestJobStringResponseListener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (null == requestJobStringResponseListener) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        String result = response.body().string().toString();
                        Lg.d(TAG, apiName + " result --> " + result);
                        requestJobStringResponseListener.onSuccess(result);
                    } else {
                        // Non-2xx answers pass the HTTP code with the error body text, so a 404
                        // arrives as onError(404, error body).
                        requestJobStringResponseListener.onError(response.code(), response.errorBody().string().toString());
                    }
                } catch (Exception e) {
                    // Reached when reading the body throws: a 2xx still counts as success with
                    // null data, and any other status reports its code with an empty message.
                    e.printStackTrace();
                    if (response.isSuccessful()) {
                        requestJobStringResponseListener.onSuccess(null);
                    } else {
                        requestJobStringResponseListener.onError(response.code(), "");
                    }
                }
            }

            @Override public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (null == requestJobStringResponseListener) {
                    return;
                }
                // No HTTP status exists here, so -1 marks the failure, and a missing message is
                // replaced by fixed text.
                if (null == throwable || null == throwable.getMessage()) {
                    requestJobStringResponseListener.onError(-1, "unkhown error!");
                } else {
                    requestJobStringResponseListener.onError(-1, throwable.getMessage().toString());
                }
            }
        });
    }


}

/*
 * Turns a method name and positional arguments into a GET or POST through xUtils, then hands the
 * answer to one of two listener kinds. excute picks the URL and body, get and post build
 * RequestParams, and the Answer and CachedAnswer callbacks route success or failure through
 * onSuccess and onError, which choose between raw text and an object parsed by fastjson. The
 * single instance holds no fields; user id and token are read from App on every call.
 */
package cn.melmerex.ott.jni;

import cn.melmerex.ott.App;
import cn.melmerex.ott.BaseUrl;
import cn.melmerex.ott.utils.Lg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The app's service calls, by method name: excute(method, args..., listener). The last argument is
 * an HttpResponseListener (the body text) or a SimpleHttpResponseListener (the body parsed). An int
 * after a URL is how long, in seconds, an answer may be taken from the cache (CacheConfig; 0 = not).
 * Answers arrive later on the main thread.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static final HttpRequest instance = new HttpRequest();

    public static HttpRequest getInstance() {
        return instance;
    }

    public void excute(String method, Object... args) {
        // Taken before the switch, so every method needs the listener as its final argument; an
        // empty args array throws here.
        Object listener = args[args.length - 1];
        switch (method) {
            case "getChannelList":
                get(args[0] + "/navigation?epgId=" + args[1], (Integer) args[2], listener);
                break;
            case "getListMenuData":
            case "getFilterCondition":
            case "getListProgramData":
            case "getFitlerData":
                get((String) args[0], (Integer) args[1], listener);
                break;
            case "deviceAuth":
                post(args[0] + "/api/deviceAuth", (String) args[1], listener);
                break;
            case "mobileWxloginMerge":
                // Argument order is reversed from deviceAuth: the JSON body first, the base URL
                // second.
                post(args[1] + "/api/mobileWxloginMerge", (String) args[0], listener);
                break;
            case "getSearchTagResult":
                // (epgUrl, epgId, page, count, URL-encoded person or tag name, cache seconds)
                get(args[0] + "/searchTag?epgId=" + args[1] + "&keyword=" + args[4] + "&pageSize=" + args[2]
                        + "&pageNum=" + args[3], (Integer) args[5], listener);
                break;
            // The signed-in user's follows (persons) and subscriptions (tags). A name that is not
            // followed comes back as an error.
            case "getRequestUserPpersonFollowGet":
                get(user("person", "get") + "&name=" + encode((String) args[0]), 0, listener);
                break;
            case "getRequestUserTagSubscribeGet":
                get(user("tag", "get") + "&name=" + encode((String) args[0]), 0, listener);
                break;
            case "addPersonFollow":
                post(user("person", "add"), (String) args[0], listener);
                break;
            case "addTagSubscribe":
                post(user("tag", "add"), (String) args[0], listener);
                break;
            // (boolean, name): every caller passes false, and what true would mean is not shown.
            case "deletePersonFollow":
                // Only args[1] is read; the leading boolean is ignored and the body is built by
                // nameJson.
                post(user("person", "delete"), nameJson((String) args[1]), listener);
                break;
            case "deleteTagSubscribe":
                post(user("tag", "delete"), nameJson((String) args[1]), listener);
                break;
            case "getPersonFollowList":
                get(user("person", "list") + "&pageIndex=" + args[0] + "&pageSize=" + args[1], 0, listener);
                break;
            case "getTagSubscribeList":
                get(user("tag", "list") + "&pageIndex=" + args[0] + "&pageSize=" + args[1], 0, listener);
                break;
            default:
                Lg.e(TAG, "unknown method " + method);
                // Reported at once on the calling thread, unlike the other cases, whose answers
                // come later through xUtils.
                onError(listener, "unknown method " + method);
                break;
        }
    }

    /** The terminal service's address for the signed-in user's persons or tags. */
    private static String user(String kind, String op) {
        // With kind tag and op list this yields the uterm base plus
        // /user/tag/list?userId=U&tokenId=T, where only the token is URL-encoded.
        return BaseUrl.address(BaseUrl.utermUrl) + "/user/" + kind + "/" + op + "?userId=" + App.userId
                + "&tokenId=" + encode(App.tokenId);
    }

    private static String encode(String text) {
        try {
            // A null text becomes an empty string; every Java runtime supports UTF-8, so the catch
            // only turns the checked exception into an unchecked one.
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nameJson(String name) {
        JSONObject json = new JSONObject();
        json.put("name", name);
        return json.toJSONString();
    }

    private void get(String url, int cacheSeconds, Object listener) {
        RequestParams params = new RequestParams(url);
        // Only a positive cache time turns on caching: 1800 becomes 1,800,000 ms for
        // setCacheMaxAge, while 0 or a negative value uses a plain Answer with no cache age.
        if (cacheSeconds > 0) {
            params.setCacheMaxAge(cacheSeconds * 1000L);
            x.http().get(params, new CachedAnswer(url, listener));
        } else {
            x.http().get(params, new Answer(url, listener));
        }
    }

    private void post(String url, String json, Object listener) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Answer(url, listener));
    }

    @SuppressWarnings("unchecked")
    private static void onSuccess(Object listener, String body) {
        // The typed listener is checked first; any other listener is cast to HttpResponseListener,
        // so one of neither kind fails with ClassCastException.
        if (listener instanceof SimpleHttpResponseListener) {
            SimpleHttpResponseListener<Object> typed = (SimpleHttpResponseListener<Object>) listener;
            Object data;
            try {
                data = JSON.parseObject(body, typed.getResponseClass());
            } catch (Exception e) {
                Lg.e(TAG, "unreadable answer: " + e);
                // A body fastjson cannot read still counts as a success and is delivered as null.
                data = null;
            }
            // Outside the try, so an exception thrown by the listener is not mistaken for a parse
            // failure.
            typed.onSuccess(data);
        } else {
            ((HttpResponseListener) listener).onSuccess(body);
        }
    }

    private static void onError(Object listener, String msg) {
        if (listener instanceof SimpleHttpResponseListener) {
            ((SimpleHttpResponseListener<?>) listener).onError(msg);
        } else {
            ((HttpResponseListener) listener).onError(msg);
        }
    }

    /** Hands an answer to the caller's listener. */
    private static class Answer implements Callback.CommonCallback<String> {
        final String url;
        final Object listener;

        Answer(String url, Object listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            Lg.d(TAG, url + " --> " + result);
            HttpRequest.onSuccess(listener, result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Lg.e(TAG, url + " failed: " + ex);
            // xUtils sets isOnCallback when the error came from the callback code itself; such
            // errors are only logged, so the listener is not answered a second time.
            if (!isOnCallback) {
                // A null exception message reaches the listener as the text null.
                HttpRequest.onError(listener, String.valueOf(ex.getMessage()));
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * An answer that may come from the cache while it is younger than the request's cache time. Once the
     * cached answer is handed on (trusted), xUtils still ends with an empty success; that one reaches no listener.
     */
    private static class CachedAnswer extends Answer implements Callback.CacheCallback<String> {
        private boolean handedOn;

        CachedAnswer(String url, Object listener) {
            super(url, listener);
        }

        @Override
        public boolean onCache(String result) {
            Lg.d(TAG, url + " cached --> " + result);
            HttpRequest.onSuccess(listener, result);
            // Set before returning true so the later onSuccess is dropped; when there is no cached
            // entry onCache never runs and the network answer passes through.
            handedOn = true;
            return true;
        }

        @Override
        public void onSuccess(String result) {
            if (!handedOn) {
                super.onSuccess(result);
            }
        }
    }
}

/*
 * Holds one lazily created, process-wide factory that owns three OkHttp clients sharing a single
 * 30 MiB disk cache, and hands out Retrofit instances memoized per base URL for each client. The
 * cache client answers only from the cache, and the network client always fetches fresh. The
 * normal client copies the request's Cache-Control onto each network response, so the caller's
 * header sets how long that response stays cached. The constructor reads
 * App.getInstance().getCacheDir(), so the app instance must exist before the first getInstance()
 * call.
 */
package cn.melmerex.ott.lib.okhttp;

import android.text.TextUtils;
import android.util.Log;

import cn.melmerex.ott.App;
import cn.melmerex.ott.utils.Lg;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RetrofitFactory {

  private static final String TAG = RetrofitFactory.class.getName();

  /**
   * default cache time(seconds)
   */
  private static final long default_cache_time = 60 * 60 * 2;

  /**
   * default read timeout time (seconds)
   */
  private static final long default_timeout = 15;

  /**
   * Keyed by base URL: each getter adds an entry on first use and returns that same Retrofit
   * afterwards, and entries are never removed.
   */
  private HashMap<String, Retrofit> retrofitCacheHashMap = new HashMap<>();

  private HashMap<String, Retrofit> retrofitNetworkHashMap = new HashMap<>();

  private HashMap<String, Retrofit> retrofitNormalHashMap = new HashMap<>();

  private OkHttpClient cacheClient;

  private OkHttpClient networkClient;

  private OkHttpClient normalClient;

  /**
   * BASIC logs each request line and response status with timing, but no headers or bodies.
   */
  private HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;

  private RetrofitFactory() {

    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    logging.setLevel(level);

    // 30 * 1024 * 1024 = 31,457,280 bytes; this one Cache object is shared by all three clients.
    int cacheSize = 30 * 1024 * 1024;
    final Cache cache = new Cache(App.getInstance().getCacheDir(), cacheSize);

    //设置 Cache 模式
    Interceptor cacheInterceptor = new Interceptor() {
      @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // FORCE_CACHE makes OkHttp answer only from the cache; with no stored copy it returns a
        // 504 and does not touch the network.
        request = request.newBuilder()
            .cacheControl(CacheControl.FORCE_CACHE)
            .build();
        Response response = chain.proceed(request);
        // 360 days is 31,104,000 seconds. Because this is an application interceptor, the cache
        // step has already run, so the rewritten header only reaches the caller.
        CacheControl cacheControl = new CacheControl.Builder()
            .onlyIfCached()
            .maxAge(360, TimeUnit.DAYS)
            .build();
        return response.newBuilder()
            .header("Cache-Control", cacheControl.toString())
            .removeHeader("Pragma")
            .build();
      }
    };

    //设置 Cache 模式
    Interceptor networkInterceptor = new Interceptor() {
      @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // FORCE_NETWORK skips any stored copy on the way out, but a cacheable response can still
        // be written to the shared cache.
        request = request.newBuilder()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build();
        Response response = chain.proceed(request);
        CacheControl cacheControl = new CacheControl.Builder()
            .noCache()
            .maxAge(360, TimeUnit.DAYS)
            .build();
        return response.newBuilder()
            .header("Cache-Control", cacheControl.toString())
            .removeHeader("Pragma")
            .build();
      }
    };

    //设置 Cache 模式
    Interceptor normalInterceptor = new Interceptor() {
      @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Registered as a network interceptor, this runs between the cache and the wire, so the
        // header set here is what the cache stores. An empty string means the request had no
        // Cache-Control, and 7200 s (two hours) is then used; getApi2's "public, max-age=1800"
        // keeps a response fresh for 30 minutes instead.
        String cacheControl = request.cacheControl().toString();
        if (TextUtils.isEmpty(cacheControl)) {
          cacheControl = "public, max-age=" + default_cache_time;
          Lg.d(TAG, "no cacheControl");
        } else {
          Lg.d(TAG, "has cacheControl, cacheControl = " + cacheControl);
        }
        return response.newBuilder()
            .header("Cache-Control", cacheControl)
            .removeHeader("Pragma")
            .build();
      }
    };

    cacheClient = new OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(logging)
        .addInterceptor(cacheInterceptor)
        .retryOnConnectionFailure(true)
        .connectTimeout(default_timeout, TimeUnit.SECONDS)
        .readTimeout(default_timeout, TimeUnit.SECONDS)
        .writeTimeout(default_timeout, TimeUnit.SECONDS)
        .build();

    networkClient = new OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(logging)
        .addInterceptor(networkInterceptor)
        .retryOnConnectionFailure(true)
        .connectTimeout(default_timeout, TimeUnit.SECONDS)
        .readTimeout(default_timeout, TimeUnit.SECONDS)
        .writeTimeout(default_timeout, TimeUnit.SECONDS)
        .build();

    // Network and application interceptors are kept in separate lists, so adding the network
    // interceptor first does not change the order: logging still runs outside the cache.
    normalClient = new OkHttpClient.Builder()
        .cache(cache)
        .addNetworkInterceptor(normalInterceptor)
        .addInterceptor(logging)
        .retryOnConnectionFailure(true)
        .connectTimeout(default_timeout, TimeUnit.SECONDS)
        .readTimeout(default_timeout, TimeUnit.SECONDS)
        .writeTimeout(default_timeout, TimeUnit.SECONDS)
        .build();
  }

  /**
   * a retrofit for cache
   */
  public Retrofit getRetrofitCache(String baseUrl) {
    Retrofit retrofit;
    if (retrofitCacheHashMap.containsKey(baseUrl)) {
      Log.d(TAG, "retrofitCacheHashMap.size = " + retrofitCacheHashMap.size());
      retrofit = retrofitCacheHashMap.get(baseUrl);
    } else {
      // Retrofit's baseUrl throws if the URL is malformed or its path does not end in "/", so a
      // bad base URL fails here and is never stored.
      retrofit = new Retrofit.Builder()
          .baseUrl(baseUrl)
          .addConverterFactory(FastJsonConverterFactory.create())
          .client(cacheClient)
          .build();
      retrofitCacheHashMap.put(baseUrl, retrofit);
      Log.d(TAG, "retrofitCacheHashMap.size = " + retrofitCacheHashMap.size());
    }
    return retrofit;
  }

  /**
   * a retrofit for load new data, no cache
   */
  public Retrofit getRetrofitNetwork(String baseUrl) {
    Retrofit retrofit;
    if (retrofitNetworkHashMap.containsKey(baseUrl)) {
      Log.d(TAG, "retrofitNetworkHashMap.size = " + retrofitNetworkHashMap.size());
      retrofit = retrofitNetworkHashMap.get(baseUrl);
    } else {
      retrofit = new Retrofit.Builder()
          .baseUrl(baseUrl)
          .addConverterFactory(FastJsonConverterFactory.create())
          .client(networkClient)
          .build();
      retrofitNetworkHashMap.put(baseUrl, retrofit);
      Log.d(TAG, "retrofitNetworkHashMap.size = " + retrofitNetworkHashMap.size());
    }
    return retrofit;
  }

  /**
   * 默认有缓存
   */
  public Retrofit getRetrofitNormal(String baseUrl) {
    Retrofit retrofit;
    if (retrofitNormalHashMap.containsKey(baseUrl)) {
      Log.d(TAG, "retrofitNormalHashMap.size = " + retrofitNormalHashMap.size());
      retrofit = retrofitNormalHashMap.get(baseUrl);
    } else {
      retrofit = new Retrofit.Builder()
          .baseUrl(baseUrl)
          .addConverterFactory(FastJsonConverterFactory.create())
          .client(normalClient)
          .build();
      retrofitNormalHashMap.put(baseUrl, retrofit);
      Log.d(TAG, "retrofitNormalHashMap.size = " + retrofitNormalHashMap.size());
    }
    return retrofit;
  }

  /**
   * Holder idiom: the JVM creates the instance once, on the first getInstance() call, and class
   * initialization makes it visible to all threads.
   */
  private static class InnerClass {
    private static RetrofitFactory instance = new RetrofitFactory();
  }

  public static RetrofitFactory getInstance() {
    return InnerClass.instance;
  }
}

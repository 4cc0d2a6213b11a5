/*
 * Declares the HTTP calls as Retrofit methods that return raw ResponseBody calls; under the normal
 * client, each Cache-Control header here becomes the lifetime of the cached response.
 */
package cn.melmerex.ott.lib.okhttp;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @Headers(value = "Cache-Control:no-cache")
    @POST
    Call<ResponseBody> postApi(@Url String url, @Body Map<String,String> postBody);

    /**
     * max-age=0 makes a stored copy stale at once, so it is revalidated or fetched again on every
     * call.
     */
    @Headers({"Cache-Control: public, max-age=0"})
    @GET
    Call<ResponseBody> getApi(@Url String url);

    @Headers({"Cache-Control: public, max-age=1800"})
    @GET
    Call<ResponseBody> getApi2(@Url String url);

    @Headers({"Cache-Control: public, max-age=86400"})
    @POST
    Call<ResponseBody> postApiByCache(@Url String url,
                                      @Query("version") String version, @Query("channelsid") String channelsid,
                                      @Query("cpid") String cpid, @Query("appid") String appid, @Query("ip") String ip,
                                      @Query("hardware") String hardware, @Query("ishandle") String ishandle,
                                      @Query("devicename") String devicename, @Query("imei") String imei,
                                      @Query("ethernet_mac") String ethernet_mac, @Query("wlan_mac") String wlan_mac,
                                      @Query("bluetooth_mac") String bluetooth_mac, @Query("applist") String applist,
                                      @Query("sign") String sign, @Query("versioncode") String versioncode,
                                      @Query("deviceid") String deviceid, @Query("dtype") String dtype);

    @GET("play")
    @Streaming
    Call<ResponseBody> downloadFile(@Query("fid") String fileId);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithFullUrl(@Url String url);

    //轮播频道
    //获取频道列表
    @Headers({"Cache-Control: public, max-age=1800"})
    @GET("getCarouselChannel")
    Call<ResponseBody> requestCarouselChannel();

    //获取频道下的节目单
    @Headers({"Cache-Control: public, max-age=0"})
    @GET("getCarouselPrograms")
    Call<ResponseBody> requestCarouselProgram(@Query("channelId") String channelId);
}

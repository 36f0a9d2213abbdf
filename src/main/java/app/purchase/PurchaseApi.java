/*
 * The backend endpoints as a Retrofit interface: Retrofit builds the implementation, and each
 * method returns an RxJava Observable of a BaseResponseBean that wraps the payload.
 * cache.DataCache, for one, subscribes to getConfig through a SchedulerTransformer.
 */
package app.purchase;

import com.google.gson.JsonElement;
import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.GooglePayBean;
import com.soltevik.toolify.entity.request.GoogleCreateOrderParams;
import com.soltevik.toolify.entity.request.LoginParams;
import com.soltevik.toolify.entity.request.SourceParams;
import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.soltevik.toolify.entity.response.HomeListBean;
import com.soltevik.toolify.entity.response.UserInfo;
import com.soltevik.toolify.entity.response.VIPInfo;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's API. The signed-in user travels in the userId header (network.ApiClientBuilder).
 */
public interface PurchaseApi {

    @POST("user/login")
    Observable<BaseResponseBean<UserInfo>> login(@Body LoginParams params);

    @GET("user/info")
    Observable<BaseResponseBean<UserInfo>> refreshUser();

    @POST("user/source")
    Observable<BaseResponseBean<Object>> reportSource(@Body SourceParams params);

    @GET("vip/info")
    Observable<BaseResponseBean<VIPInfo>> getVipInfo(@Query("channel") String channel);

    /** The VIP state again, without a channel (after a purchase the user confirmed). */
    @GET("vip/info")
    Observable<BaseResponseBean<VIPInfo>> observe();

    /**
     * The value stays a raw JsonElement because each key has its own type; DataCache converts it
     * with Gson into the type its CacheKey names.
     */
    @GET("config")
    Observable<BaseResponseBean<JsonElement>> getConfig(@Query("key") String key);

    @GET("home/types")
    Observable<BaseResponseBean<ArrayList<HomeConditionBean>>> getTextTypes();

    /**
     * page and the filter and order values go on the query string; Retrofit leaves out any query
     * parameter whose value is null, so a null filter is simply left out of the URL.
     */
    @GET("home/list")
    Observable<BaseResponseBean<ArrayList<HomeListBean>>> getHomeList(@Query("page") int page, @Query("type") String type,
            @Query("conditionId") String conditionId, @Query("childId") String childId,
            @Query("orderKey") String orderKey, @Query("orderDirection") String orderDirection);

    /**
     * Order parameters travel as the request body, like login and reportSource.
     */
    @POST("order/google")
    Observable<BaseResponseBean<GooglePayBean>> createGoogleOrder(@Body GoogleCreateOrderParams params);

    /** Whether the subscription order was already paid (and so reported) before. */
    @GET("order/paid")
    Observable<BaseResponseBean<Boolean>> checkPaidOrder(@Query("orderId") String orderId);

    /** The same for a one-time order. */
    @GET("order/check")
    Observable<BaseResponseBean<Boolean>> checkOrder(@Query("orderId") String orderId);
}

package network;

import android.content.Context;

import app.common.GsonHolder;
import app.common.Preferences;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import user.UserManager;

/**
 * Builds the backend's Retrofit client. The base URL is a setting: the "api_base_url" preference
 * when set, else the URL the caller gives.
 */
public class ApiClientBuilder {
    public static final String DEFAULT_URL = "https://api.example";
    public static final String BASE_URL_KEY = "api_base_url";
    /** One HTTP client (and connection pool) for the whole app. */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("userId", UserManager.getInstance().getUserId())
                    .build()))
            .build();
    private Retrofit retrofit;

    public ApiClientBuilder init(Context context, String url) {
        String baseUrl = Preferences.getPref(BASE_URL_KEY, url);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return this;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}

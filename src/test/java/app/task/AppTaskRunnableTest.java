/*
 * AppTaskRunnable delivers a result to a callback through an ExecutorCall's ForwardingCallback,
 * with the result given either as a Response or as a Throwable. The test runs it three times
 * against one call: a response, then a failure, then a response after the call is cancelled. The
 * last one must reach onFailure as an IOException with the message "Canceled".
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.net.CallAdapterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public class AppTaskRunnableTest {

    interface Api {
        @GET("/")
        Call<ResponseBody> get();
    }

    @Test
    public void forwardedAnswerReachesTheCallbackUnlessCancelled() {
        // Runnable::run as the executor delivers on the calling thread, so seen is filled before
        // the asserts run; the Retrofit call itself is never executed.
        CallAdapterFactory.ExecutorCall<ResponseBody> call = new CallAdapterFactory.ExecutorCall<>(Runnable::run,
                new Retrofit.Builder().baseUrl("http://localhost/").build().create(Api.class).get());
        // Each delivery appends the call and then its response or throwable, so run n (from 0)
        // fills indexes 2n and 2n+1.
        List<Object> seen = new ArrayList<>();
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                seen.add(c);
                seen.add(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                seen.add(c);
                seen.add(t);
            }
        };
        CallAdapterFactory.ExecutorCall.ForwardingCallback<ResponseBody> forwarding =
                new CallAdapterFactory.ExecutorCall.ForwardingCallback<>(call, callback);
        Response<ResponseBody> response = Response.success(null);
        IOException failure = new IOException("down");

        new AppTaskRunnable(forwarding, callback, response).run();
        new AppTaskRunnable(forwarding, callback, failure).run();
        call.cancel();
        new AppTaskRunnable(forwarding, callback, response).run();

        assertSame(call, seen.get(0));
        assertSame(response, seen.get(1));
        assertSame(failure, seen.get(3));
        assertSame(call, seen.get(4));
        assertEquals("Canceled", ((IOException) seen.get(5)).getMessage());
    }
}

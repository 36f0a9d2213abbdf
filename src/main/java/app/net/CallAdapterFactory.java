/*
 * Wraps a Retrofit call so that answers to enqueue reach the caller through an executor.
 * ExecutorCall passes each Call method on to its delegate; only enqueue adds something, a
 * ForwardingCallback that packs the response or failure into an AppTaskRunnable and hands it to
 * the executor.
 */
package app.net;

import app.task.AppTaskRunnable;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds ExecutorCall, a Retrofit call whose callbacks run on a given executor.
 */
public final class CallAdapterFactory {

    /** A call whose callback is run on the executor; a cancel after the answer still wins. */
    public static final class ExecutorCall<T> implements Call<T> {
        final Executor callbackExecutor;
        public final Call<T> delegate;

        public ExecutorCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // The forwarder keeps this outer call and reads its executor for each answer, so every
            // asynchronous answer goes through callbackExecutor.
            delegate.enqueue(new ForwardingCallback<>(this, callback));
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public Response<T> execute() throws IOException {
            // Runs on the calling thread and returns the delegate's result directly; the executor
            // is not used on this path.
            return delegate.execute();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // The delegate is cloned too, because a Retrofit call can be executed or enqueued only
            // once; the clone keeps the same executor.
            return new ExecutorCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        /** Hands the delegate's answer to the callback on the executor (AppTaskRunnable kinds 3, 4). */
        public static final class ForwardingCallback<T> implements Callback<T> {
            public final ExecutorCall<T> outer;
            private final Callback<T> callback;

            public ForwardingCallback(ExecutorCall<T> outer, Callback<T> callback) {
                this.outer = outer;
                this.callback = callback;
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Both paths build an AppTaskRunnable with this forwarder, which gives the task
                // access to outer; a response and a failure differ only in the third argument.
                outer.callbackExecutor.execute(new AppTaskRunnable(this, callback, response));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                outer.callbackExecutor.execute(new AppTaskRunnable(this, callback, t));
            }
        }
    }
}

package network;

import com.soltevik.toolify.entity.BaseResponseBean;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one backend reply: a successful BaseResponseBean goes to onSuccess, an error reply
 * or a failed request to onError(msg, code).
 */
public abstract class ResultCallback<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(String msg, int code);

    @Override
    public void onNext(T result) {
        if (result instanceof BaseResponseBean && !((BaseResponseBean<?>) result).isSuccess()) {
            BaseResponseBean<?> bean = (BaseResponseBean<?>) result;
            onError(bean.getMsg(), bean.getCode());
        } else {
            onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(String.valueOf(e.getMessage()), -1);
    }

    @Override
    public void onComplete() {
    }
}

package report;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of one screen or task; release disposes them all.
 */
public class BaseReporter {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BaseReporter() {
    }

    public BaseReporter(int capacity) {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void release() {
        disposables.clear();
    }
}

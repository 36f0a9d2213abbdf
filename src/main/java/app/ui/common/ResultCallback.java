/*
 * A single-method callback that delivers one result value of type T.
 */
package app.ui.common;

public interface ResultCallback<T> {
    void onResult(T result);
}

package cache;

import com.soltevik.toolify.entity.BaseResponseBean;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import action.ActionRunner;
import app.cache.CacheKey;
import app.cache.ListLoadListener;
import app.common.GsonHolder;
import io.reactivex.functions.Consumer;
import network.SchedulerTransformer;
import repository.ProgressHelper;

/**
 * Server configs (update rules, audit switch, banner, plan lists): each load asks the backend again,
 * and the last value loaded is shared by the whole process.
 */
public class DataCache {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    /** The loaded value of the key, or null while it isn't loaded. */
    @SuppressWarnings("unchecked")
    public <T> T get(CacheKey<T> key) {
        return (T) values.get(((CacheKey.Config<T>) key).name);
    }

    public void load(CacheKey<?> key) {
        load(key, null);
    }

    /** Loads the key, then runs the runner (also when the load failed). */
    public void checkUpdate(CacheKey<?> key, ActionRunner runner) {
        load(key, runner == null ? null : runner::runAction);
    }

    /** Loads the key, then tells the listener. */
    public void loadData(CacheKey<?> key, ListLoadListener listener) {
        load(key, listener::onListLoaded);
    }

    private void load(CacheKey<?> key, Runnable done) {
        CacheKey.Config<?> config = (CacheKey.Config<?>) key;
        Consumer<BaseResponseBean<JsonElement>> store = bean -> {
            if (bean.isSuccess() && bean.getData() != null) {
                values.put(config.name, GsonHolder.createGson().fromJson(bean.getData(), config.type));
            }
            if (done != null) {
                done.run();
            }
        };
        new ProgressHelper().api.getConfig(config.name).compose(new SchedulerTransformer<>())
                .subscribe(store, error -> {
                    if (done != null) {
                        done.run();
                    }
                });
    }
}

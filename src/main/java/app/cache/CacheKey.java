package app.cache;

import com.google.gson.reflect.TypeToken;
import com.soltevik.toolify.entity.EnableBean;
import com.soltevik.toolify.entity.HomeActivityBean;
import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.entity.config.UpdateConfigBean;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * A key that identifies cached data; its digest names it on disk. The constants are the keys of the
 * server configs that cache.DataCache loads, each with the type its value has.
 */
public interface CacheKey<T> {
    Charset CHARSET = StandardCharsets.UTF_8;

    CacheKey<UpdateConfigBean> UPDATE_AUTO = new Config<>("update_auto", UpdateConfigBean.class);
    CacheKey<UpdateConfigBean> UPDATE_CONFIG = new Config<>("update_config", UpdateConfigBean.class);
    CacheKey<EnableBean> AUDIT = new Config<>("audit", EnableBean.class);
    CacheKey<HomeActivityBean> BANNER = new Config<>("banner", HomeActivityBean.class);
    CacheKey<List<SubscriptionBean>> SUBSCRIPTION_LIST = new Config<>("subscription_list", new TypeToken<List<SubscriptionBean>>() { }.getType());
    CacheKey<List<SubscriptionBean>> GOOD_LIST = new Config<>("good_list", new TypeToken<List<SubscriptionBean>>() { }.getType());
    /** The subscribe screen's discount offer: its price is the amount off. */
    CacheKey<SubscriptionBean> DISCOUNT = new Config<>("subscription_discount", SubscriptionBean.class);

    void updateDigest(MessageDigest digest);

    /**
     * A server config: its name on the backend and the type of its value.
     */
    final class Config<T> implements CacheKey<T> {
        public final String name;
        public final Type type;

        public Config(String name, Type type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public void updateDigest(MessageDigest digest) {
            digest.update(name.getBytes(CHARSET));
        }
    }
}

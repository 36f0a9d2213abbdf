/*
 * An RxJava Consumer that stores the UserInfo from a successful reply in UserManager's single
 * instance, so later reads see the refreshed user.
 */
package handlers;

import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.response.UserInfo;

import io.reactivex.functions.Consumer;
import user.UserManager;

/**
 * Stores the user that a refresh returned.
 */
public class UserResultConsumer implements Consumer<BaseResponseBean<UserInfo>> {
    @Override
    public void accept(BaseResponseBean<UserInfo> bean) {
        // A failed reply, or one with no data, leaves the stored user as it was.
        if (bean.isSuccess() && bean.getData() != null) {
            UserManager.getInstance().setUserInfo(bean.getData());
        }
    }
}

package user;

import com.soltevik.toolify.entity.response.UserInfo;
import com.soltevik.toolify.entity.response.VIPInfo;

import app.common.GsonHolder;
import app.common.Preferences;

/**
 * The session: the signed-in user and its VIP state, kept in Preferences (read from there on
 * each call) so they survive a restart. Logged in while a user with an id is stored.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.getUserId() != null && !userInfo.getUserId().isEmpty();
    }

    public String getUserId() {
        return isLogin() ? getUserInfo().getUserId() : "";
    }

    public UserInfo getUserInfo() {
        return GsonHolder.createGson().fromJson(Preferences.getPref("user_info", ""), UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        Preferences.putPref("user_info", userInfo == null ? "" : GsonHolder.createGson().toJson(userInfo));
    }

    public VIPInfo getVipInfo() {
        return GsonHolder.createGson().fromJson(Preferences.getPref("vip_info", ""), VIPInfo.class);
    }

    public void setVipInfo(VIPInfo vipInfo) {
        Preferences.putPref("vip_info", vipInfo == null ? "" : GsonHolder.createGson().toJson(vipInfo));
    }
}

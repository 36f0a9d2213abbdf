package user;

import com.soltevik.toolify.entity.response.UserInfo;
import com.soltevik.toolify.entity.response.VIPInfo;

import app.common2.GsonHolder;
import app.common2.Preferences;

/**
 * The session: the signed-in user and its VIP state, kept in Preferences so they survive a
 * restart. Logged in while a user with an id is stored.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserInfo userInfo;
    private VIPInfo vipInfo;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private UserManager() {
        userInfo = GsonHolder.createGson().fromJson(Preferences.getPref("user_info", ""), UserInfo.class);
        vipInfo = GsonHolder.createGson().fromJson(Preferences.getPref("vip_info", ""), VIPInfo.class);
    }

    public boolean isLogin() {
        return userInfo != null && userInfo.getUserId() != null && !userInfo.getUserId().isEmpty();
    }

    public String getUserId() {
        return isLogin() ? userInfo.getUserId() : "";
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        Preferences.putPref("user_info", userInfo == null ? "" : GsonHolder.createGson().toJson(userInfo));
    }

    public VIPInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VIPInfo vipInfo) {
        this.vipInfo = vipInfo;
        Preferences.putPref("vip_info", vipInfo == null ? "" : GsonHolder.createGson().toJson(vipInfo));
    }
}

package com.soltevik.toolify.home;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.entity.response.UserInfo;

import app.common2.GsonHolder;
import stack.ActivityStack;
import user.UserManager;

/** Shared set-up of the home tests: a clean session and bus, or a signed-in user the backend knows. */
final class HomeTests {
    static void reset() {
        UserManager.getInstance().setUserInfo(null);
        UserManager.getInstance().setVipInfo(null);
        ActivityStack.listeners.clear();
        AppsFlyerLib.getInstance().events.clear();
    }

    static void signIn(BackendRule backend, boolean vip) {
        String json = "{\"userId\":\"10001\",\"account\":{\"email\":\"ann@example.com\",\"source\":\"\"},\"vip\":{\"viping\":" + vip + "}}";
        backend.server.users.put("10001", JsonParser.parseString(json).getAsJsonObject());
        UserManager.getInstance().setUserInfo(GsonHolder.createGson().fromJson(json, UserInfo.class));
    }
}

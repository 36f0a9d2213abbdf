package com.soltevik.toolify.entity.config;

/**
 * The backend's app-update rule: the newest version, where to get it, what changed, and whether
 * the update is forced.
 */
public class UpdateConfigBean {
    private int versionCode;
    private String versionName;
    private String url;
    private String content;
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public boolean isForce() {
        return force;
    }
}

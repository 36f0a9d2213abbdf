/*
 * Holds one entry's ids, URLs, status and sort values, plus comma-separated voice and text code
 * strings. On the first call that finds a non-empty string, getVoiceCodeList and getTextCodeList
 * split it and cache the result in a list field. Later calls return the cached list without
 * reading the string again, so setVoiceCode or setTextCode after that point does not change the
 * lists. Every other member stores or returns a field as is.
 */
package com.soltevik.toolify.entity.response;

import android.text.TextUtils;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * @description IP数据返回Bean
 */
public final class IPBean {
    private Long id;
    private Integer sort;
    private String categoryId;
    private String updateTime;
    private Integer status;
    private String url;
    private String createTime;
    private String relId;
    private String backgroundUrl;
    /**
     * Starts as "" rather than null, but setName can store null.
     */
    private String name = "";
    private String voiceCode;
    private String textCode;
    /**
     * Boxed and starts false. A stored null would throw if unboxed.
     */
    private Boolean canCustomText = false;

    /**
     * Cache for getVoiceCodeList. Nothing in this class resets it once it is set.
     */
    private ArrayList<String> voiceCodeList;
    /**
     * Built lazily by getTextCodeList. Null until that getter runs with a non-empty textCode.
     */
    private ArrayList<String> textCodeList;

    public final String getBackgroundUrl() {
        return backgroundUrl;
    }

    public final Boolean getCanCustomText() {
        return canCustomText;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final Long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getRelId() {
        return relId;
    }

    public final Integer getSort() {
        return sort;
    }

    public final Integer getStatus() {
        return status;
    }

    public final String getTextCode() {
        return textCode;
    }

    /**
     * Lazily splits the comma-separated text code into a list.
     */
    public final ArrayList<String> getTextCodeList() {
        if (this.textCodeList == null) {
            // A null or empty code returns null without caching anything, so a code set later is
            // still picked up.
            if (TextUtils.isEmpty(this.textCode)) {
                return null;
            }
            String code = this.textCode;
            Intrinsics.checkNotNull(code);
            if (StringsKt.contains(code, ",", false)) {
                this.textCodeList = new ArrayList<>();
                String codes = this.textCode;
                Intrinsics.checkNotNull(codes);
                // Kotlin split keeps empty pieces and does not trim: "a,,b " gives ["a", "", "b
                // "], and "a," gives ["a", ""].
                String[] parts = StringsKt.split(codes, new String[]{","}, false, 0).toArray(new String[0]);
                for (String part : parts) {
                    ArrayList<String> list = this.textCodeList;
                    if (list != null) {
                        list.add(part);
                    }
                }
            } else {
                // A code without a comma becomes a one-element list holding the whole string.
                ArrayList<String> list = new ArrayList<>();
                this.textCodeList = list;
                String single = this.textCode;
                Intrinsics.checkNotNull(single);
                list.add(single);
            }
            // Returns the cached list itself, so a caller that adds or removes elements changes
            // what later calls return.
            return this.textCodeList;
        }
        return this.textCodeList;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final String getUrl() {
        return url;
    }

    public final String getVoiceCode() {
        return voiceCode;
    }

    /**
     * Lazily splits the comma-separated voice code into a list.
     */
    public final ArrayList<String> getVoiceCodeList() {
        // Follows the same steps as getTextCodeList on voiceCode: "v1,v2" yields ["v1", "v2"] on
        // the first call and that same list object afterwards.
        if (this.voiceCodeList == null) {
            if (TextUtils.isEmpty(this.voiceCode)) {
                return null;
            }
            String code = this.voiceCode;
            Intrinsics.checkNotNull(code);
            if (StringsKt.contains(code, ",", false)) {
                this.voiceCodeList = new ArrayList<>();
                String codes = this.voiceCode;
                Intrinsics.checkNotNull(codes);
                String[] parts = StringsKt.split(codes, new String[]{","}, false, 0).toArray(new String[0]);
                for (String part : parts) {
                    ArrayList<String> list = this.voiceCodeList;
                    if (list != null) {
                        list.add(part);
                    }
                }
            } else {
                ArrayList<String> list = new ArrayList<>();
                this.voiceCodeList = list;
                String single = this.voiceCode;
                Intrinsics.checkNotNull(single);
                list.add(single);
                return this.voiceCodeList;
            }
        }
        // Reached both when the cache already existed and right after the comma branch filled it.
        return this.voiceCodeList;
    }

    public final void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public final void setCanCustomText(Boolean canCustomText) {
        this.canCustomText = canCustomText;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRelId(String relId) {
        this.relId = relId;
    }

    public final void setSort(Integer sort) {
        this.sort = sort;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setTextCode(String textCode) {
        this.textCode = textCode;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVoiceCode(String voiceCode) {
        this.voiceCode = voiceCode;
    }
}

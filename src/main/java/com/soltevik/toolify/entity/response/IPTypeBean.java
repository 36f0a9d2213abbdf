/*
 * Plain holder of one type record's fields, each with a getter and setter that store and return
 * values unchanged; nothing is worked out or checked. Unlike IPBean, textCode and voiceCode are
 * kept here only as raw strings and are never split into lists.
 */
package com.soltevik.toolify.entity.response;

/**
 * @description IP形象类型实体bean
 */
public final class IPTypeBean {
    private String appId;
    private String backgroundUrl;
    private String category;
    private String grade;
    /**
     * id, sort and status are boxed and stay null until set.
     */
    private Long id;
    /**
     * Starts as "" rather than null, so an instance never given setName reports an empty name.
     * setName can still store null.
     */
    private String name = "";
    private Integer sort;
    private Integer status;
    private String textCode;
    private String url;
    /**
     * Boxed Float starting at 0f. setUsed(null) stores null, and unboxing the value from getUsed
     * then throws NullPointerException.
     */
    private Float used = 0f;
    private String voiceCode;
    
    public final String getAppId() {
        return appId;
    }
    
    public final String getBackgroundUrl() {
        return backgroundUrl;
    }
    
    public final String getCategory() {
        return category;
    }
    
    public final String getGrade() {
        return grade;
    }
    
    public final Long getId() {
        return id;
    }
    
    public final String getName() {
        return name;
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
    
    public final String getUrl() {
        return url;
    }
    
    public final Float getUsed() {
        return used;
    }
    
    public final String getVoiceCode() {
        return voiceCode;
    }
    
    public final void setAppId(String appId) {
        this.appId = appId;
    }
    
    public final void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
    
    public final void setCategory(String category) {
        this.category = category;
    }
    
    public final void setGrade(String grade) {
        this.grade = grade;
    }
    
    public final void setId(Long id) {
        this.id = id;
    }
    
    public final void setName(String name) {
        this.name = name;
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
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    public final void setUsed(Float used) {
        this.used = used;
    }
    
    public final void setVoiceCode(String voiceCode) {
        this.voiceCode = voiceCode;
    }
}

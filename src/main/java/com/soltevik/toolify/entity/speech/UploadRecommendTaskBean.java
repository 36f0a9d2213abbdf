/*
 * Mutable holder that carries the inputs of one upload together: an audio file or audio URL, an
 * MD5 string, a selected audio id, a subtitle file and a text. Each value has a plain getter and
 * setter with no checks, so any field may be null until it is set.
 */
package com.soltevik.toolify.entity.speech;

import java.io.File;

public class UploadRecommendTaskBean {
    private File audio;
    private String audioUrl;
    private String md5;
    /**
     * A primitive, so it reads 0 until set and cannot signal absence with null the way the other
     * fields can.
     */
    private long selectAudioId;
    private File subtitle;
    private String txt;

    public UploadRecommendTaskBean() {
    }

    public File getAudio() {
        return this.audio;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public String getMd5() {
        return this.md5;
    }

    public long getSelectAudioId() {
        return this.selectAudioId;
    }

    public File getSubtitle() {
        return this.subtitle;
    }

    public String getTxt() {
        return this.txt;
    }

    public void setAudio(File audio) {
        this.audio = audio;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSelectAudioId(long selectAudioId) {
        this.selectAudioId = selectAudioId;
    }

    public void setSubtitle(File subtitle) {
        this.subtitle = subtitle;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}

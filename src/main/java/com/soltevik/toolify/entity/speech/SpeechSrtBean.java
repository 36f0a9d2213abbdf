/*
 * Holds one subtitle entry: a start and end time plus text built up piece by piece, where the text
 * buffer is created on the first append or setTxt and reads as an empty string until then.
 */
package com.soltevik.toolify.entity.speech;

public class SpeechSrtBean {
    /**
     * -1 marks a start time that has not been set yet, while endTime starts at 0.
     */
    private long startTime = -1;
    private long endTime;
    private StringBuilder txt;

    public void addTime(long delay) {
        // Moves the end later by delay, e.g. endTime 1000 with delay 250 becomes 1250.
        endTime = endTime + delay;
    }

    public void append(String val) {
        if (txt == null) {
            txt = new StringBuilder();
        }
        txt.append(val);
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTxt() {
        if (txt == null) {
            return "";
        }
        return txt.toString();
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTxt(String txt) {
        this.txt = new StringBuilder();
        this.txt.append(txt);
    }
}

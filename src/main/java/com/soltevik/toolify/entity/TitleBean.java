package com.soltevik.toolify.entity;

/**
 * A screen's title bar: the title string and optional layouts beside it (0 for none).
 */
public class TitleBean {
    private final int title;
    private final int leftLayoutRes;
    private final int rightLayoutRes;

    public TitleBean(int title, int leftLayoutRes, int rightLayoutRes) {
        this.title = title;
        this.leftLayoutRes = leftLayoutRes;
        this.rightLayoutRes = rightLayoutRes;
    }

    public int getTitle() {
        return title;
    }

    public int getLeftLayoutRes() {
        return leftLayoutRes;
    }

    public int getRightLayoutRes() {
        return rightLayoutRes;
    }
}

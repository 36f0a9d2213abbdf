/*
 * Carries a single source string, filled in through its only setter.
 */
package com.soltevik.toolify.entity.request;

public class SourceParams {
    private String source;

    public void setSource(String source) {
        this.source = source;
    }
}

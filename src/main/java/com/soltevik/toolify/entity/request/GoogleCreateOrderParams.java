/*
 * Carries a single product code, filled in through its only setter.
 */
package com.soltevik.toolify.entity.request;

public class GoogleCreateOrderParams {
    private String productCode;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}

/*
 * Holds one listed product's text fields and visit figures and builds display strings from them.
 * The first time growthFormat() or monthVisitedCountFormat() finds its string field empty, it
 * fills it from the matching number through DensityUtils.formatNumber, and later calls return the
 * stored value. The plain getters only return what is stored. tagFormat rewrites the tags string
 * without changing any field.
 */
package com.soltevik.toolify.entity.response;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.util.DensityUtils;

public final class HomeListBean {
    /**
     * The five Float figures are final and set to 0f, and this class has no setter for them.
     */
    private final Float monthVisitedCount = 0f;// 月访问量
    private final Float sourceVisitedCount = 0f;// 来源地区访问量
    private final Float regionMonthlyVisits = 0f;// 所在地区月访问量
    private final Float growth = 0f;
    private final Float growthRate = 0f;
    private String description;// 描述
    private String growthFormat;// 增长format
    private String monthVisitedCountFormat;// 月访问量format
    private String name;// 产品名称
    private String paymentPlatform;// 付款平台
    private String tags;// 标签
    private String website;// 网址
    /**
     * Boxed and starts false. setVipView accepts null.
     */
    private Boolean isVipView = false;

    public final String getDescription() {
        return description;
    }

    public final Float getGrowth() {
        return growth;
    }

    public final String getGrowthFormat() {
        return growthFormat;
    }

    public final Float getGrowthRate() {
        return growthRate;
    }

    public final Float getMonthVisitedCount() {
        return monthVisitedCount;
    }

    public final String getMonthVisitedCountFormat() {
        return monthVisitedCountFormat;
    }

    public final String getName() {
        return name;
    }

    public final String getPaymentPlatform() {
        return paymentPlatform;
    }

    public final Float getRegionMonthlyVisits() {
        return regionMonthlyVisits;
    }

    public final Float getSourceVisitedCount() {
        return sourceVisitedCount;
    }

    public final String getTags() {
        return tags;
    }

    public final String getWebsite() {
        return website;
    }

    public final String growthFormat() {
        CharSequence format = this.growthFormat;
        // Null and "" both count as not yet formatted. A non-empty value given through
        // setGrowthFormat is returned as is, and setting null or "" makes the next call format
        // growth again. If formatNumber returns "", the field stays empty and each call formats
        // again.
        if (format == null || format.length() == 0) {
            this.growthFormat = this.growth != null ? DensityUtils.formatNumber(this.growth) : null;
            return this.growthFormat;
        }
        return this.growthFormat;
    }

    public final Boolean isVipView() {
        return isVipView;
    }

    public final String monthVisitedCountFormat() {
        CharSequence format = this.monthVisitedCountFormat;
        if (format == null || format.length() == 0) {
            // Uses the same caching as growthFormat(), based on monthVisitedCount. If
            // getMonthVisitedCountFormat is called before this, it may still return null.
            this.monthVisitedCountFormat = this.monthVisitedCount != null ? DensityUtils.formatNumber(this.monthVisitedCount) : null;
            return this.monthVisitedCountFormat;
        }
        return this.monthVisitedCountFormat;
    }

    public final void setGrowthFormat(String growthFormat) {
        this.growthFormat = growthFormat;
    }

    public final void setMonthVisitedCountFormat(String monthVisitedCountFormat) {
        this.monthVisitedCountFormat = monthVisitedCountFormat;
    }

    public final void setVipView(Boolean isVipView) {
        this.isVipView = isVipView;
    }

    /**
     * Strips brackets and quotes from the tags; only comma-separated tags yield a non-empty result.
     */
    public final String tagFormat() {
        String tagsValue = this.tags;
        if (tagsValue != null && tagsValue.length() != 0) {
            String stripped = this.tags;
            // Removes every "[", "]" and double quote wherever they appear, not only at the ends.
            if (StringsKt.indexOf(stripped, "[", 0, false) >= 0) {
                stripped = StringsKt.replace(stripped, "[", "", false);
            }
            if (StringsKt.indexOf(stripped, "]", 0, false) >= 0) {
                stripped = StringsKt.replace(stripped, "]", "", false);
            }
            if (StringsKt.indexOf(stripped, "\"", 0, false) >= 0) {
                stripped = StringsKt.replace(stripped, "\"", "", false);
            }
            String joined = "";
            // With no comma the result stays "", so "[\"a\"]" becomes "a" here but the method
            // returns "".
            if (StringsKt.indexOf(stripped, ",", 0, false) >= 0) {
                List<String> parts = StringsKt.split(stripped, new String[]{","}, false, 0);
                for (String next : parts) {
                    StringBuilder sb = new StringBuilder(String.valueOf(joined));
                    sb.append(next);
                    sb.append(",");
                    joined = sb.toString();
                }
                Intrinsics.checkNotNullParameter(joined, "<this>");
                String suffix = ",";
                Intrinsics.checkNotNullParameter(suffix, "suffix");
                // Trims the comma added after the last part: "[\"a\",\"b\"]" strips to a,b, joins
                // to "a,b," and returns "a,b". Spaces around parts are kept, so "a, b" stays "a,
                // b".
                if (joined.endsWith(suffix)) {
                    joined = joined.substring(0, joined.length() - 1);
                    Intrinsics.checkNotNullExpressionValue(joined, "this as java.lang.String…ing(startIndex, endIndex)");
                }
            }
            return joined;
        }
        return "";
    }
}

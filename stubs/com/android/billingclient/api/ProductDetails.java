// Stand-in for Google Play Billing (a Play service, not rebuilt here): a product of the Play catalogue
// (read from stubs/com/android/billingclient/catalogue.json) with its prices.
package com.android.billingclient.api;

import java.util.List;

/**
 * Fields are filled by Gson from the catalogue file rather than by Play, and there is no
 * getProductType, which Play Billing's ProductDetails offers.
 */
public final class ProductDetails {
    String productId;
    String productType;
    OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        String formattedPrice;
        long priceAmountMicros;
        String priceCurrencyCode;

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    /** An offer of a base plan; its token selects it in a purchase flow. */
    public static final class SubscriptionOfferDetails {
        String basePlanId;
        String offerToken;
        PricingPhases pricingPhases;

        public String getBasePlanId() {
            return basePlanId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        List<PricingPhase> pricingPhaseList;

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        String formattedPrice;
        long priceAmountMicros;
        String priceCurrencyCode;

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}

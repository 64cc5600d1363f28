// Stand-in for Google Play Billing's details of one in-app product, read from the catalogue file.
package com.android.billingclient.api;

public class ProductDetails {

    private final String productId;
    private final String description;
    private final OneTimePurchaseOfferDetails offerDetails;

    ProductDetails(String productId, String formattedPrice, String currencyCode, long priceMicros, String description) {
        this.productId = productId;
        this.description = description;
        this.offerDetails = new OneTimePurchaseOfferDetails(formattedPrice, currencyCode, priceMicros);
    }

    public String getProductId() {
        return productId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Never null here, since every catalogue entry is a one-time product; the library gives null
     * for other product types.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offerDetails;
    }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final String currencyCode;
        private final long priceMicros;

        OneTimePurchaseOfferDetails(String formattedPrice, String currencyCode, long priceMicros) {
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
            this.priceMicros = priceMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return currencyCode;
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }
    }
}

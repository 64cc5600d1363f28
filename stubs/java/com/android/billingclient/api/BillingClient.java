// Stand-in for Google Play Billing's client. The connection answers OK, product details come from the
// catalogue file billing_catalogue.txt (stubs/resources), and the billing flow answers unpaid
// (USER_CANCELED) unless a test's own call to setTestPurchaseState says otherwise. Answers come on the
// main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * BillingClient.newBuilder ignores its context here, and no billing service is bound.
 */
public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    // null: every billing flow answers unpaid. Only tests set it; the start command cannot pass an Integer.
    private static Integer testPurchaseState;
    private static int orderCount;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: null answers every billing flow unpaid; a Purchase.PurchaseState delivers one
     * purchase of the product in that state.
     */
    public static void setTestPurchaseState(Integer purchaseState) {
        testPurchaseState = purchaseState;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        later(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /**
     * Ids missing from the catalogue are left out while the answer stays OK, and an id asked for
     * twice comes back twice.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : readCatalogue()) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                if (product.productId.equals(details.getProductId())) {
                    found.add(details);
                }
            }
        }
        later(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    private static List<ProductDetails> readCatalogue() {
        List<ProductDetails> catalogue = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("/billing_catalogue.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\|", 5);
                if (fields.length == 5) {
                    catalogue.add(new ProductDetails(fields[0].trim(), fields[1].trim(), fields[2].trim(),
                            Long.parseLong(fields[3].trim()), fields[4].trim()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("billing catalogue unreadable", e);
        }
        return catalogue;
    }

    /**
     * No purchase screen shows here. Only the first product is read, and the test state is taken
     * now, so setting it later leaves this answer unchanged.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Integer state = testPurchaseState;
        later(() -> {
            if (state == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                Purchase purchase = new Purchase(productId, state, UUID.randomUUID().toString(), "GPA.0000-" + (++orderCount));
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Always answers OK here, without checking the token against any purchase.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        later(() -> consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }
}

/*
 * Tests GooglePlayIAP against the billing client's test hooks. The product list is served as JSON,
 * a buy with no paid state fails with code 1, and a paid buy succeeds only after its posted steps
 * finish. A pending purchase reports nothing, and an unknown id fails with 400. The @After hook
 * resets the shared test purchase state so one test's outcome does not carry into the next.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayIAPTest {

    private static final String PAY01 = "xmty.mini.diamonds.pay01";

    @After
    public void unpaid() {
        BillingClient.setTestPurchaseState(null);
    }

    @Test
    public void productListFromTheStoreAndAnUnpaidBuy() throws Exception {
        Game.start();
        assertTrue(GooglePlayIAP.IsInit());
        JSONArray products = new JSONArray(GooglePlayIAP.GetProductListJSONString());
        assertEquals(GooglePlayIAP.productIds().size(), products.length());
        JSONObject first = products.getJSONObject(0);
        assertEquals(PAY01, first.getString("productId"));
        assertEquals("US$0.99", first.getString("formattedPrice"));
        assertEquals("USD", first.getString("currencyCode"));

        GooglePlayIAP.Buy(PAY01);
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"GooglePlayIAPFail\", 1);"));
    }

    @Test
    public void paidPurchaseIsRewardedOnlyOnceConsumed() {
        Game.start();
        BillingClient.setTestPurchaseState(Purchase.PurchaseState.PURCHASED);
        GooglePlayIAP.Buy(PAY01);
        // Runs only the first queued main-looper task, so success must not have reached script
        // yet; the full idle below finishes the consume and the reward.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(0, Game.count("GooglePlayIAPSucceed"));
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"GooglePlayIAPSucceed\", \"" + PAY01 + "\");"));

        // a purchase that is not complete grants nothing
        BillingClient.setTestPurchaseState(Purchase.PurchaseState.PENDING);
        GooglePlayIAP.Buy(PAY01);
        Game.idle(0);
        // The count is still one success, left from the paid buy, and there is no failure: a
        // pending purchase neither rewards nor fails.
        assertEquals(1, Game.count("GooglePlayIAPSucceed"));
        assertEquals(0, Game.count("GooglePlayIAPFail"));
    }

    @Test
    public void unknownProductFailsWith400AndLaunchesNothing() {
        Game.start();
        GooglePlayIAP.Buy("no.such.product");
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"GooglePlayIAPFail\", 400);"));
        // Only one GooglePlayIAP script in all, so nothing further was launched after the 400
        // failure.
        assertEquals(1, Game.scripts().stream().filter(s -> s.contains("GooglePlayIAP")).count());
    }

    @Test
    public void priceIsTheNumberInTheFormattedPrice() {
        assertEquals(1.99, GooglePlayIAP.getPrice("US$1.99"), 0);
        assertEquals(6.0, GooglePlayIAP.getPrice("¥6.00"), 0);
    }
}

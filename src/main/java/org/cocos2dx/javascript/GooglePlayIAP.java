/*
 * Sells a fixed set of Google Play in-app products and reports each result to one registered
 * callback. Init builds the shared static BillingClient and connects; a successful connection
 * triggers GetProductList, which caches each returned ProductDetails in maps, rebuilds the JSON
 * price list and sets the init flag. Buy looks a product up in that cache and launches the billing
 * flow on the UI thread; results come back through PurchaseUpdateListener, which consumes each
 * purchased product and reports success only after the consume succeeds. Failures and
 * cancellations reach the callback as Billing response codes, and an unknown product ID as 400, so
 * SetRewardAdCallback should be called before Buy.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayIAP {
    /**
     * Becomes true once a product query returns at least one product; it is never reset.
     */
    private static boolean _isInit = false;
    private static PurchaseUpdateListener listener;
    private static BillingClient billingClient;
    private static AppActivity activity;
    private static final String TAG = "GooglePlayIAP";

    public interface ICallBackListener {
        void GooglePlayIAPSucceed(String productID);
        void GooglePlayIAPFail(int code);
    }

    /**
     * Receives every success and failure; Buy uses it without a null check when a product is
     * unknown.
     */
    private static ICallBackListener rewardCallback;
    /**
     * Keyed by product ID; entries are overwritten by later queries but never removed, and Buy
     * only accepts IDs present here.
     */
    private static HashMap<String, ProductDetails> maps = new HashMap<>();
    /**
     * Rebuilt from scratch on each product query and exposed as a string through
     * GetProductListJSONString.
     */
    private static JSONArray productDetailsJson = new JSONArray();

    /**
     * Builds a new list on each call; these IDs are both queried from Play and used by Buy.
     */
    public static ArrayList<String> productIds() {

        ArrayList<String> ids = new ArrayList<>();
        ids.add("xmty.mini.diamonds.pay01");
        ids.add("xmty.mini.diamonds.pay02");
        ids.add("xmty.mini.diamonds.pay03");
        ids.add("xmty.mini.diamonds.pay04");
        return ids;
    }

    public static void Init(AppActivity appActivity) {
        activity = appActivity;
        listener = new PurchaseUpdateListener();
        // The listener passed here receives every purchase result; pending purchases must be
        // enabled for the client to be built.
        billingClient = BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build();

        Log.i(TAG, "开始与谷歌建立连接");

        AppActivity finalActivity_ = appActivity;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "与谷歌建立连接成功");
                    // Products are queried only after a successful connection, so Buy fails with
                    // 400 until that query has filled maps.
                    GetProductList();//获取商品列表
                } else {
                    Log.i(TAG, "与谷歌建立连接失败，错误码:" + billingResult.getResponseCode());
                    Toast.makeText(finalActivity_, "Connection failed", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs; the client does not reconnect, so later calls need a new Init.
                Log.i(TAG, "与谷歌建立连接失败");
            }
        });
    }

    public static void Buy(String productID) {
        if (productIds().size() <= 0) return;

        Log.i("Buy", productID);
        // Products not returned by the last query take the 400 failure path, without a billing
        // flow.
        if (maps.containsKey(productID)) {
            ProductDetails pd = maps.get(productID);
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(pd)
                            .build()))
                    .build();

            // The billing flow is launched on the UI thread; its result arrives later in
            // onPurchasesUpdated, not here.
            activity.runOnUiThread(()-> {
	            Log.i(TAG, "launchBillingFlow responseCode：" + billingClient.launchBillingFlow(activity, billingFlowParams));
            });
        } else {
            Log.i(TAG, "没有此ID的商品");

            rewardCallback.GooglePlayIAPFail(400);
        }
    }

    public static void GetProductList() {
        Log.i(TAG, "开始获取商品列表");

        List<QueryProductDetailsParams.Product> inAppSkuList = new ArrayList<>();
        for (String productId : productIds()) {
            inAppSkuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(inAppSkuList).build();

        // The callback does not check billingResult; each returned product is cached and added to
        // the JSON list.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            Log.i(TAG, "获取商品list长度为:" + productDetailsList.size());
            productDetailsJson = new JSONArray();

            for (int i = 0; i < productDetailsList.size(); i++) {
                ProductDetails pd = productDetailsList.get(i);
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = pd.getOneTimePurchaseOfferDetails();

                Log.i(TAG, "商品描述" + pd.getDescription());
                Log.i(TAG, "商品id:" + pd.getProductId());
                Log.i(TAG, "商品格式化价格:" + offerDetails.getFormattedPrice());
                Log.i(TAG, "商品PriceCurrencyCode:" + offerDetails.getPriceCurrencyCode());
                Log.i(TAG, "商品PriceAmountMicros:" + offerDetails.getPriceAmountMicros());
                // Stored by its own product ID, so Buy and the purchase listener can look it up
                // later.
                maps.put(pd.getProductId(), productDetailsList.get(i));

                JSONObject elem = new JSONObject();
                try {
                    elem.put("productId", pd.getProductId());
                    elem.put("formattedPrice", offerDetails.getFormattedPrice());
                    elem.put("currencyCode", offerDetails.getPriceCurrencyCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each element has productId, formattedPrice and currencyCode; an element that
                // failed to fill is still added.
                productDetailsJson.put(elem);
                _isInit = true;
            }
        });
    }

    public static String GetProductListJSONString(){
        return productDetailsJson.toString();
    }

    /**
     * Reports whether product details have arrived, not whether the connection is up.
     */
    public static boolean IsInit(){ return _isInit;}

    public static void SetRewardAdCallback(ICallBackListener callback) {
        rewardCallback = callback;
    }

    private static class PurchaseUpdateListener implements PurchasesUpdatedListener {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
            // Only an OK result with a non-null list is treated as a purchase; every other code,
            // user cancel included, goes to purchaseFail.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseList != null) {
                for (Purchase purchase : purchaseList) {
                    // Purchases not yet in the PURCHASED state, such as pending ones, are skipped
                    // with no callback.
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                        Log.i(TAG, "购买未完成，PurchaseState：" + purchase.getPurchaseState());
                        continue;
                    }
                    Log.i(TAG, "购买成功，PurchaseToken：" + purchase.getPurchaseToken());
                    Log.i(TAG, "购买成功，OrderID：" + purchase.getOrderId());
                    // Each product ID in a purchase triggers its own consume of the same token and
                    // its own success callback; an ID missing from maps is logged but still
                    // processed.
                    for (String sku : purchase.getProducts()){
                        if(null == maps.get(sku)){
                            Log.e(TAG,"接受到购买成功事件，但确找不到商品，请检查！！！！");
                        }
                        purchaseSuccess(purchase, sku);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // 处理用户取消购买的逻辑
                purchaseFail(billingResult.getResponseCode());
            } else {
                // 处理其他错误的逻辑
                purchaseFail(billingResult.getResponseCode());
            }
        }
    }

    private static void purchaseFail(int responseCode) {
        if (rewardCallback != null) {
            rewardCallback.GooglePlayIAPFail(responseCode);
        }
    }

    private static void purchaseSuccess(Purchase purchase, String productID) {
        // 处理购买成功的逻辑
        // purchase 就是购买成功的数据

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // Success is reported only when consumption returns OK; a failed consume produces no
        // callback at all.
        ConsumeResponseListener consumeListener = (billingResult, purchaseToken) -> {
            // 处理消耗结果的逻辑
            Log.i(TAG, "开始发放奖励：" + billingResult.getResponseCode());
            if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK) {
                if (rewardCallback != null) {
                    rewardCallback.GooglePlayIAPSucceed(productID);
                }
            }
        };

        // Consuming the purchase lets the same product be bought again.
        billingClient.consumeAsync(consumeParams, consumeListener);
    }


    public static double getPrice(String formattedPrice){
        // Removes every character that is not a digit or a dot: US$1.99 gives 1.99 and 1,299.00
        // gives 1299.00.
        String regEx = "[^0-9.]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(formattedPrice);

        String replace = m.replaceAll("").trim();
        // Throws NumberFormatException when nothing numeric is left, for example an input with no
        // digits.
        return Double.parseDouble(replace);
    }

}

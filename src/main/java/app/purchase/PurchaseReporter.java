/*
 * Reports completed purchases and subscriptions to AppsFlyer and offers helpers that log a named
 * event with a value map. reportPurchase first passes order ids cached in a preference to
 * OrderDeleteTask, then looks the order id up in the greenDAO UserRecharge table and stops if a
 * row exists. Otherwise it stores the id, logs plan and category events, and logs af_purchase
 * either directly or after a server check, depending on whether the account has a source. The
 * single instance comes from SingletonHolder, and the ProgressHelper used for server checks is
 * created on first need and kept in a field.
 */
package app.purchase;

import android.database.Cursor;
import android.text.TextUtils;

import network.ApiClientBuilder;

import com.appsflyer.AppsFlyerLib;
import com.soltevik.toolify.App;
import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.greenDao.db.UserRechargeDao;

import org.greenrobot.greendao.AbstractDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.common.AppUtils;
import app.common.GsonHolder;
import app.common.ListTypeToken;
import app.common.Preferences;

import user.UserManager;

import report.BaseReporter;

import com.soltevik.toolify.greenDao.db.DataManager;
import com.soltevik.toolify.greenDao.db.OrderDatabaseHelper;
import com.soltevik.toolify.greenDao.db.OrderDeleteTask;
import com.soltevik.toolify.entity.UserRecharge;

import repository.ProgressHelper;

import network.ResultCallback;
import network.SchedulerTransformer;

public class PurchaseReporter extends BaseReporter {
    /**
     * Created inside reportPurchase the first time it is needed and reused after that; the server
     * checks use this helper's own api and addDisposable, not the api field below.
     */
    public ProgressHelper repository;
    public PurchaseApi api;

    /**
     * The static field is initialized when the holder class is first touched, so the one
     * PurchaseReporter is built lazily, and JVM class initialization runs that construction only
     * once even across threads.
     */
    public static class SingletonHolder {
        public static final PurchaseReporter instance = new PurchaseReporter();
    }

    /**
     * Private, so the only instance is the one in SingletonHolder; the builder is initialized with
     * the application and base URL before create produces the PurchaseApi.
     */
    private PurchaseReporter() {
        super(1);
        ApiClientBuilder builder = new ApiClientBuilder();
        builder.init(App.instance, "https://api.example");
        this.api = builder.create(PurchaseApi.class);
    }


    /**
     * The value map carries eventName under "data"; nothing is logged while App.instance is null.
     */
    public void trackEvent(String eventName) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("data", eventName);
        if (!TextUtils.isEmpty("")) {
            eventValues.put("ext", "");
        }
        if (App.instance != null) {
            AppsFlyerLib.getInstance().logEvent(App.instance, eventName, eventValues);
        }
    }

    /**
     * Entries from params are copied after "data" is set, so a params key "data" replaces
     * eventName; an empty params map leaves only the "data" entry.
     */
    public void trackEventWithParams(String eventName, Map<String, Object> params) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("data", eventName);
        if (params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                eventValues.put(entry.getKey(), entry.getValue());
            }
        }
        if (App.instance != null) {
            AppsFlyerLib.getInstance().logEvent(App.instance, eventName, eventValues);
        }
    }

    /**
     * All work, including the cache cleanup, happens only when App.instance is set; a later call
     * with an orderId already stored in UserRecharge returns before any event is logged.
     */
    public void reportPurchase(
            Boolean isSubscribe, String planCode, String orderId, Float price, String unit,
            String source, String categoryName
    ) {
        if (App.instance != null) {
            //删除历史缓存订单数据
            App app = App.getInstance();
            // The preference holds a JSON list of order ids; an empty string means nothing is
            // cached.
            String savedOrderIds = Preferences.getPref("save_pay_orderid", "");
            ArrayList savedList;
            if (savedOrderIds != null && savedOrderIds.length() != 0) {
                // Malformed JSON is treated the same as an empty cache, so a bad preference value
                // does not stop the rest of the reporting.
                try {
                    Type type = new ListTypeToken().getType();
                    savedList = (ArrayList) GsonHolder.createGson().fromJson(savedOrderIds, type);
                } catch (Exception e) {
                    savedList = null;
                }
            } else {
                savedList = null;
            }
            if (savedList != null && !savedList.isEmpty()) {
                ArrayList staleOrders = new ArrayList<>();
                // Each cached id becomes a UserRecharge stub that carries only googleOrderId.
                for (String savedOrderId : (ArrayList<String>) savedList) {
                    UserRecharge recharge = new UserRecharge();
                    recharge.googleOrderId = savedOrderId;
                    staleOrders.add(recharge);
                }
                OrderDatabaseHelper helper = new OrderDatabaseHelper(app);
                try {
                    // The stubs are handed to OrderDeleteTask inside a greenDAO transaction; any
                    // exception is printed and swallowed.
                    DataManager.instance.getDaoSession().runInTx(new OrderDeleteTask(helper, staleOrders));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The preference is cleared even if the transaction threw, so the same ids are not
                // passed to OrderDeleteTask again.
                Preferences.putPref("save_pay_orderid", "");
            }

            // look up whether this order id has already been recorded
            DataManager.instance.context = app;
            AbstractDao dao = DataManager.instance.getDaoSession().getDao(UserRecharge.class);
            // Any row whose GoogleOrderId equals orderId counts as already recorded.
            Collection recorded = dao.queryBuilder().where(UserRechargeDao.Properties.GoogleOrderId.eq(orderId)).list();
            if (recorded != null && !recorded.isEmpty()) {
                return;
            }

            // remember this order so it is reported only once
            UserRecharge currentOrder = new UserRecharge();
            currentOrder.googleOrderId = orderId;
            DataManager.instance.context = App.getInstance();
            // The row is inserted before the orderId and price checks below, so an order that
            // fails those checks is still stored, and a later call with the same id returns at the
            // lookup above.
            DataManager.instance.getDaoSession().insert(currentOrder);

            // For example, a null or empty categoryName becomes "none", so the category event
            // below ends in "_none".
            if (TextUtils.isEmpty(categoryName)) {
                categoryName = "none";
            }
            // An empty orderId or a price of 0.0 or less logs nothing at all.
            if (TextUtils.isEmpty(orderId) || price <= 0.0F) {
                return;
            }
            //谷歌支付上报
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("price", price);
            eventValues.put("planCode", planCode);
            eventValues.put("orderId", orderId);
            eventValues.put("version", AppUtils.getVersionName(App.instance));
            eventValues.put("unit", unit);
            eventValues.put("source", source);
            eventValues.put("categoryName", categoryName);
            // Example: isSubscribe true, planCode "m1" and categoryName "none" log
            // "subscribe_success_plan_m1" and then "subscribe_success_category_none", each with
            // the same seven-entry map.
            if (isSubscribe) {
                trackEventWithParams("subscribe_success_plan_" + planCode, eventValues);
                trackEventWithParams("subscribe_success_category_" + categoryName, eventValues);
            } else {
                trackEventWithParams("purchase_success_plan_" + planCode, eventValues);
                trackEventWithParams("purchase_success_category_" + categoryName, eventValues);
            }


            //google sub或者purchase时 af
            if (repository == null) {
                repository = new ProgressHelper();
            }
            if (isSubscribe) {
                // When the account source is empty, the server is asked about the order before
                // af_purchase is logged; when a source is set, af_purchase is logged at once in
                // the else branch.
                if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAccount().getSource())) {

                    // This copy is required because categoryName was reassigned above, and an
                    // anonymous class can capture only effectively final locals.
                    String finalCategoryName = categoryName;
                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseResponseBean bean = (BaseResponseBean) data;
                            // The response data is read as a Boolean: false leads to logging
                            // af_purchase, and true logs nothing.
                            boolean isPaidOrder = (Boolean) bean.getData();
                            if (!isPaidOrder) {
                                Map<String, Object> values = new HashMap<>();
                                values.put("af_revenue", price);
                                values.put("af_currency", unit);
                                values.put("userId", UserManager.getInstance().getUserId());
                                values.put("planCode", planCode);
                                values.put("af_order_id", orderId);
                                values.put("source", source);
                                values.put("categoryName", finalCategoryName);

                                AppsFlyerLib
                                        .getInstance()
                                        .logEvent(App.instance, "af_purchase", values);
                            }
                        }

                        @Override
                        public void onError(String msg, int code) {
                            Map<String, Object> values = new HashMap<>();
                            values.put("af_revenue", price);
                            values.put("af_currency", unit);
                            values.put("userId", UserManager.getInstance().getUserId());
                            values.put("planCode", planCode);
                            values.put("af_order_id", orderId);
                            values.put("source", source);
                            values.put("categoryName", finalCategoryName);

                            AppsFlyerLib
                                    .getInstance()
                                    .logEvent(App.instance, "af_purchase", values);
                        }
                    };
                    // Subscriptions are checked with checkPaidOrder, with the result delivered
                    // through SchedulerTransformer to the callback.
                    repository.api.checkPaidOrder(orderId).compose(new SchedulerTransformer()).subscribe(callback);
                    // The callback is given to the helper only after subscribe has started the
                    // request.
                    repository.addDisposable(callback);
                } else {
                    Map<String, Object> values = new HashMap<>();
                    values.put("af_revenue", price);
                    values.put("af_currency", unit);
                    values.put("userId", UserManager.getInstance().getUserId());
                    values.put("planCode", planCode);
                    values.put("af_order_id", orderId);
                    values.put("source", source);
                    values.put("categoryName", categoryName);

                    AppsFlyerLib
                            .getInstance()
                            .logEvent(App.instance, "af_purchase", values);
                }
            } else {
                // Same decision as for subscriptions: an empty account source leads to the server
                // check; otherwise af_purchase is logged directly.
                if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAccount().getSource())) {

                    String finalCategoryName = categoryName;
                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseResponseBean bean = (BaseResponseBean) data;
                            boolean isPaidOrder = (Boolean) bean.getData();
                            if (!isPaidOrder) {
                                Map<String, Object> values = new HashMap<>();
                                values.put("af_revenue", price);
                                values.put("af_currency", unit);
                                values.put("userId", UserManager.getInstance().getUserId());
                                values.put("planCode", planCode);
                                values.put("af_order_id", orderId);
                                values.put("source", source);
                                values.put("categoryName", finalCategoryName);

                                AppsFlyerLib
                                        .getInstance()
                                        .logEvent(App.instance, "af_purchase", values);
                            }
                        }

                        @Override
                        public void onError(String msg, int code) {
                            Map<String, Object> values = new HashMap<>();
                            values.put("af_revenue", price);
                            values.put("af_currency", unit);
                            values.put("userId", UserManager.getInstance().getUserId());
                            values.put("planCode", planCode);
                            values.put("af_order_id", orderId);
                            values.put("source", source);
                            values.put("categoryName", finalCategoryName);

                            AppsFlyerLib
                                    .getInstance()
                                    .logEvent(App.instance, "af_purchase", values);
                        }
                    };
                    // One-time purchases are checked with checkOrder instead of checkPaidOrder;
                    // the callback handles the result the same way.
                    repository.api.checkOrder(orderId).compose(new SchedulerTransformer()).subscribe(callback);
                    repository.addDisposable(callback);
                } else {
                    Map<String, Object> values = new HashMap<>();
                    values.put("af_revenue", price);
                    values.put("af_currency", unit);
                    values.put("userId", UserManager.getInstance().getUserId());
                    values.put("planCode", planCode);
                    values.put("af_order_id", orderId);
                    values.put("source", source);
                    values.put("categoryName", categoryName);

                    AppsFlyerLib
                            .getInstance()
                            .logEvent(App.instance, "af_purchase", values);
                }
            }

        }
    }

    /**
     * Unlike trackEventWithParams, this always sends exactly three keys: data, planCode and
     * categoryName. It logs only when App.instance is set.
     */
    public void trackCategoryEvent(String eventName, String planCode, String categoryName) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("data", eventName);
        eventValues.put("planCode", planCode);
        eventValues.put("categoryName", categoryName);

        if (App.instance != null) {
            AppsFlyerLib.getInstance().logEvent(App.instance, eventName, eventValues);
        }
    }

}

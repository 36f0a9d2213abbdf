/*
 * Checks buy rules without a screen, with user 10001 signed in as a non-VIP. Reporting the same
 * order twice logs and stores it only once, and SubscriptionBean splits a formatted price into its
 * currency symbol and its number.
 */
package com.soltevik.toolify.buy;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.entity.SubscriptionBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.purchase.PurchaseReporter;
import com.soltevik.toolify.greenDao.db.DataManager;
import com.soltevik.toolify.entity.UserRecharge;

/** Rules of the buy job that need no screen: one report per order, goods prices. */
@RunWith(RobolectricTestRunner.class)
public class BuyRulesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        backend.signIn(false);
    }

    /**
     * Counts the AppsFlyer events logged so far under one event name; BackendRule clears that list
     * before each test.
     */
    private static long count(String name) {
        return AppsFlyerLib.getInstance().events.stream().filter(e -> e.get("event").equals(name)).count();
    }

    @Test
    public void sameOrderReportedTwiceIsSkipped() throws Exception {
        PurchaseReporter reporter = PurchaseReporter.SingletonHolder.instance;
        reporter.reportPurchase(false, "credits_100", "GPA.test-1", 0.99f, "USD", "s", "c");
        // af_purchase is logged after a backend reply on a background thread, so the looper is run
        // until it appears before the duplicate report is made.
        backend.idleUntil(() -> count("af_purchase") > 0);
        reporter.reportPurchase(false, "credits_100", "GPA.test-1", 0.99f, "USD", "s", "c");
        assertEquals(1L, count("purchase_success_plan_credits_100"));
        assertEquals(1L, count("af_purchase"));
        assertEquals(1, DataManager.instance.getDaoSession().loadAll(UserRecharge.class).size());
    }

    @Test
    public void goodsPriceWithAndWithoutCurrencySymbol() {
        SubscriptionBean symbol = new SubscriptionBean();
        // "US$1,299.00" splits into "US$" and "1299.00", with the thousands separator dropped; a
        // price with no symbol keeps its digits and yields an empty symbol, and a null price
        // yields an empty price.
        symbol.setFormattedPrice("US$1,299.00");
        assertEquals("US$", symbol.getSumbol());
        assertEquals("1299.00", symbol.getSumbolPrice());
        SubscriptionBean plain = new SubscriptionBean();
        plain.setFormattedPrice("4.99");
        assertEquals("", plain.getSumbol());
        assertEquals("4.99", plain.getSumbolPrice());
        SubscriptionBean none = new SubscriptionBean();
        none.setFormattedPrice(null);
        assertEquals("", none.getSumbolPrice());
    }
}

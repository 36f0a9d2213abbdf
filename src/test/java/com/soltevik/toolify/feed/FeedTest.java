/*
 * Exercises HomeFeedFragment inside a plain AppCompatActivity, opened with a Category bean whose
 * first condition has two child types. open attaches the fragment, makes it visible and waits for
 * the first list from the backend. reloadAfter waits for the next list after a click or an event,
 * and item, column and row read the loaded rows. The tests cover paging and VIP gating, the sort
 * columns, the child-type and condition chips, clicks on rows and on the VIP row, and
 * BaseFragment's visibility callbacks through Probe.
 */
package com.soltevik.toolify.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Preferences;
import app.dialog.AppDetailDialog;
import app.dialog.SelectTypeDialog;

import com.google.gson.Gson;
import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.base.BaseFragment;
import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.soltevik.toolify.entity.response.HomeListBean;
import com.soltevik.toolify.entity.response.UserInfo;
import com.soltevik.toolify.entity.response.VIPInfo;
import com.soltevik.toolify.ui.home.home.HomeFeedFragment;
import com.soltevik.toolify.ui.login.LoginActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;
import com.soltevik.toolify.ui.web.WebActivity;

import event.ActivityEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stack.ActivityStack;
import user.UserManager;

/** The category feed (HomeFeedFragment) against the backend stand-in's "Category" channel of data-feed.json. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule public BackendRule backend = new BackendRule();
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and fragment.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    private final HomeFeedFragment feed = new HomeFeedFragment();

    private void open() throws InterruptedException {
        // Clearing the VIP info and the user makes the feed load as a logged-out non-VIP.
        UserManager.getInstance().setVipInfo(null);
        UserManager.getInstance().setUserInfo(null);
        Bundle args = new Bundle();
        // summary holds a {code} placeholder; selecting condition c2 later publishes it as "Top
        // Image".
        args.putParcelable("bean", new Gson().fromJson("{type: 'Category', summary: 'Top {code}', desc: 'Ranked tools',"
                + " condition: [{id: 'c1', name: 'Writing', handle: 'Writing', child: [{id: 'c1a', name: 'Copywriting'}, {id: 'c1b', name: 'Paraphrasing'}]},"
                + " {id: 'c2', name: 'Image', handle: 'Image'}]}", HomeConditionBean.class));
        feed.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // The load starts once the fragment is marked visible; settle then waits for the first
        // list.
        feed.setUserVisibleHint(true);
        settle(() -> feed.listAdapter.items != null);
    }

    /** Runs the main looper, its clock included, until the condition holds (a reply has arrived). */
    private void settle(BooleanSupplier condition) throws InterruptedException {
        backend.idleUntil(() -> {
            // Advancing the clock by 200 ms on each poll lets delayed posts run, which a plain
            // idle would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private void reloadAfter(Runnable action) throws InterruptedException {
        List<?> before = feed.listAdapter.items;
        action.run();
        // The check compares references, so a reload is seen only when the adapter gets a new list
        // object; an action that triggers no reload times out in idleUntil after 10 s.
        settle(() -> feed.listAdapter.items != before);
    }

    private HomeListBean item(int i) {
        return (HomeListBean) feed.listAdapter.items.get(i);
    }

    private float[] column(int rows, boolean growth) {
        float[] values = new float[rows];
        for (int i = 0; i < rows; i++) {
            // growth reads getGrowth and otherwise getMonthVisitedCount, for the first rows items.
            values[i] = growth ? item(i).getGrowth() : item(i).getMonthVisitedCount();
        }
        return values;
    }

    private static void assertOrdered(float[] values, boolean descending) {
        for (int i = 1; i < values.length; i++) {
            // The comparison is strict, so two equal neighbours fail in either direction.
            assertTrue(descending ? values[i - 1] > values[i] : values[i - 1] < values[i]);
        }
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        // Scrolling first brings the row into the layout, and idling runs that layout so the
        // holder can be found.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void firstPageIsTheBackendsTopTwentyAndOnlyVipsLoadMore() throws Exception {
        open();
        // 20 ranked rows plus one VIP row at index 20, shown to a non-VIP.
        assertEquals(21, feed.listAdapter.items.size());
        assertTrue(item(0).getName().startsWith("Copy Tool"));
        assertOrdered(column(20, false), true);
        assertTrue(item(20).isVipView());

        feed.refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, feed.pageNum);
        assertEquals(21, feed.listAdapter.items.size());

        // With VIP set, loading more fetches page 2 and grows the list to 27 items, and page 2
        // continues the descending order below row 19.
        UserManager.getInstance().setVipInfo(new Gson().fromJson("{viping: true}", VIPInfo.class));
        feed.refreshLayout.autoLoadMore();
        settle(() -> feed.listAdapter.items.size() > 21);
        assertEquals(2, feed.pageNum);
        assertEquals(27, feed.listAdapter.items.size());
        assertTrue(item(21).getMonthVisitedCount() < item(19).getMonthVisitedCount());

        // Event 13 reloads from page 1, and the VIP user's first page has 20 items, without the
        // VIP row.
        reloadAfter(() -> feed.onActivityEvent(new ActivityEvent(13)));
        assertEquals(1, feed.pageNum);
        assertEquals(20, feed.listAdapter.items.size());
    }

    @Test
    public void eachColumnCyclesDescAscNoneAndTheListFollows() throws Exception {
        open();
        View column1 = feed.getView().findViewById(R.id.ll_params1);
        // Column 1 starts descending; one click sorts ascending with the up icon, and a second
        // click sets its state to 0 with the null icon while the list falls back to descending.
        reloadAfter(column1::performClick);
        assertEquals("asc", feed.orderDirection);
        assertOrdered(column(20, false), false);
        assertEquals(R.mipmap.ic_sort_up, shadowOf(feed.paramIcon1.getDrawable()).getCreatedFromResId());
        reloadAfter(column1::performClick);
        assertEquals(0, feed.sortState1);
        assertEquals(R.mipmap.ic_sort_null, shadowOf(feed.paramIcon1.getDrawable()).getCreatedFromResId());
        assertOrdered(column(20, false), true);

        // Column 2 switches the sort key to growth and starts descending with the down icon.
        reloadAfter(feed.getView().findViewById(R.id.ll_params2)::performClick);
        assertEquals("growth", feed.orderKey);
        assertEquals(R.mipmap.ic_sort_down, shadowOf(feed.paramIcon2.getDrawable()).getCreatedFromResId());
        assertOrdered(column(20, true), true);
        assertEquals("Growth", ((TextView) feed.getView().findViewById(R.id.tv_params2)).getText().toString());
    }

    /** A fragment that counts the visibility callbacks of its base. */
    public static class Probe extends BaseFragment {
        int shown, hidden;

        @Override
        public int getLayoutId() {
            return R.layout.item_recy_home;
        }

        @Override
        public void onVisible() {
            shown++;
        }

        @Override
        public void onInvisible() {
            hidden++;
        }
    }

    @Test
    public void aPausedFragmentIsHiddenAndOnlyShownTheFirstTime() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Probe probe = new Probe();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, probe).commitNow();
        // The probe is marked visible before the pause, so the pause reports it hidden; by the
        // time of the resume, onVisible has run once in all and onInvisible has not run again.
        probe.setUserVisibleHint(true);
        host.pause();
        assertEquals(1, probe.hidden);
        host.resume();
        assertEquals(1, probe.shown);
        assertEquals(1, probe.hidden);
    }

    @Test
    public void childTypeAndConditionChangeTheRequest() throws Exception {
        open();
        RecyclerView chips = feed.getView().findViewById(R.id.rv_time);
        // iv_more on the first chip opens a SelectTypeDialog titled with condition c1's name and
        // listing its children.
        chips.getChildAt(0).findViewById(R.id.iv_more).performClick();
        SelectTypeDialog dialog = (SelectTypeDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Writing", dialog.titleView.getText().toString());
        // The second child is Paraphrasing (c1b); Done reloads the feed with it, renames the chip
        // and yields 6 rows.
        dialog.recyclerView.getChildAt(1).performClick();
        reloadAfter(dialog.doneView::performClick);
        assertEquals("c1b", feed.selectedChildId);
        assertEquals("Paraphrasing", ((TextView) chips.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(6, feed.listAdapter.items.size());
        assertTrue(item(0).getName().startsWith("Para Tool"));

        List<ActivityEvent> header = new ArrayList<>();
        // ActivityStack listeners receive the header events; clicking the second chip publishes
        // the summary with {code} filled in, as "Top Image", and then the desc.
        ActivityStack.listeners.add(header::add);
        reloadAfter(chips.getChildAt(1)::performClick);
        assertEquals("Top Image", header.get(0).data);
        assertEquals("Ranked tools", header.get(1).data);
        assertEquals("c2", feed.selectedConditionId);
        assertTrue(chips.getChildAt(1).findViewById(R.id.tv_title).isSelected());
        assertTrue(item(0).getName().startsWith("Image Tool"));
    }

    @Test
    public void rowOpensItsPageAndItsDetailsWhereOneVoteCounts() throws Exception {
        open();
        // ll_layout opens the row's website in WebActivity, passed as the url extra.
        row(0).itemView.findViewById(R.id.ll_layout).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(item(0).getWebsite(), page.getStringExtra("url"));

        // rl_upvote opens an AppDetailDialog for the row, which shows ranking 1 for position 0.
        row(0).itemView.findViewById(R.id.rl_upvote).performClick();
        AppDetailDialog detail = (AppDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals(item(0).getName(), detail.titleView.getText().toString());
        assertEquals("1", detail.rankingView.getText().toString());
        assertFalse(detail.submitIcon.isSelected());
        // A vote selects the icon, stores true under detail_like_ plus the item name and shows a
        // toast; a second click after a second of looper time is refused with the already-voted
        // toast.
        detail.submitView.performClick();
        assertTrue(detail.submitIcon.isSelected());
        assertTrue(Preferences.getPref("detail_like_" + item(0).getName(), false));
        assertEquals("Voted successfully", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.submitView.performClick();
        assertEquals("You have already voted", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void vipRowOpensLoginWhenLoggedOutElseSubscription() throws Exception {
        open();
        // Row 20 is the VIP row shown to non-VIPs; while logged out it leads to LoginActivity.
        View vipRow = row(20).itemView.findViewById(R.id.rl_vip);
        vipRow.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Once a user with an id is set, the same row opens SubscriptionActivity with source
        // HomeActivity.
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{userId: '10001'}", UserInfo.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        vipRow.performClick();
        Intent subscribe = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());
        assertEquals("HomeActivity", subscribe.getStringExtra("source"));
    }
}

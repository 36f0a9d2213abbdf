/*
 * Two click listeners from app.home.listener each forward a banner click to the adapter's
 * OnBannerListener as an item and a position. A two-item BannerAdapter subclass with a blank
 * holder is enough to call them. Both clicks land in one list, so the expected list holds each
 * listener's pair in order.
 */
package com.soltevik.toolify.feed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.home.listener.ConditionClickListener;
import app.home.listener.DelegateClickListener;

import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The listener kinds R8 merged from banner's BannerAdapter click handlers, on a real adapter. */
@RunWith(RobolectricTestRunner.class)
public class BannerKindsTest {

    @Test
    public void bannerKindsReportTheClickedItemToTheBannerListener() {
        BannerAdapter<String, RecyclerView.ViewHolder> adapter = new BannerAdapter<String, RecyclerView.ViewHolder>(Arrays.asList("a", "b")) {
            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, String data, int position, int size) {
            }
        };
        List<Object> clicks = new ArrayList<>();
        adapter.setOnBannerListener((data, position) -> clicks.addAll(Arrays.asList(data, position)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The holder is bound at adapter position 2 of the two items, and DelegateClickListener
        // reports it as position 1 with item "b".
        adapter.onBindViewHolder(holder, 2);

        new DelegateClickListener(adapter, holder).onClick(holder.itemView);
        // ConditionClickListener reports the item and position it was built with, here "a" and 0.
        new ConditionClickListener(adapter, "a", 0).onClick(holder.itemView);
        assertEquals(Arrays.asList("b", 1, "a", 0), clicks);
    }
}

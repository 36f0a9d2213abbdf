/*
 * Checks under Robolectric how one wallet history entry, parsed from JSON, is shown on screen. The
 * helper binds a single-item adapter, reads back the title and amount texts joined by a bar, and
 * the test pins the expected text for each reason code.
 */
package com.soltevik.toolify.subscription;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;


import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.knkelly.toolify.R;
import com.soltevik.toolify.entity.response.WalletDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.WalletDetailAdapter;
import app.common.GsonHolder;

@RunWith(RobolectricTestRunner.class)
public class WalletDetailAdapterTest {
    /** The row's title and amount texts for one entry. */
    private static String row(String json) {
        // A fresh adapter holding only this entry, so position 0 is always the entry under test.
        WalletDetailAdapter adapter = new WalletDetailAdapter();
        List<WalletDetailBean> data = new ArrayList<>();
        data.add(GsonHolder.createGson().fromJson(json, WalletDetailBean.class));
        adapter.setNewInstance(data);
        // The holder is created against a bare FrameLayout parent with the view type the adapter
        // reports for position 0, then bound like a real row.
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // Joining with a bar lets one string check both texts, and an empty side shows that view
        // was left blank.
        return ((TextView) holder.itemView.findViewById(R.id.tv_wallet_title)).getText() + "|"
                + ((TextView) holder.itemView.findViewById(R.id.tv_wallet_num)).getText();
    }

    @Test
    public void titlesAndAmountsFollowTheReason() {
        // Reason 1000 is expected to take its title from vipDesc when present and to fall back to
        // a fixed title without it, as the next line shows; positive amounts gain a plus sign.
        assertEquals("Pro monthly|+30", row("{\"reason\":1000,\"amount\":30,\"vipDesc\":\"Pro monthly\"}"));
        assertEquals("VIP subscription|+30", row("{\"reason\":1000,\"amount\":30}"));
        assertEquals("Daily check-in|+5", row("{\"reason\":1003,\"amount\":5}"));
        // Negative amounts are expected to keep their own minus sign, with no plus added.
        assertEquals("Credits used|-20", row("{\"reason\":2002,\"amount\":-20}"));
        assertEquals("Credits expired|-3", row("{\"reason\":2001,\"amount\":-3}"));
        // An unknown reason such as 9 is expected to leave both texts empty, so only the separator
        // remains.
        assertEquals("|", row("{\"reason\":9,\"amount\":7}"));
    }
}

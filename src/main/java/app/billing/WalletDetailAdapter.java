/*
 * Binds wallet history entries into the item_credits row. A reason code picks the title string and
 * how the amount is shown, and the creation time is formatted as a date. Codes 1000 to 1005 show
 * the amount with a leading plus; 2000, 2001 and 2002 show it unchanged. Any other code, or a null
 * reason, writes neither title nor amount, while the time text is always written.
 */
package app.billing;

import android.view.View;

import com.soltevik.toolify.entity.response.WalletDetailBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.knkelly.toolify.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class WalletDetailAdapter extends BaseQuickAdapter<WalletDetailBean, BaseViewHolder> {
    public WalletDetailAdapter() {
        super(R.layout.item_credits);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WalletDetailBean item) {
        baseViewHolder.itemView.setVisibility(View.VISIBLE);
        String amountText = null;
        // Null is checked before each unboxing, so a missing reason falls through every branch
        // instead of throwing.
        Integer reason = item.getReason();
        boolean useDefaultTitle = true;
        // Each nested level rules out one code, from 1000 through 1005 in order; the innermost
        // block handles every other value.
        if (reason == null || reason.intValue() != 1000) {
            if (reason == null || reason.intValue() != 1001) {
                if (reason == null || reason.intValue() != 1002) {
                    if (reason == null || reason.intValue() != 1003) {
                        if (reason == null || reason.intValue() != 1004) {
                            if (reason == null || reason.intValue() != 1005) {
                                String title = null;
                                // Codes 2000 and 2002 both use the reason_2000 string and 2001
                                // uses its own; the title stays null for any other code.
                                if (reason == null || reason.intValue() != 2000) {
                                    if (reason != null && reason.intValue() == 2001) {
                                        title = baseViewHolder.itemView.getContext().getString(R.string.reason_2001);
                                    } else if (reason != null && reason.intValue() == 2002) {
                                        title = baseViewHolder.itemView.getContext().getString(R.string.reason_2000);
                                    }
                                } else {
                                    title = baseViewHolder.itemView.getContext().getString(R.string.reason_2000);
                                }
                                // Unknown reasons leave the title and the amount untouched
                                if (title != null) {
                                    baseViewHolder.setText(R.id.tv_wallet_title, title);
                                    // No sign is added here, so the amount appears as
                                    // String.valueOf gives it; for example, 50 shows as "50" and
                                    // -50 as "-50".
                                    amountText = String.valueOf(item.getAmount());
                                }
                            } else {
                                baseViewHolder.setText(R.id.tv_wallet_title, baseViewHolder.itemView.getContext().getString(R.string.reason_1005));
                                // For codes 1001 to 1005 the amount gets a plus prefix; for
                                // example, an amount of 20 shows as "+20".
                                StringBuilder sb = new StringBuilder();
                                sb.append('+');
                                sb.append(item.getAmount());
                                amountText = sb.toString();
                            }
                        } else {
                            baseViewHolder.setText(R.id.tv_wallet_title, baseViewHolder.itemView.getContext().getString(R.string.reason_1004));
                            StringBuilder sb = new StringBuilder();
                            sb.append('+');
                            sb.append(item.getAmount());
                            amountText = sb.toString();
                        }
                    } else {
                        baseViewHolder.setText(R.id.tv_wallet_title, baseViewHolder.itemView.getContext().getString(R.string.reason_1003));
                        StringBuilder sb = new StringBuilder();
                        sb.append('+');
                        sb.append(item.getAmount());
                        amountText = sb.toString();
                    }
                } else {
                    baseViewHolder.setText(R.id.tv_wallet_title, baseViewHolder.itemView.getContext().getString(R.string.reason_1002));
                    StringBuilder sb = new StringBuilder();
                    sb.append('+');
                    sb.append(item.getAmount());
                    amountText = sb.toString();
                }
            } else {
                baseViewHolder.setText(R.id.tv_wallet_title, baseViewHolder.itemView.getContext().getString(R.string.reason_1001));
                StringBuilder sb = new StringBuilder();
                sb.append('+');
                sb.append(item.getAmount());
                amountText = sb.toString();
            }
        } else {
            // For code 1000 the title is the entry's vipDesc, unless it is null or empty, in which
            // case the reason_1000 string is used; the amount gets the same plus prefix.
            String vipDesc = item.getVipDesc();
            int titleId = R.id.tv_wallet_title;
            if (vipDesc != null && vipDesc.length() != 0) {
                useDefaultTitle = false;
            }
            if (useDefaultTitle) {
                vipDesc = baseViewHolder.itemView.getContext().getString(R.string.reason_1000);
            }
            baseViewHolder.setText(titleId, vipDesc);
            StringBuilder sb = new StringBuilder();
            sb.append('+');
            sb.append(item.getAmount());
            amountText = sb.toString();
        }
        // Null only on the unmatched-reason path, where the amount view is left as it is.
        if (amountText != null) {
            baseViewHolder.setText(R.id.tv_wallet_num, amountText);
        }
        Long createTime = item.getCreateTime();
        // createTime is read as milliseconds since the epoch and formatted in the device's default
        // time zone and locale; a null time is formatted as epoch 0. A new formatter is built on
        // every bind.
        String timeText = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(createTime != null ? createTime.longValue() : 0));
        baseViewHolder.setText(R.id.tv_wallet_time, timeText);
    }
}

/*
 * Click handler for BuyActivity's policy link. The generic invoke casts its argument to a View,
 * and the typed invoke runs the shared click helper and then opens the policy page through
 * WebActivity.openPolicy.
 */
package app.billing;

import android.view.View;

import com.soltevik.toolify.ui.wallet.BuyActivity;
import com.soltevik.toolify.ui.web.WebActivity;

import app.util.DensityUtils;

public final class BuyWebClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final BuyActivity activity;

   public BuyWebClick(BuyActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object view) {
      invoke((View) view);
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(View it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      DensityUtils.handleClick(this.activity);
      WebActivity.openPolicy(this.activity);
   }
}

/*
 * Handles the submit button in BuyActivity. When a plan is selected, it reports
 * purchase_submit_click with the plan id and eventSource. It then starts the Google sign-in intent
 * for a result under the activity's signInRequestCode.
 */
package app.billing;

import android.content.Intent;
import android.view.View;

import app.purchase.PurchaseReporter;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import app.util.DensityUtils;

public final class PurchaseSubmitClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final BuyActivity activity;

   public PurchaseSubmitClick(BuyActivity activity) {
      super(1);
      this.activity = activity;
   }

   public final void invoke(View it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      DensityUtils.handleClick(this.activity);
      SubscriptionBean bean = this.activity.selectedSubscription;
      // With no selected plan, the click does nothing beyond the click helper; with no sign-in
      // client, the event is still reported but sign-in is not started.
      if (bean != null) {
         PurchaseReporter.SingletonHolder.instance.trackCategoryEvent("purchase_submit_click", bean.getId(), this.activity.eventSource);
         GoogleSignInClient googleSignInClient = this.activity.googleSignInClient;
         if (googleSignInClient != null) {
            Intent intent = googleSignInClient.getSignInIntent();
            BuyActivity activity = this.activity;
            activity.startActivityForResult(intent, activity.signInRequestCode);
         }
      }

   }

   @Override
   public Object invoke(Object view) {
      invoke((View) view);
      return kotlin.Unit.INSTANCE;
   }
}

package app.billing;

import android.content.Intent;
import android.view.View;

import app.purchase.PurchaseReporter;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import app.util.DensityUtils;

public final class PurchaseSubmitClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final BuyActivity this$0;

   public PurchaseSubmitClick(BuyActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   /**
    * Nothing happens without a selected plan. The click is tracked before the sign-in client
    * check, so it is recorded even when no sign-in client exists and nothing launches.
    */
   public final void invoke(View it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      DensityUtils.handleClick(this.this$0);
      SubscriptionBean bean = this.this$0.selectedSubscription;
      if (bean != null) {
         PurchaseReporter.SingletonHolder.instance.trackCategoryEvent("purchase_submit_click", bean != null ? bean.getId() : null, this.this$0.eventSource);
         GoogleSignInClient googleSignInClient = this.this$0.googleSignInClient;
         if (googleSignInClient != null) {
            Intent intent = googleSignInClient.getSignInIntent();
            BuyActivity activity = this.this$0;
            activity.startActivityForResult(intent, activity.signInRequestCode);
         }
      }

   }

   @Override
   public Object invoke(Object obj) {
      invoke((View) obj);
      return kotlin.Unit.INSTANCE;
   }
}

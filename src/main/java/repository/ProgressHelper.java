package repository;

import app.purchase.PurchaseApi;
import network.ApiClientBuilder;
import com.soltevik.toolify.App;
import network.ResultCallback;
import network.SchedulerTransformer;
import report.BaseReporter;

/**
 * A screen's access to the backend: the API and the subscriptions it keeps until release.
 */
public class ProgressHelper extends BaseReporter {
    public final PurchaseApi api = new ApiClientBuilder().init(App.getInstance(), ApiClientBuilder.DEFAULT_URL).create(PurchaseApi.class);

    /**
     * Loads the VIP state of the signed-in user for the given product channel.
     */
    public void requestVipInfo(String channel, ResultCallback callback) {
        api.getVipInfo(channel).compose(new SchedulerTransformer()).subscribe(callback);
        addDisposable(callback);
    }

    public void requestVipInfoList(String channel, ResultCallback callback) {
        requestVipInfo(channel, callback);
    }
}

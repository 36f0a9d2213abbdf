/*
 * Robolectric tests of screen-level flows against a test backend rule: runtime permission handling
 * in a host activity, saving a previewed picture, and the VIP recheck after a confirmed purchase.
 * Results are read back through Robolectric shadows for permission requests, dialogs, toasts,
 * media scans and started activities.
 */
package app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import com.knkelly.toolify.R;
import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.entity.PicturePreviewBean;
import com.soltevik.toolify.ui.home.mine.MineActivity;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import app.base.HostActivity;
import app.permission.PermissionDialog;
import preview.PicturePreview;
import subscription.StatusObserver;
import ui.callback.ActionDispatcher;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndPreviewTest {
    /**
     * The rule supplies the backend the screens talk to. The VIP test drives it through signIn and
     * idleUntil.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void grantedPermissionsRunTheActionDeniedOnesOfferTheSettings() {
        HostActivity host = Robolectric.setupActivity(HostActivity.class);
        boolean[] granted = {false};
        String[] asked = {Manifest.permission.CAMERA};
        // The action sets the flag, so the flag shows whether the host ran it after answering the
        // request.
        host.requestPermissions(asked, () -> granted[0] = true);
        // The shadow records the request, so its request code can be answered as the system would
        // answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        host.onRequestPermissionsResult(request.requestCode, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);

        granted[0] = false;
        host = Robolectric.setupActivity(HostActivity.class);
        host.requestPermissions(asked, () -> granted[0] = true);
        // Empty arrays are what the system delivers when the permission prompt is cancelled.
        host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertFalse(granted[0]); // a cancelled request grants nothing

        host = Robolectric.setupActivity(HostActivity.class);
        host.requestPermissions(asked, () -> granted[0] = true);
        request = shadowOf(host).getLastRequestedPermission();
        host.onRequestPermissionsResult(request.requestCode, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(granted[0]);
        // A denial shows the permission dialog. Its positive button leads to the app's details
        // page in system settings, which is checked after idling the main looper so posted work
        // runs.
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    public void previewSavesThePictureShownToThePictures() {
        MineActivity activity = Robolectric.setupActivity(MineActivity.class);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The preview holds one entry: a null first value and a 2x2 bitmap, shown in a bare
        // ViewPager on the activity.
        PicturePreview preview = new PicturePreview(new ViewPager(activity), Collections.singletonList(new PicturePreviewBean(null, bitmap)));
        // Dispatching the preview saves the bitmap shown. Success shows up as the saved toast and
        // a non-empty file handed to the media scanner.
        new ActionDispatcher(preview).loadPreview();
        assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);
    }

    @Test
    public void confirmedRecheckStoresTheVipStateAndClosesThePayScreen() throws Exception {
        // The backend signs in a user whose VIP object carries a known subscription code, so the
        // stored VIP state can be compared afterwards.
        backend.signIn(true).getAsJsonObject("vip").addProperty("subscriptionCode", "pro-monthly");
        MineActivity screen = Robolectric.setupActivity(MineActivity.class);

        // Confirming with TRUE should lead to the stored VIP state being refreshed and, for an
        // active VIP, to the screen finishing, as PurchaseCallback does.
        new ActionDispatcher(new StatusObserver(screen)).onResult(Boolean.TRUE);

        // The reply arrives asynchronously, so the backend runs until the screen is finishing
        // before the stored code is read.
        backend.idleUntil(screen::isFinishing);
        assertEquals("pro-monthly", UserManager.getInstance().getVipInfo().getSubscriptionCode());
    }
}

package app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.permission.PermissionDialog;

import com.knkelly.toolify.R;
import com.soltevik.toolify.util.permission.PermissionFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import picture.PreviewCallback;
import picture.ThumbnailLoadListener;
import preview.PicturePreview;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionAndPreviewTest {

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void permissionFragmentAsksAndReportsWhetherAllWereGranted() {
        List<Boolean> results = new ArrayList<>();
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissionCallback = results::add;
        Bundle args = new Bundle();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        args.putStringArray("permissions", asked);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(asked, request.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(request.requestCode, asked, new int[] {granted, granted});
        fragment.onRequestPermissionsResult(42, asked, new int[] {granted, PackageManager.PERMISSION_DENIED});
        fragment.onRequestPermissionsResult(7, asked, new int[] {granted, granted});
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void permissionDialogConfirmRunsItsListener() {
        int[] clicks = {0};
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.listener = (d, which) -> clicks[0] += which == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void loadedThumbnailIsSavedToThePictures() {
        PicturePreview preview = new PicturePreview(new ViewPager(activity), Collections.emptyList());
        new ThumbnailLoadListener(new PreviewCallback(preview, true))
                .onResourceReady(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), null);
        assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);
    }
}

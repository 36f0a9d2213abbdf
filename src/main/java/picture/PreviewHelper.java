package picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.knkelly.toolify.R;

import preview.PicturePreview;

public final class PreviewHelper {

    /**
     * Saves the previewed picture to the device's pictures; with notify, a toast tells the outcome.
     * Returns the saved picture's URI, or null when it could not be saved.
     */
    public static Uri handleBitmap(PicturePreview preview, Bitmap bitmap, boolean notify) {
        Context context = preview.viewPager.getContext();
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "picture_" + System.currentTimeMillis(), null);
        if (notify) {
            Toast.makeText(context, url != null ? R.string.picture_saved : R.string.picture_save_failed, Toast.LENGTH_SHORT).show();
        }
        return url != null ? Uri.parse(url) : null;
    }
}

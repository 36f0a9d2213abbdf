package picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.knkelly.toolify.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import preview.PicturePreview;

public final class PreviewHelper {

    /**
     * Saves the previewed picture as a JPEG in the shared Pictures folder and has the media scanner
     * add it to the gallery; with notify, a toast tells the outcome.
     */
    public static void handleBitmap(PicturePreview preview, Bitmap bitmap, boolean notify) {
        Context context = preview.viewPager.getContext();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException ignored) {
        }
        if (saved) {
            MediaScannerConnection.scanFile(context, new String[] {file.getPath()}, null, null);
        } else {
            file.delete();
        }
        if (notify) {
            Toast.makeText(context, saved ? R.string.picture_saved : R.string.picture_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

package picture;

import android.graphics.Bitmap;

import preview.PicturePreview;

/**
 * Hands a loaded picture of the preview to {@link PreviewHelper#handleBitmap}.
 */
public class PreviewCallback {
    public final PicturePreview preview;
    public final boolean notify;

    public PreviewCallback(PicturePreview preview, boolean notify) {
        this.preview = preview;
        this.notify = notify;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        PreviewHelper.handleBitmap(preview, bitmap, notify);
    }
}

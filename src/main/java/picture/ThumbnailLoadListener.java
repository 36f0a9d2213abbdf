/*
 * A Glide CustomTarget that passes each loaded bitmap to its PreviewCallback, which hands it to
 * PreviewHelper to save as a JPEG.
 */
package picture;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target of a preview thumbnail: the loaded bitmap goes to the callback.
 */
public class ThumbnailLoadListener extends CustomTarget<Bitmap> {
    public final PreviewCallback callback;

    public ThumbnailLoadListener(PreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The bitmap is handed on at once and is not kept by this target.
        callback.onBitmapLoaded(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

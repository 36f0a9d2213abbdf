/*
 * Encodes a pooled Bitmap resource into a byte-array resource by compressing it to JPEG at full
 * quality, then releases the source resource once encoding is done.
 */
package graphics.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

/**
 * A {@link ResourceTranscoder} that converts {@link Bitmap}s into JPEG byte arrays using
 * {@link Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
    Bitmap bitmap = toTranscode.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(compressFormat, quality, os);
    // Recycling must come after compress, because the source resource may hand its bitmap back to
    // a pool.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}

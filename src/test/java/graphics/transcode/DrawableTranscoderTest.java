/*
 * Drives DrawableTranscoder under Robolectric in two roles. As a transcoder, it must turn a
 * bitmap-backed drawable into exactly the bytes of a JPEG compression at quality 100, and return
 * null for other drawables. As a transport factory, it must build transports only for encodings in
 * its supported set, and each send must reach the sender lambda with context, name, encoding and
 * the transformed payload.
 */
package graphics.transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import runtime.TransportContext;

import transport.Encoding;
import transport.PayloadTransformer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableTranscoderTest {

    @Test
    public void bitmapDrawablesBecomeJpegBytesAndOtherDrawablesNull() {
        DrawableTranscoder transcoder = new DrawableTranscoder(new BitmapPoolAdapter(),
                new BitmapBytesTranscoder(), UnitTranscoder.UNIT_TRANSCODER);
        // The expected bytes come from compressing the same 4×4 red bitmap as JPEG at quality 100,
        // which ties the transcoder to that format and quality.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);

        assertArrayEquals(jpeg.toByteArray(), transcoder.transcode(
                new SimpleResource<>(new BitmapDrawable(null, bitmap)), new Options()).get());
        // A ColorDrawable has no bitmap behind it, and the expected result is null rather than an
        // empty resource.
        assertNull(transcoder.transcode(new SimpleResource<>(new ColorDrawable()), new Options()));
    }

    @Test
    public void transportsAreMadeOnlyForSupportedEncodings() {
        Encoding json = new Encoding("json");
        TransportContext context = new TransportContext("cct", 0);
        List<Object> sent = new ArrayList<>();
        // The sender records its four arguments, with the payload decoded back to a string, so one
        // list comparison checks them all.
        DrawableTranscoder factory = new DrawableTranscoder(Collections.singleton(json), context,
                (ctx, name, encoding, payload) -> sent.addAll(Arrays.asList(ctx, name, encoding, new String(payload))));

        // A new Encoding("json") instance is asked for, not the one in the set, so the
        // supported-encoding check is expected to match by value.
        factory.getTransport("log", new Encoding("json"), (PayloadTransformer<String>) String::getBytes).send("hi");

        assertEquals(Arrays.asList(context, "log", json, "hi"), sent);
        // An encoding outside the set is expected to fail at getTransport itself, before anything
        // is sent.
        assertThrows(IllegalArgumentException.class,
                () -> factory.getTransport("log", new Encoding("proto"), event -> new byte[0]));
    }
}

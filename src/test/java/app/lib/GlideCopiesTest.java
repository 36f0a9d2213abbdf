/*
 * Robolectric tests of the app's cache key classes, a length-checking stream wrapper and a GIF
 * frame loader built on Glide's decoder. Each test builds its subject directly, then checks
 * equality and digests, the stream's end behaviour, or the frame delivered to a listener.
 */
package app.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import app.gif.FrameLoader;
import app.key.ObjectKey;
import app.util.LengthLimitedInputStream;
import app.util.MultiClassKey;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideCopiesTest {

    @Test
    public void keysCompareByTheirContents() throws Exception {
        // ObjectKey equality follows the wrapped object, and its digest input equals hashing the
        // string's UTF-8 bytes alone.
        ObjectKey key = new ObjectKey("a");
        assertEquals(key, new ObjectKey("a"));
        assertNotEquals(key, new ObjectKey("b"));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDigest(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("a".getBytes("UTF-8")), digest.digest());

        // A null class slot still counts for equality and hashing: the same three slots match,
        // while Long.class in place of null does not.
        MultiClassKey classes = new MultiClassKey(String.class, Integer.class, null);
        assertEquals(classes, new MultiClassKey(String.class, Integer.class, null));
        assertEquals(classes.hashCode(), new MultiClassKey(String.class, Integer.class, null).hashCode());
        assertNotEquals(classes, new MultiClassKey(String.class, Integer.class, Long.class));
    }

    @Test
    public void lengthLimitedStreamFailsWhenTheStreamEndsShort() throws Exception {
        // The wrapper is told to expect 4 bytes and the source holds 4, so one read returns all 4
        // despite the 8-byte buffer, and the next read returns -1.
        InputStream whole = new LengthLimitedInputStream(new ByteArrayInputStream(new byte[4]), 4);
        assertEquals(4, whole.read(new byte[8]));
        assertEquals(-1, whole.read());
        // Here 10 bytes are expected but only 4 exist. The first read still returns 4, but
        // reaching the end short of the declared length throws IOException instead of returning
        // -1.
        InputStream shortOne = new LengthLimitedInputStream(new ByteArrayInputStream(new byte[4]), 10);
        assertEquals(4, shortOne.read(new byte[8]));
        assertThrows(java.io.IOException.class, shortOne::read);
    }

    // A 1x1 GIF of two frames, 100 ms each.
    private static final byte[] GIF = {
        'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
        0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
        0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0, 0x3B};

    @Test
    public void frameLoaderDecodesTheNextFrameAndTellsItsListeners() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(glide.getBitmapPool()));
        // The decoder parses the GIF bytes before the loader is built. The loader gets a 1x1
        // target size and a transformation that leaves frames unchanged.
        decoder.read(GIF);
        FrameLoader loader = new FrameLoader(glide, decoder, 1, 1, UnitTransformation.get(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        int[] frames = {0};
        loader.listeners.add(() -> frames[0]++);
        loader.startFromFirstFrame = true;
        loader.loadNextFrame();
        // The frame arrives asynchronously, so each round sleeps 10 ms of real time and then
        // advances the paused main looper by 20 ms. The loop stops at the first listener call, or
        // after 500 rounds, which is about 5 seconds of sleep.
        for (int i = 0; i < 500 && frames[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(frames[0] > 0);
        // After delivery the current frame holds the decoded 1x1 bitmap, and firstFrame is still
        // null.
        assertEquals(1, loader.current.resource.getWidth());
        assertEquals(null, loader.firstFrame);
    }
}

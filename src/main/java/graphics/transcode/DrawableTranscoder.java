/*
 * Packs several unrelated roles into one class, and the role is fixed by the constructor's kind
 * code. Kind 0 routes drawable resources to a bitmap or GIF byte transcoder, kind 1 holds a view
 * triple, kind 2 builds transports for supported encodings, kind 3 holds entries that clone
 * deeply, and kind 4 holds bytes and two strings. Each method casts the three Object slots back
 * for its own kind, so it fails at the cast on an instance built for another kind.
 */
package graphics.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import binding.ViewProvider;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import model.Entry;

import runtime.TransportContext;
import runtime.TransportImpl;
import runtime.TransportInternal;

import transport.Encoding;
import transport.PayloadTransformer;
import transport.Transport;

/**
 * 将 bitmap Drawable 类型的 {@link Resource} 转码成 BitmapBytes 字节数据传递
 * 将 Gif Drawable 类型的 {@link Resource} 转码成 GifBytes 字节数据传递
 */
public final class DrawableTranscoder implements ResourceTranscoder<Drawable, byte[]>, ViewProvider {

   /**
    * This only works for kind 1, where first was set to the LinearLayout.
    */
   @Override
   public View getView() {
      return (LinearLayout) first;
   }

   // Selects which role this instance plays; the meaning of the three slots depends on it.
   public final int kind;
   public Object first;
   public Object second;
   public final Object third;

   /**
    * The no-argument form builds a kind 3 instance with two Entry objects made from an empty
    * string, zero and null, plus an empty list.
    */
   public DrawableTranscoder() {
      kind = 3;
      first = new Entry("", 0L, null);
      second = new Entry("", 0L, null);
      third = new ArrayList<>();
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      switch (kind) {
         case 3: {
            // The copy is rebuilt from a clone of first, so its second slot is derived from that
            // clone. Each listed entry is cloned into the copy's own list, so the two lists share
            // no Entry objects.
            DrawableTranscoder copy = new DrawableTranscoder(((Entry) first).clone());
            for (Entry entry : (List<Entry>) third) {
               ((List) copy.third).add(entry.clone());
            }
            return copy;
         }
         default:
            return super.clone();
      }
   }

   public DrawableTranscoder(LinearLayout linearLayout, FrameLayout frameLayout, ImageView imageView) {
      this.kind = 1;
      this.first = linearLayout;
      this.second = frameLayout;
      this.third = imageView;
   }

   public DrawableTranscoder(Entry entry) {
      this.kind = 3;
      this.first = entry;
      // first keeps the caller's entry, while second starts as a separate clone of it.
      this.second = entry.clone();
      this.third = new ArrayList<>();
   }

   public DrawableTranscoder(Set supportedEncodings, TransportContext context, TransportInternal transportInternal) {
      this.kind = 2;
      this.first = supportedEncodings;
      this.second = context;
      this.third = transportInternal;
   }

   public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder, ResourceTranscoder gifTranscoder) {
      this.kind = 0;
      this.first = bitmapPool;
      this.second = bitmapTranscoder;
      this.third = gifTranscoder;
   }

   public DrawableTranscoder(byte[] data, String firstText, String secondText) {
      this.kind = 4;
      this.first = data;
      this.second = firstText;
      this.third = secondText;
   }

   @Override
   public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
      Drawable drawable = toTranscode.get();
      // Only BitmapDrawable and GifDrawable are handled, and any other drawable yields null
      // instead of a resource.
      if (!(drawable instanceof BitmapDrawable)) {
         if (drawable instanceof GifDrawable) {
            // 将Gif的原资源传递转换成GifBytes
            return ((ResourceTranscoder) third).transcode(toTranscode, options);
         } else {
            return null;
         }
      }

      // The bitmap is wrapped with the pool held in first, so the bitmap transcoder in second
      // receives a Bitmap resource it can recycle.
      return ((ResourceTranscoder) second).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) first), options);
   }

   public Transport getTransport(String name, Encoding encoding, PayloadTransformer transformer) {
      // An encoding missing from the set is rejected, and the message lists the supported set;
      // otherwise a TransportImpl is built from the stored context and internal transport.
      if (!((Set) first).contains(encoding)) {
         throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
                 encoding, first));
      }
      return new TransportImpl<>((TransportContext) second, name, encoding, transformer, (TransportInternal) third);
   }
}

package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;

/**
 * 从解码器逐帧加载位图，并通知监听者。
 */
public class FrameLoader {

  public final RequestManager requestManager;
  public final GifDecoder decoder;
  public final Handler handler;
  public final BitmapPool bitmapPool;
  public final List<FrameListener> listeners;

  /** 用于加载每一帧的请求。 */
  public RequestBuilder<Bitmap> requestBuilder;

  /** 当前显示的帧。 */
  public FrameTarget current;
  /** 未运行时已就绪的帧，临时存储，待下次加载时先处理。 */
  public FrameTarget next;
  /** 正在加载的帧。 */
  public FrameTarget pendingTarget;
  /**
   * Acts as the running flag: while false, loadNextFrame does nothing and onFrameReady parks the
   * frame in next instead of showing it.
   */
  public boolean startFromFirstFrame;
  /**
   * True from the start of a request until onFrameReady, so only one frame is ever loading at a
   * time.
   */
  public boolean isLoadPending;
  public boolean isCleared;
  public int frameSize;
  public Transformation<Bitmap> transformation;
  public Bitmap firstFrame;

  public int frameWidth;
  public int frameHeight;

  public FrameLoader(Glide glide, GifDecoder gifDecoder, int width, int height,
      Transformation<Bitmap> transformation, Bitmap firstFrame) {
    BitmapPool bitmapPool = glide.getBitmapPool();
    RequestManager requestManager = Glide.with(glide.getContext());
    RequestBuilder<Bitmap> requestBuilder =
        Glide.with(glide.getContext())
            .asBitmap()
            .apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .useAnimationPool(true)
                .skipMemoryCache(true)
                .override(width, height)
            );

    listeners = new ArrayList<>();
    this.requestManager = requestManager;
    // Bound to the main looper, so frame delivery and clearing always run on the main thread,
    // whichever thread calls FrameTarget.onResourceReady.
    this.handler = new Handler(Looper.getMainLooper(), new FrameMessageCallback());
    this.bitmapPool = bitmapPool;

    this.requestBuilder = requestBuilder;
    this.decoder = gifDecoder;
    setTransformation(transformation, firstFrame);
  }

  /**
   * A frame parked in next while stopped is delivered first, before any new frame is decoded.
   */
  public final void loadNextFrame() {
    if (!startFromFirstFrame || isLoadPending) {
      return;
    }

    if (next != null) {
      FrameTarget delayTarget = next;
      next = null;
      onFrameReady(delayTarget);
      return;
    }

    isLoadPending = true;
    // Read the delay before advancing; it sets when the loaded frame is posted.
    int delay = decoder.getNextDelay();
    // Uptime clock, because sendMessageAtTime compares against it; e.g. delay 100 at uptime 5000
    // posts the frame at 5100.
    long targetTime = SystemClock.uptimeMillis() + delay;
    decoder.advance();
    pendingTarget = new FrameTarget(handler, decoder.getCurrentFrameIndex(), targetTime);

    // A fresh random signature per request keeps each frame's request distinct from the previous
    // one.
    ObjectKey signature = new ObjectKey(Math.random());
    RequestBuilder<Bitmap> frameRequest = requestBuilder.apply(new RequestOptions().signature(signature));
    frameRequest.load(decoder).into(pendingTarget);
  }

  /**
   * Reached through message 1 and directly from loadNextFrame; it always clears isLoadPending
   * first.
   */
  public void onFrameReady(FrameTarget target) {
    isLoadPending = false;
    if (isCleared) {
      // 2: clear the target
      handler.obtainMessage(2, target).sendToTarget();
      return;
    }

    if (!startFromFirstFrame) {
      // Not running: keep the frame until loading resumes.
      next = target;
      return;
    }

    // A null resource (set by FrameTarget.onLoadCleared) skips display, but loading still continues below.
    if (target.resource != null) {
      // A frame has arrived, so the first frame is no longer needed.
      if (firstFrame != null) {
        bitmapPool.put(firstFrame);
        firstFrame = null;
      }

      // Keep the previously displayed target so it can be cleared after the swap.
      FrameTarget previous = current;
      current = target;

      // Notify listeners from last to first.
      for (int i = listeners.size() - 1; i >= 0; i--) {
        FrameListener listener = listeners.get(i);
        listener.onFrameAvailable();
      }

      // The old target is cleared only after listeners have been told about the new one.
      if (previous != null) {
        handler.obtainMessage(2, previous).sendToTarget();
      }
    }

    loadNextFrame();
  }

  /**
   * 设置帧变换和首帧，并记录首帧的大小。
   */
  public void setTransformation(Transformation<Bitmap> newTransformation, Bitmap newFirstFrame) {
    // Both arguments must be non-null, or NullPointerException is thrown before any field changes.
    transformation = Objects.requireNonNull(newTransformation, "Argument must not be null");
    firstFrame = Objects.requireNonNull(newFirstFrame, "Argument must not be null");
    requestBuilder =
        requestBuilder.apply(new RequestOptions().transform(newTransformation));

    frameSize = Util.getBitmapByteSize(newFirstFrame);
    frameWidth = newFirstFrame.getWidth();
    frameHeight = newFirstFrame.getHeight();
  }

  /**
   * 用于接收新帧可用的通知。
   */
  public interface FrameListener {
    void onFrameAvailable();
  }

  /**
   * Message 1 delivers a ready frame and reports it as handled; message 2 passes the target to
   * requestManager.clear and returns false.
   */
  public class FrameMessageCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 1) {
        FrameTarget target = (FrameTarget) msg.obj;
        onFrameReady(target);
        return true;
      } else if (msg.what == 2) {
        FrameTarget target = (FrameTarget) msg.obj;
        requestManager.clear(target);
      }
      return false;
    }
  }

  /**
   * Remembers its own target time, so a frame that finishes decoding early is still shown on
   * schedule; a time already past is delivered as soon as the queue allows.
   */
  public static class FrameTarget extends CustomTarget<Bitmap> {
    public final Handler handler;
    public final int index;
    public final long targetTime;
    public Bitmap resource;

    public FrameTarget(Handler handler, int index, long targetTime) {
      this.handler = handler;
      this.index = index;
      this.targetTime = targetTime;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      this.resource = resource;
      // 1: frame ready, delivered at the frame's target time
      Message msg = handler.obtainMessage(1, this);
      handler.sendMessageAtTime(msg, targetTime);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
      resource = null;
    }
  }
}

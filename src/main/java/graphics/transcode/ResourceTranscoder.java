package graphics.transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Converts a given resource of one type into a resource of a second type.
 *
 * @param <Z> The type of the data that will be transcoded.
 * @param <R> the type of the data that the transcoder will return.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * An implementation may return the input resource itself, or null when it cannot handle the
   * input type.
   */
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}

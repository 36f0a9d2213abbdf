package graphics.transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * A transcoder that returns the resource it is given directly without any transformation.
 *
 * @param <Z> The type of the input and output data.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * Holds no state, so this single instance can serve any type parameter.
   */
  public static final UnitTranscoder<?> UNIT_TRANSCODER = new UnitTranscoder<>();

  @Override
  public Resource<Z> transcode(Resource<Z> data, Options options) {
    // Returns the same resource object, so its ownership and recycling stay with the caller.
    return data;
  }
}

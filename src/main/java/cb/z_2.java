package cb;

import javax.annotation.Nullable;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Common class used by API responses. */
public final class z_2<T> {
  /** The raw response from the HTTP client. */
  public final Response a;
  @Nullable
  public final T b;

  public z_2(Response rawResponse, @Nullable T body, @Nullable ResponseBody errorBody) {
    this.a = rawResponse;
    this.b = body;
  }

  /** Creates a new successful response. */
  public static <T> z_2<T> b(@Nullable T body, Response rawResponse) {
    // Rejects a raw response whose isSuccessful() is false, so a value built here always answers
    // true from a().
    if (!rawResponse.isSuccessful()) {
      throw new IllegalArgumentException("rawResponse must be successful response");
    }
    return new z_2<>(rawResponse, body, null);
  }

  /** Whether the raw response is successful. */
  public boolean a() {
    return a.isSuccessful();
  }

  @Override
  public String toString() {
    return a.toString();
  }
}

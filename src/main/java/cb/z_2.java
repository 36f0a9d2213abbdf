package cb;

import javax.annotation.Nullable;

import ka.g0_2;

/** Common class used by API responses. */
public final class z_2<T> {
  /** The raw response from the HTTP client. */
  public final ka.e0_2 a;
  @Nullable
  public final T b;

  public z_2(ka.e0_2 rawResponse, @Nullable T body, @Nullable g0_2 errorBody) {
    this.a = rawResponse;
    this.b = body;
  }

  /** Creates a new successful response. */
  public static <T> z_2<T> b(@Nullable T body, ka.e0_2 rawResponse) {
    // Rejects a raw response whose b() is false, so a value built here always answers true from
    // a().
    if (!rawResponse.b()) {
      throw new IllegalArgumentException("rawResponse must be successful response");
    }
    return new z_2<>(rawResponse, body, null);
  }

  /** Whether the raw response is successful. */
  public boolean a() {
    return a.b();
  }

  @Override
  public String toString() {
    return a.toString();
  }
}

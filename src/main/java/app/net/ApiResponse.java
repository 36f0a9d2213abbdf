package app.net;

import javax.annotation.Nullable;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Common class used by API responses. */
public final class ApiResponse<T> {
  /** The raw response from the HTTP client. */
  public final Response rawResponse;
  @Nullable
  public final T body;

  public ApiResponse(Response rawResponse, @Nullable T body, @Nullable ResponseBody errorBody) {
    this.rawResponse = rawResponse;
    this.body = body;
  }

  /** Creates a new successful response. */
  public static <T> ApiResponse<T> success(@Nullable T body, Response rawResponse) {
    // Rejects a raw response whose isSuccessful() is false, so a value built here always answers
    // true from isSuccessful().
    if (!rawResponse.isSuccessful()) {
      throw new IllegalArgumentException("rawResponse must be successful response");
    }
    return new ApiResponse<>(rawResponse, body, null);
  }

  /** Whether the raw response is successful. */
  public boolean isSuccessful() {
    return rawResponse.isSuccessful();
  }

  @Override
  public String toString() {
    return rawResponse.toString();
  }
}

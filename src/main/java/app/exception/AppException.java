/*
 * An IOException that carries a non-null error message, passed to the superclass and also kept in
 * errMessage for direct reading. The companion's create, and the static create that forwards to
 * it, build one with the code -1.
 */
package app.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public class AppException extends IOException {
  public static final AppException.Companion Companion = new AppException.Companion((DefaultConstructorMarker)null);
  public final String errMessage;

  public AppException(int code, String errMessage) {
    super(errMessage);
    Intrinsics.checkNotNullParameter(errMessage, "errMessage");
    this.errMessage = errMessage;
  }

  /** Static form of {@link Companion#create}, as Kotlin callers write it. */
  public static AppException create(String message) {
    return Companion.create(message);
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }

    public final AppException create(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      return new AppException(-1, message);
    }
  }
}

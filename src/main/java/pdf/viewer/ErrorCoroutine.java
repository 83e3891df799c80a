/*
 * Coroutine body that reports a download failure to the loader's onError callback, choosing the
 * exception by mode: mode 0 turns the IOException into a PdfException with its message, any other
 * mode wraps it as the cause of a RetryException. b and create build a fresh instance with the
 * same loader, error and mode, and b runs it at once with n0_2.a.
 */
package pdf.viewer;

import java.io.IOException;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import p.a3_2;

import kotlin.Unit;

public final class ErrorCoroutine extends j_2 implements p_2 {

  public final DocumentLoader loader;
  public final int mode;
  public final IOException error;

  /**
   * @param mode Use this to define the behavior. {@code [0]} = Invalid Document; {@code [1]} = Retry Exception;
   */
  public ErrorCoroutine(
          DocumentLoader loader,
          IOException error,
          e_2 continuation, int mode) {
    // Arity 2 matches the two-argument b entry point.
    super(2, continuation);
    this.mode = mode;
    this.loader = loader;
    this.error = error;
  }

  @Override
  public final Object b(Object p1, Object p2) {
    // A nonzero mode is copied as 1, which behaves the same as any other nonzero mode.
    switch (mode) {
      case 0 -> {
        return new ErrorCoroutine(
                loader,
                error,
                (e_2) p2, 0).invokeSuspend(n0_2.a);
      }
      default -> {
        return new ErrorCoroutine(
                loader,
                error,
                (e_2) p2, 1).invokeSuspend(n0_2.a);
      }
    }
  }

  @Override
  public final e_2 create(Object p1, e_2 continuation) {
    switch (mode) {
      case 0 -> {
        return new ErrorCoroutine(loader, error, continuation, 0);
      }
      default -> {
        return new ErrorCoroutine(loader, error, continuation, 1);
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object p1) {
    // The casts below require callbacks to be a ViewerConfig; any other implementation throws
    // ClassCastException.
    ViewerCallbacks callbacks = loader.callbacks;
    switch (mode) {
      case 0 -> {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        a3_2.Y(p1);
        String message = error.getMessage();
        // A message-less IOException still gives a readable error: a null message becomes "Invalid
        // PDF".
        Throwable e = new PdfException(message == null ? "Invalid PDF" : message);
        e.printStackTrace();
        ((ViewerConfig) callbacks).onError.invoke(e);
      }
      default -> {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        a3_2.Y(p1);
        // The original IOException stays the cause; the attempt count is a literal in the text and
        // nothing here counts attempts.
        Throwable e = new RetryException("Failed after 2 attempts", error);
        e.printStackTrace();
        ((ViewerConfig) callbacks).onError.invoke(e);
      }
    }
    return n0_2.a;
  }
}

/*
 * Coroutine body that hands a file to the loader's onSuccess callback. Both mode branches do
 * exactly the same, so mode only travels into the copies made by b and create. b rebuilds the
 * coroutine with the given continuation and runs it at once with n0_2.a.
 */
package pdf.viewer;

import java.io.File;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import p.a3_2;

import kotlin.Unit;

public final class FileCallbackCoroutine extends j_2 implements p_2 {

  public final DocumentLoader loader;
  public final int mode;
  public final File file;

  /**
   * @param mode Selects the variant; both variants pass the file to the success callback.
   */
  public FileCallbackCoroutine(
          DocumentLoader loader,
          File file,
          e_2 continuation, int mode) {
    super(2, continuation);
    this.mode = mode;
    this.loader = loader;
    this.file = file;
  }

  @Override
  public final Object b(Object p1, Object p2) {
    // A nonzero mode is copied as 1.
    switch (mode) {
      case 0 -> {
        return new FileCallbackCoroutine(
                loader,
                file,
                (e_2) p2, 0).invokeSuspend(n0_2.a);
      }
      default -> {
        return new FileCallbackCoroutine(
                loader,
                file,
                (e_2) p2, 1).invokeSuspend(n0_2.a);
      }
    }
  }

  @Override
  public final e_2 create(Object p1, e_2 continuation) {
    switch (mode) {
      case 0 -> {
        return new FileCallbackCoroutine(loader, file, continuation, 0);
      }
      default -> {
        return new FileCallbackCoroutine(loader, file, continuation, 1);
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object p1) {
    // Both branches cast callbacks to ViewerConfig, so any other implementation throws
    // ClassCastException.
    ViewerCallbacks callbacks = loader.callbacks;
    switch (mode) {
      case 0 -> {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        a3_2.Y(p1);
        ((ViewerConfig) callbacks).onSuccess.invoke(file);
      }
      default -> {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        a3_2.Y(p1);
        ((ViewerConfig) callbacks).onSuccess.invoke(file);
      }
    }
    return n0_2.a;
  }
}

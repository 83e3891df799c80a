/*
 * Resumption record for the static DocumentLoader.load: each resume stores the value, sets the
 * sign bit of flags, and calls load with owner, a null argument and itself.
 * NoSuchAlgorithmException is declared, so whoever resumes it must handle it.
 */
package pdf.viewer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.NoSuchAlgorithmException;

import cc.c_2;

public final class LoadContinuation extends c_2 {

  public int flags;
  public String key;
  public Object pending;
  public Object value;
  public final DocumentLoader owner;

  public LoadContinuation(DocumentLoader owner, c_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NonNull Object value) throws NoSuchAlgorithmException {
    this.value = value;
    flags |= 0x80000000;
    return DocumentLoader.load(owner, null, this);
  }
}

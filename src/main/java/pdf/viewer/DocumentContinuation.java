/*
 * Resumption record for DocumentLoader.download: invokeSuspend stores the resumed value, sets the
 * sign bit of flags, and calls download with null arguments and this object, from which download
 * reads its saved state.
 */
package pdf.viewer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import cc.c_2;

public final class DocumentContinuation extends c_2 {

  public int flags;
  public int labelIndex;
  public File file;
  public String cacheKey;
  public Object value;
  public final DocumentLoader owner;

  public DocumentContinuation(DocumentLoader owner, c_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NonNull Object value) {
    this.value = value;
    flags |= 0x80000000;
    return owner.download(null, null, this);
  }
}

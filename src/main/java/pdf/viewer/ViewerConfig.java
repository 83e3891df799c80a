/*
 * Holds the viewer's context and four callbacks. ErrorCoroutine and FileCallbackCoroutine cast
 * loader.callbacks to this class: onError receives a PdfException or RetryException, and onSuccess
 * receives the File. A null argument fails construction with NullPointerException.
 */
package pdf.viewer;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kc.l;
import kc.q_2;

/**
 * Configuration holder implementing [ViewerCallbacks] for PDF
 * viewer callbacks.
 *
 * All callbacks are provided at construction and null-checked.
 */
public final class ViewerConfig implements ViewerCallbacks {

    public final Context context;
    public final l onError;
    public final l onSuccess;
    public final q_2 onPageRendered;
    public final a_2 onStart;

    public ViewerConfig(
            @NonNull Context context,
            @NonNull a_2 onStart,
            @NonNull q_2 onPageRendered,
            @NonNull l onSuccess,
            @NonNull l onError) {
        super();
        this.context = Objects.requireNonNull(context);
        this.onStart = Objects.requireNonNull(onStart);
        this.onPageRendered = Objects.requireNonNull(onPageRendered);
        this.onSuccess = Objects.requireNonNull(onSuccess);
        this.onError = Objects.requireNonNull(onError);
    }
}

/*
 * Coroutine body that measures the app cache directory and empties it when its files grow past a
 * size limit. It walks the tree top-down, keeps regular files, sums their byte lengths and, if the
 * total is over the limit, deletes each top-level entry recursively. invoke runs the body at once,
 * so all disk work happens on the calling thread.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.content.Context;

import ca.pridedor.android.library.viewControllers.MainLibActivity;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import java.io.File;
import java.util.Iterator;

public final class CacheTrimTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLibActivity activity;

    public CacheTrimTask(MainLibActivity mainLibActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainLibActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CacheTrimTask task = new CacheTrimTask(this.activity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheTrimTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Context appContext = this.activity;
        File cacheDir = appContext.getCacheDir();
        FileTreeWalk fileTreeWalk = FilesKt.walk(cacheDir, FileWalkDirection.TOP_DOWN);
        // Directories are excluded so that only file contents count toward the total.
        Function1<File, Boolean> fileFilter = file -> file.isFile();
        Sequence<File> filteredSequence = SequencesKt.filter(fileTreeWalk, fileFilter);
        Function1<File, Long> length = file -> file.length();
        Sequence<Long> mappedSequence = SequencesKt.map(filteredSequence, length);
        Iterator iterator = mappedSequence.iterator();
        // Summed as a long; e.g. files of 209715200 and 62914560 bytes give 272629760, which is
        // over the limit and clears the cache.
        long totalSize = 0L;
        while (iterator.hasNext()) {
            totalSize += ((Number) iterator.next()).longValue();
        }
        // 250 MB
        if (totalSize > 262144000L) {
            // Strictly greater than: a total of exactly 262144000 bytes (250 × 1048576) leaves the
            // cache alone, and above it every child of the cache directory is removed, not just
            // the largest files.
            File[] listFiles = appContext.getCacheDir().listFiles();
            // listFiles returns null when the directory cannot be read, and then nothing is
            // deleted.
            if (listFiles != null) {
                for (File file : listFiles) {
                    // deleteRecursively keeps going past entries it cannot remove and reports
                    // success as a boolean that is not checked here; the cache directory itself is
                    // kept.
                    FilesKt.deleteRecursively(file);
                }
            }
        }
        return Unit.INSTANCE;
    }
}

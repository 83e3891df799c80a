/*
 * Runs as a coroutine block that asks the system to open a downloaded APK file with an installer,
 * unless the holder's operation was cancelled. invoke makes a new instance through create with the
 * same holder and file and runs it once with Unit. The body builds a content URI for the file and
 * starts a VIEW activity for it.
 */
package app.events;

import kotlin.ResultKt;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import helpers.CoroutineHelpers;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import update.PendingDialog;

import kotlin.jvm.internal.Intrinsics;

public final class OpenApkAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PendingDialog holder;
    public final File file;

    public OpenApkAction(PendingDialog holder, File file, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.file = file;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((OpenApkAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OpenApkAction(this.holder, this.file, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A cancelled holder skips the launch, and the block just returns Unit.
        if (!holder.cancelled) {
            Context context = holder.activity;
            Intrinsics.checkNotNull(context);
            // The authority is the package name plus ".provider", so a FileProvider with that
            // authority must be declared and must cover the file's directory, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, and 1 is FLAG_GRANT_READ_URI_PERMISSION, which
            // lets the installer read the content URI.
            intent.setFlags(268435456);
            intent.addFlags(1);
            context.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}

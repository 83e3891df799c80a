/*
 * Suspend block that handles a PDF response for the PDF viewer. A failed status or an empty body
 * shows a non-cancelable error alert whose button finishes the viewer's activity. Otherwise the
 * body is handed to a DeferredAction with code 7, which runs on a newly started thread. invoke
 * runs the body at once and always returns Unit.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.DeferredAction;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResponseHandlerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response response;
    public final PdfViewerFragment fragment;

    public ResponseHandlerCoroutine(Response response, PdfViewerFragment pdfViewerFragment, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.fragment = pdfViewerFragment;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        new ResponseHandlerCoroutine(this.response, this.fragment, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResponseHandlerCoroutine(this.response, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Response response = this.response;
        // body() is cast to ResponseBody without a check, and it can be null even on success; the
        // next test catches that case.
        ResponseBody errorBody = (ResponseBody) response.body();
        boolean isSuccessful = response.isSuccessful();
        PdfViewerFragment pdfViewerFragment = this.fragment;
        // Both a non-2xx status and a null body take the error path, for example a 404, or a 200
        // with no body.
        if (!isSuccessful || errorBody == null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            int code = response.code();
            // Code 3 makes the alert button finish the viewer's activity.
            FinishOnClickListener simpleAlertDialog2 = new FinishOnClickListener(pdfViewerFragment, 3);
            simpleAlertDialog.setErrorCode(code);
            simpleAlertDialog.setPositiveListener(simpleAlertDialog2);
            // Because the alert is not cancelable, the user cannot dismiss it and stay on a viewer
            // with nothing to show.
            simpleAlertDialog.setCancelable(false);
            FragmentActivity activity = pdfViewerFragment.requireActivity();
            simpleAlertDialog.show(activity.getSupportFragmentManager(), null);
        } else {
            PdfViewerFragment.Companion dataPersister2 = PdfViewerFragment.Companion;
            DeferredAction errorBody2 = new DeferredAction(7, pdfViewerFragment, errorBody);
            // Runs the deferred action off the calling thread, and nothing here waits for it to
            // finish.
            new Thread(errorBody2::invoke).start();
        }
        return Unit.INSTANCE;
    }
}

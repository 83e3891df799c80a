/*
 * Coroutine body that puts a finished page bitmap into its list item only when that result is
 * still wanted, and otherwise returns the fallback bitmap to BitmapPool. It shares the holder's
 * loaded flag with RenderPageCoroutine, which sets it the same way. Once one image has been shown
 * for a holder, this coroutine recycles instead of replacing it while loaded stays true. b and
 * create copy all captured values into a new instance, and b runs it immediately.
 */
package pdf.viewer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import bitmap.BitmapPool;

import com.rajat.pdfviewer.databinding.ListItemPdfPageBinding;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import p.a3_2;

import kotlin.Unit;

/**
 * Coroutine that updates a PDF page view with a loaded [Bitmap].
 *
 * If rendering failed, the view holder position has changed or the page is
 * already loaded, the fallback bitmap is recycled.
 */
public final class PageBitmapCoroutine extends j_2 implements p_2 {

    public final boolean isVisible;
    public final int pageIndex;
    public final PdfPageAdapter.PageViewHolder viewHolder;
    public final Bitmap bitmap;
    public final Bitmap fallbackBitmap;

    public PageBitmapCoroutine(
            boolean isVisible,
            int pageIndex,
            PdfPageAdapter.PageViewHolder viewHolder,
            Bitmap bitmap,
            Bitmap fallbackBitmap,
            e_2 continuation) {
        super(2, continuation);
        this.isVisible = isVisible;
        this.pageIndex = pageIndex;
        this.viewHolder = viewHolder;
        this.bitmap = bitmap;
        this.fallbackBitmap = fallbackBitmap;
    }

    @Override
    public final Object b(Object p1, Object p2) {
        return new PageBitmapCoroutine(
                isVisible,
                pageIndex,
                viewHolder,
                bitmap,
                fallbackBitmap,
                (e_2) p2)
                .invokeSuspend(n0_2.a);
    }

    @Override
    public final e_2 create(Object p1, e_2 continuation) {
        return new PageBitmapCoroutine(
                isVisible,
                pageIndex,
                viewHolder,
                bitmap,
                fallbackBitmap,
                continuation);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        ListItemPdfPageBinding binding = viewHolder.binding;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        a3_2.Y(p1);
        // All three must hold: isVisible is set, the holder is still bound to this page, and
        // nothing was shown yet; e.g. a holder rebound from page 4 to page 9 has pageIndex 4 != 9
        // and takes the recycle branch.
        if (isVisible
                && pageIndex == viewHolder.position
                && !viewHolder.loaded) {
            ImageView imageView = binding.pageView;
            Bitmap bitmapResult = bitmap;
            // A null bitmap falls back to the pooled one, so the view is never given null.
            imageView.setImageBitmap(bitmapResult != null ? bitmapResult : fallbackBitmap);
            // Marks the holder so a later result for it takes the recycle branch.
            viewHolder.loaded = true;
            ImageView iv = binding.pageView;
            PdfPageAdapter.PageViewHolder.onPageDisplayed(viewHolder, iv);
            // The progress view is hidden only after an image is in place.
            binding.pageLoadingLayout.pdfViewPageLoadingProgress.setVisibility(View.GONE);
        } else {
            // Only fallbackBitmap is returned to the pool here; bitmap is left as it is.
            BitmapPool.recycle(fallbackBitmap);
        }
        return n0_2.a;
    }
}

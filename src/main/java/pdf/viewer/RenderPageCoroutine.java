/*
 * Coroutine body started by PageRenderedHandler with the renderer's flag, reported page index and
 * bitmap, plus the pooled bitmap, sizes and requested index captured in PageSizeHandler. If the
 * flag is set and the holder's position still equals the reported page, the image is shown and the
 * holder is marked loaded. A PrefetchPagesCoroutine is then started from this page in place of
 * whatever renderer.k held. Otherwise the pooled bitmap is recycled and the requested page is
 * rendered again into a new bitmap, with BitmapCallback taking that result.
 */
package pdf.viewer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import bitmap.BitmapPool;

import callbacks.BitmapCallback;

import com.rajat.pdfviewer.databinding.ListItemPdfPageBinding;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import p.a3_2;

import kotlin.Unit;

import vc.f1_2;

/**
 * Coroutine that handles the result of rendering a PDF page.
 *
 * If the page was rendered for the bound holder, the result is assigned to the
 * page view (the fallbackBitmap when no bitmap was returned) and nearby pages
 * are prefetched. Otherwise the page is rendered again into a fresh bitmap.
 */
public final class RenderPageCoroutine extends j_2 implements p_2 {

    public final boolean isVisible;
    public final PdfPageAdapter.PageViewHolder viewHolder;
    /**
     * pageIndex is the page the renderer reports; index is the page PageSizeHandler asked for,
     * used only for the re-render.
     */
    public final int pageIndex;
    public final Bitmap bitmap;
    public final Bitmap fallbackBitmap;
    public final PdfPageAdapter adapter;
    public final int width;
    public final int index;
    /**
     * height is PageSizeHandler's computed height before its Math.max(1, ...) clamp.
     */
    public final int height;

    public RenderPageCoroutine(
            boolean isVisible,
            PdfPageAdapter.PageViewHolder viewHolder,
            int pageIndex,
            Bitmap bitmap,
            Bitmap fallbackBitmap,
            PdfPageAdapter adapter,
            int width,
            int index,
            int height,
            e_2 continuation) {
        super(2, continuation);
        this.isVisible = isVisible;
        this.viewHolder = viewHolder;
        this.pageIndex = pageIndex;
        this.bitmap = bitmap;
        this.fallbackBitmap = fallbackBitmap;
        this.adapter = adapter;
        this.width = width;
        this.index = index;
        this.height = height;
    }

    @Override
    public final Object b(Object p1, Object p2) {
        return new RenderPageCoroutine(
                isVisible,
                viewHolder,
                pageIndex,
                bitmap,
                fallbackBitmap,
                adapter,
                width,
                index,
                height,
                (e_2) p2)
                .invokeSuspend(n0_2.a);
    }

    @Override
    public final e_2 create(Object p1, e_2 continuation) {
        return new RenderPageCoroutine(
                isVisible,
                viewHolder,
                pageIndex,
                bitmap,
                fallbackBitmap,
                adapter,
                width,
                index,
                height,
                continuation);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        ListItemPdfPageBinding binding = viewHolder.binding;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        a3_2.Y(p1);
        // Unlike PageBitmapCoroutine, loaded is not checked, so a holder already showing an image
        // is given this one too.
        if (isVisible && viewHolder.position == pageIndex) {
            Bitmap bitmap = this.fallbackBitmap;
            ImageView imageView = binding.pageView;
            Bitmap bitmapResult = this.bitmap;
            // Shows the renderer's bitmap, or the pooled one when that is null.
            imageView.setImageBitmap(bitmapResult != null ? bitmapResult : bitmap);
            viewHolder.loaded = true;
            ImageView iv = binding.pageView;
            PdfPageAdapter.PageViewHolder.onPageDisplayed(viewHolder, iv);
            binding.pageLoadingLayout.pdfViewPageLoadingProgress.setVisibility(View.GONE);
            // An unmeasured view has height 0, so the display height is used instead; e.g. on a
            // 2400-pixel-tall screen pageHeight becomes 2400.
            int targetHeight = binding.pageView.getHeight();
            Integer integer = targetHeight > 0 ? targetHeight : null;
            int pageHeight = integer != null
                    ? integer
                    : adapter.context.getResources().getDisplayMetrics().heightPixels;
            com.rajat.pdfviewer.b_2 renderer = adapter.renderer;
            // Read once at this moment and passed to the prefetch coroutine with this page's index
            // and size.
            int scrollDirection = adapter.scrollTracker.getScrollDirection();
            // Cancel the previous prefetch before starting a new one.
            f1_2 job = renderer.k;
            if (job != null) {
                job.f(null);
            }
            // What starting the prefetch returns is kept in renderer.k, so the next displayed page
            // finds it for the cancel step above.
            renderer.k = a3_2.G(
                    renderer.e,
                    null,
                    null,
                    new PrefetchPagesCoroutine(renderer, pageIndex, width, pageHeight, scrollDirection, null),
                    3);
        } else {
            // The reported page doesn't match this holder (e.g. holder now at position 7, renderer
            // reported 5), so the pooled bitmap is returned before a fresh one is taken.
            Bitmap bitmap = fallbackBitmap;
            BitmapPool.recycle(bitmap);
            Bitmap bitmapObtained = BitmapPool.obtain(width, height);
            // Renders index, the page originally requested, not the reported pageIndex;
            // BitmapCallback gets the holder and the new bitmap.
            viewHolder.this$0.renderer.f(
                    index,
                    bitmapObtained,
                    new BitmapCallback(1, viewHolder, bitmapObtained));
        }
        return n0_2.a;
    }
}

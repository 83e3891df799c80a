package pdf.viewer;

import android.graphics.Bitmap;

import kc.q_2;

import p.a3_2;

import kotlin.Unit;

/**
 * Callback handler invoked when PDF page rendering is complete.
 *
 * This handler receives the rendered [Bitmap] and schedules further UI
 * updates (e.g. applying it to an ImageView) within the coroutine scope.
 */
public final class PageRenderedHandler implements q_2 {

    public final PdfPageAdapter adapter;
    public final PdfPageAdapter.PageViewHolder viewHolder;
    public final int width;
    public final int pageIndex;
    public final int height;
    public final Bitmap bitmap;

    public PageRenderedHandler(
            PdfPageAdapter.PageViewHolder viewHolder,
            Bitmap bitmap,
            PdfPageAdapter adapter,
            int width,
            int pageIndex,
            int height) {
        super();
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.width = width;
        this.pageIndex = pageIndex;
        this.height = height;
        this.bitmap = bitmap;
    }

    /**
     * Expects (Boolean, Integer, Bitmap) in that order. Other types fail the casts, and a null
     * Boolean or Integer fails on unboxing. The pooled bitmap held here becomes the coroutine's
     * fallback, and the work is launched on the holder's scope.
     */
    @Override
    public final Object a(Object p1, Object p2, Object p3) {
        a3_2.G(
                viewHolder.scope,
                null,
                null,
                new RenderPageCoroutine(
                        (Boolean) p1,
                        viewHolder,
                        (Integer) p2,
                        (Bitmap) p3,
                        bitmap,
                        adapter,
                        width,
                        pageIndex,
                        height,
                        null),
                3);
        return n0_2.a;
    }
}

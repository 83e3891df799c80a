/*
 * Runs when a page's size is known. For a holder still bound to that page, it sizes the item to
 * the page's aspect ratio at the given width and applies the adapter's page margins. It then takes
 * a bitmap of that size from BitmapPool and asks the adapter's renderer to draw the page into it.
 * The PageRenderedHandler passed along carries the holder, bitmap, sizes and index to the next
 * step, which starts RenderPageCoroutine.
 */
package pdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import bitmap.BitmapPool;

import com.rajat.pdfviewer.databinding.ListItemPdfPageBinding;

import kc.l;

import kotlin.Unit;

/**
 * Callback handler invoked when the PDF page size is obtained.
 *
 * Adjusts the item layout height and margins, acquires a Bitmap from the
 * pool, and triggers page rendering.
 */
public final class PageSizeHandler implements l {

    public final PdfPageAdapter.PageViewHolder viewHolder;
    public final int pageIndex;
    public final int width;

    public PageSizeHandler(
            PdfPageAdapter.PageViewHolder viewHolder,
            int pageIndex,
            int width) {
        super();
        this.viewHolder = viewHolder;
        this.pageIndex = pageIndex;
        this.width = width;
    }

    @Override
    public final Object invoke(Object p1) {
        Size size = (Size) p1;
        PdfPageAdapter adapter = viewHolder.this$0;
        // A holder rebound to another page skips all work, so no bitmap is taken for a stale
        // request.
        if (viewHolder.position == pageIndex) {
            // Height keeps the page's aspect ratio at the fixed width, truncated: a 600x800 page
            // at width 1080 gives ratio 0.75 and height 1440.
            float ratio = (float) size.getWidth() / (float) size.getHeight();
            int height = (int) ((float) width / ratio);
            ListItemPdfPageBinding binding = viewHolder.binding;
            View root = binding.getRoot();
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            layoutParams.height = height;
            ViewGroup.MarginLayoutParams params;
            // Margins apply only when the layout params support them; the new height is set either
            // way.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = null;
            }
            if (params != null) {
                Rect margins = adapter.pageMargins;
                params.setMargins(margins.left, margins.top, margins.right, margins.bottom);
            }
            root.setLayoutParams(layoutParams);
            // At least 1 pixel is requested even when height truncates to 0, e.g. a 10000x5 page
            // at width 100 gives 0.05, which truncates to 0. A zero page height gives ratio
            // Infinity and also 0. The unclamped height still goes to the layout and to
            // PageRenderedHandler.
            Bitmap bitmapObtained = BitmapPool.obtain(width, Math.max(1, height));
            // The same bitmapObtained goes to the renderer and to the handler, which forwards it
            // as the fallback shown when no bitmap comes back.
            adapter.renderer.f(
                    pageIndex,
                    bitmapObtained,
                    new PageRenderedHandler(
                            viewHolder,
                            bitmapObtained,
                            adapter,
                            width,
                            pageIndex,
                            height));
        }
        return n0_2.a;
    }
}

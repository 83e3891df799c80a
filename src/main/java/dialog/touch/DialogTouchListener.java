/*
 * Dialog touch listener that lets touches inside the content area pass and hands the rest to the
 * dialog's onTouchEvent, rewritten so they read as touches outside the dialog.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class DialogTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int contentLeft;
    public final int contentTop;
    public final int touchSlop;

    public DialogTouchListener(@NonNull Dialog dialog, @NonNull Rect contentRect) {
        super();
        this.dialog = dialog;
        this.contentLeft = contentRect.left;
        this.contentTop = contentRect.top;
        // Read once from the dialog's context; pre-P events are placed one pixel past this margin.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Ignore the event if it is within the content area.
        View contentView = v.findViewById(android.R.id.content);
        // Only left and top of the constructor Rect shift the box; its size comes from the content
        // view, e.g. a 800x600 view at (0,0) with offset (20,40) spans (20,40)-(820,640).
        int left = contentView.getLeft() + contentLeft;
        int right = left + contentView.getWidth();
        int top = contentView.getTop() + contentTop;
        int bottom = top + contentView.getHeight();
        if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            // Returning false leaves touches inside the content to normal view handling.
            return false;
        }

        // Modify event and send to the dialog.
        MotionEvent modified = MotionEvent.obtain(event);
        // On P and later only an up becomes ACTION_OUTSIDE; other actions reach the dialog
        // unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            modified.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Older versions replace every action, including the ACTION_OUTSIDE above, with a down at
        // (-(slop+1), -(slop+1)), e.g. slop 16 gives (-17,-17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            modified.setAction(MotionEvent.ACTION_DOWN);
            modified.setLocation(-(touchSlop + 1), -(touchSlop + 1));
        }
        v.performClick();
        return dialog.onTouchEvent(modified);
    }

}

/*
 * Custom toolbar that inflates view_toolbar into itself, reads a logo and a back-button flag from
 * Styleables.TOOLBAR, and sends start-button taps to backListener and end-button taps to
 * menuListener. The single end button serves as the menu, share (print) or search button. Each
 * setShow* call records its own flag, sets the other two to the opposite value and swaps the icon,
 * so the last call decides what the button shows. The root's top padding follows the status-bar
 * inset.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ca.pridedor.android.library.databinding.ViewToolbarBinding;
import ca.pridedor.android.ochapowace.R;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

import listeners.ToolbarBackListener;
import listeners.ToolbarMenuListener;

import resources.Styleables;

import utils.ViewUtils;

import util.ErrorLog;

import kotlin.Unit;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class Toolbar extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;
    /**
     * These flags mirror what the setShow* methods last set; only those setters change them.
     */
    private boolean showBackButton;
    private boolean showMenuButton;
    private boolean showPrintButton;
    private boolean showSearchButton;
    /**
     * Both listeners are read when a tap happens, so setting or replacing them later takes effect
     * without rebinding; null makes the tap do nothing.
     */
    public ToolbarBackListener backListener;
    public ToolbarMenuListener menuListener;
    public final ViewToolbarBinding binding;

    public Toolbar(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        TypedArray a;
        // The TypedArray is recycled further down, after the last attribute read.
        a = context.obtainStyledAttributes(attrs, Styleables.TOOLBAR);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewToolbarBinding.inflate(inflater, this, true);

        // The attribute at index 31, when it has a value, supplies the logo; otherwise the
        // layout's own image stays.
        if (a.hasValue(31)) {
            Drawable toolbarDrawable = a.getDrawable(31);
            binding.toolbarLogo.setImageDrawable(toolbarDrawable);
        }

        // The attribute at index 18 is read as a boolean defaulting to false; when it is false,
        // the start button keeps whatever visibility the layout file gives it.
        if (a.getBoolean(18, false)) {
            setShowBackButton(true);
        }

        ImageButton toolbarBtnStart = binding.toolbarBtnStart;
        ViewUtils.setOnClick(
                view -> {
                    if (backListener != null) {
                        backListener.onToolbarBackClick();
                    }
                    return Unit.INSTANCE;
                },
                toolbarBtnStart
        );
        ImageButton toolbarBtnEnd = binding.toolbarBtnEnd;
        ViewUtils.setOnClick(
                view -> {
                    if (menuListener != null) {
                        menuListener.onToolbarMenuClick();
                    }
                    return Unit.INSTANCE;
                },
                toolbarBtnEnd
        );

        // Recycled only after every read above; the array must not be used after this.
        a.recycle();
        ConstraintLayout root = binding.getRoot();
        // Each time insets arrive, the root's top padding is replaced by the status-bar height and
        // the other sides are kept; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });

    }

    private void setBackVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        binding.toolbarBtnStart.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The menu, print and search helpers all drive toolbarBtnEnd and differ only in icon, so
     * hiding through any one of them hides the button whatever icon it shows.
     */
    private void setMenuVisibility(boolean visible) {
        if (visible) {
            binding.toolbarBtnEnd.setImageDrawable(
                    getContext().getDrawable(R.drawable.ic_baseline_menu_24)
            );
            binding.toolbarBtnEnd.setVisibility(VISIBLE);
        } else {
            binding.toolbarBtnEnd.setVisibility(GONE);
        }
    }

    private void setPrintVisibility(boolean visible) {
        if (visible) {
            binding.toolbarBtnEnd.setImageDrawable(
                    getContext().getDrawable(R.drawable.ic_baselines_share_24)
            );
            binding.toolbarBtnEnd.setVisibility(VISIBLE);
        } else {
            binding.toolbarBtnEnd.setVisibility(GONE);
        }
    }

    private void setSearchVisibility(boolean visible) {
        if (visible) {
            binding.toolbarBtnEnd.setImageDrawable(
                    getContext().getDrawable(R.drawable.icon_search)
            );
            binding.toolbarBtnEnd.setVisibility(VISIBLE);
        } else {
            binding.toolbarBtnEnd.setVisibility(GONE);
        }
    }

    public final boolean getShowBackButton() {
        return showBackButton;
    }

    public final boolean getShowMenuButton() {
        return showMenuButton;
    }

    public final boolean getShowPrintButton() {
        return showPrintButton;
    }

    public final boolean getShowSearchButton() {
        return showSearchButton;
    }

    public final ToolbarBackListener getToolbarBackListener() {
        return this.backListener;
    }

    public final ToolbarMenuListener getToolbarMenuListener() {
        return this.menuListener;
    }

    /**
     * The handler bound here runs the given function directly instead of going through
     * backListener.
     */
    public final void setOnBack(@NonNull Function0<?> handler) {

            ImageButton toolbarBtnStart = binding.toolbarBtnStart;
            ViewUtils.setOnClick(v -> {
                    handler.invoke();
                    return Unit.INSTANCE;
            }, toolbarBtnStart);

    }


    /**
     * Same as setOnBack but for the end button, bypassing menuListener.
     */
    public final void setOnMenu(@NonNull Function0<?> handler) {

            ImageButton toolbarBtnEnd = binding.toolbarBtnEnd;
            ViewUtils.setOnClick(v -> {
                    handler.invoke();
                    return Unit.INSTANCE;
            }, toolbarBtnEnd);

    }

    public final void setShowBackButton(boolean z) {
        showBackButton = z;
        setBackVisibility(z);
    }

    /**
     * Example: true sets menu true, print and search false and shows the menu icon; false sets
     * menu false, print and search true and hides the button.
     */
    public final void setShowMenuButton(boolean z) {
        showMenuButton = z;
        showSearchButton = showPrintButton = z ? false : true;
        setMenuVisibility(z);
    }

    public final void setShowPrintButton(boolean z) {
        showPrintButton = z;
        // Same pattern with the share icon; calling setShowSearchButton(true) after this leaves
        // the search icon and sets the print flag false.
        showSearchButton = showMenuButton = z ? false : true;
        setPrintVisibility(z);
    }

    public final void setShowSearchButton(boolean z) {
        showSearchButton = z;
        // The last setShow* call wins the end button, whichever icon it sets.
        showMenuButton = showPrintButton = z ? false : true;
        setSearchVisibility(z);
    }

    public final void setToolbarBackListener(@Nullable ToolbarBackListener listener) {
        this.backListener = listener;
    }

    public final void setToolbarMenuListener(@Nullable ToolbarMenuListener listener) {
        this.menuListener = listener;
    }
}

/*
 * Bundles many small callback behaviours into one class, so a single instance can act as a
 * consumer, function, predicate, supplier, insets listener, preference summary provider and more.
 * The int kind is fixed at construction and picks the behaviour in the four methods that switch on
 * it: accept, selectField, test and toString. The other methods act the same for every kind, and
 * several of them do nothing or return constants.
 */
package app.heartbeat;

import android.text.TextUtils;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import app.anim.Interpolation;
import app.collect.Container;
import app.collect.ContainerFactory;
import app.collect.SizedContainer;
import app.common.AppContext;
import app.compat.SystemInsets;
import app.errors.UnhandledErrorException;
import app.insets.InsetPadding;
import app.insets.InsetsListener;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.model.Entry;
import app.rx.Action;
import app.rx.Consumer;
import app.rx.Function;
import app.rx.Predicate;
import app.rx.Supplier;
import app.select.FieldSelector;
import app.settings.PreferenceSummary;
import app.tasks.Task;
import app.tasks.TaskContinuation;
import app.text.TextMatcher;

import ca.pridedor.android.ochapowace.R;

public class SharedFunctions implements TextMatcher, Supplier, Action, Function, Predicate, Consumer, InsetsListener, Interpolation, ContainerFactory, MenuCallback, FieldSelector, TaskContinuation, PreferenceSummary {
    public static SharedFunctions firstInstance;
    public static SharedFunctions secondInstance;
    public final int kind;

    public SharedFunctions(int kind) {
        this.kind = kind;
    }

    private void ignore(Object obj) {
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 8:
                break;
            default:
                // Any kind other than 8 expects a Throwable, wraps it in UnhandledErrorException
                // and passes it to AppContext.onError. An argument that is not a Throwable fails
                // the cast.
                Throwable error = (Throwable) obj;
                AppContext.onError(new UnhandledErrorException(error));
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        return obj;
    }

    public float scaleFactor(float f) {
        return 1.0f;
    }

    @Override
    public void onStateChanged(MenuModel menu, boolean closed) {
    }

    @Override
    public Container call() {
        // Returns a new SizedContainer, built with the argument 16, on every call, so callers
        // never share a container.
        return new SizedContainer(16);
    }

    @Override
    public CharSequence getSummary(Preference preference) {
        Preference preference2 = (EditTextPreference) preference;
        // The preference must be an EditTextPreference or the cast fails. TextUtils.isEmpty is
        // true for null as well as for empty text, so an unset value shows the not_set string;
        // otherwise the summary is the text itself.
        if (TextUtils.isEmpty(((EditTextPreference) preference2).getText())) {
            return preference2.getContext().getString(R.string.not_set);
        }
        return ((EditTextPreference) preference2).getText();
    }

    public Object selectField(Entry entry) {
        switch (this.kind) {
            // Kind 21 picks the entry's first field, and every other kind picks second.
            case 21:
                return entry.first;
            default:
                return entry.second;
        }
    }

    @Override
    public Task mapVoidToTrue(Object obj) {
        // The argument is only cast and never used, and the result is always a completed task
        // holding TRUE.
        Void result = (Void) obj;
        return AppContext.forResult(Boolean.TRUE);
    }

    public boolean isNotFiltered(CharSequence charSequence) {
        return false;
    }

    @Override
    public boolean onCheckRequested(MenuModel item) {
        return false;
    }

    @Override
    public void run() {
    }

    @Override
    public boolean test(Object obj) {
        // Kind 9 rejects every value, and the default branch accepts every value.
        switch (this.kind) {
            case 6:
                throw null;
            default:
                return true;
            case 9:
                return false;
        }
    }

    @Override
    public String toString() {
        // Only kinds 7, 8 and 10 have fixed names, and kind 8 matches accept ignoring its
        // argument. Other kinds use Object's default form.
        switch (this.kind) {
            case 7:
                return "EmptyAction";
            case 8:
                return "EmptyConsumer";
            case 10:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }

    @Override
    public SystemInsets applyWindowInsets(View view, SystemInsets insets, InsetPadding padding) {
        // Adds the insets to the padding object in place, so repeated calls with the same
        // InsetPadding keep growing it.
        padding.bottom += insets.getBottom();
        // layout direction 1 is right-to-left
        boolean isRtl = view.getLayoutDirection() == 1;
        int left = insets.getLeft();
        int right = insets.getRight();
        int start = padding.start;
        // Start and end are mapped from physical left and right by layout direction. With left 10,
        // right 20 and start 5, left-to-right gives start 15 and adds 20 to end, while
        // right-to-left gives start 25 and adds 10 to end.
        padding.start = start + (isRtl ? right : left);
        int end = padding.end;
        padding.end = end + (isRtl ? left : right);
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        // Returns the same insets it received.
        return insets;
    }
}

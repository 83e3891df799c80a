/*
 * Serves as one adapter class for many unrelated callback interfaces. Each constructor fixes type
 * and a single target object, and each interface method casts target to the class it needs and
 * delegates to it. type changes behavior only inside accept, n, toString and v. Every other method
 * relies on the caller having built the instance with a matching target, and a mismatch shows up
 * as a ClassCastException. getInstance keeps one process-wide instance built from the application
 * context on top of a stored preferences object.
 */
package app.signin;

import android.animation.Animator;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.preferences.protobuf.g1_2;
import androidx.datastore.preferences.protobuf.t0_2;
import androidx.fragment.app.r0_2;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hb.ra_2;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import k.j0_2;

import l3.a0_2;

import o.d0_2;
import o.v_2;

import org.json.JSONException;
import org.json.JSONObject;

import p.SignatureDialog;

import r7.w_2;
import r7.x_2;

import w2.k1_2;
import w2.t_2;
import w2.y1_2;

import w8.g0_2;

public class SignInHelper implements x2.p_2, w_2, za.f_2, za.n_2, v6.f_2, t_2, o.i_2, l3.t_2, z5.l, v_2, SignatureDialog, q7.g_2, r7.i_2,
        v6.h_2, v6.g_2, v6.e_2, w2.g_2 {

    /**
     * Cached singleton, filled lazily by getInstance under the class lock.
     */
    public static SignInHelper instance;
    /**
     * The single delegate; its class depends on the constructor and type used, for example a
     * CountDownLatch for type 27 or a ContentInfo for type 29.
     */
    public Object target;
    /**
     * Behavior selector read by accept, n, toString and v; it is fixed at construction.
     */
    public final int type;

    public SignInHelper(j8.i_2 component) {
        this.type = 14;
        // Wires the provider graph; target keeps the outermost provider.
        j8.k_2 module = new j8.k_2(component);
        k8.c_2 firstProvider = k8.b_2.b(new j8.r_2(module));
        k8.c_2 secondProvider = k8.b_2.b(new j8.p_2(module, firstProvider));
        k8.c_2 thirdProvider = k8.b_2.b(new j8.f_2(module));
        // Takes the second and third providers as inputs, so both must be built before this one.
        k8.c_2 combinedProvider = k8.b_2.b(new j8.h_2(secondProvider, thirdProvider, module));
        this.target = k8.b_2.b(new j8.j_2(combinedProvider));
    }

    /**
     * Loads the stored default account name and, if it is present, reads the options JSON saved
     * under a key derived from that name and parses it. A JSONException is swallowed, so bad
     * stored data never fails construction.
     */
    public SignInHelper(Context context) {
        this.type = 0;
        c_2 storage = c_2.a(context);
        this.target = storage;
        storage.b();
        String defaultAccount = storage.d("defaultGoogleSignInAccount");
        // A null or empty account name skips the options lookup entirely.
        if (!TextUtils.isEmpty(defaultAccount)) {
            String optionsJson = storage.d(c_2.f("googleSignInOptions", defaultAccount));
            if (optionsJson != null) {
                try {
                    GoogleSignInOptions.c(optionsJson);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * Generic form: the caller picks both the type code and a target matching what that type's
     * methods cast to.
     */
    public SignInHelper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Only type 27 creates its own target, a latch with count 1 that a, j and u count down; every
     * other type leaves target null.
     */
    public SignInHelper(final int type) {
        this.type = type;
        switch (type) {
            case 27:
                this.target = new CountDownLatch(1);
                return;
            default:
                return;
        }
    }

    /**
     * Links the helper and the protobuf output both ways: target points at output and output.a
     * points back here, which writeGroup later passes to the schema.
     */
    public SignInHelper(androidx.datastore.preferences.protobuf.q_2 output) {
        this.type = 3;
        androidx.datastore.preferences.protobuf.d0_2.a(output, "output");
        this.target = output;
        output.a = this;
    }

    /**
     * requireNonNull makes a null ContentInfo throw NullPointerException here rather than in the
     * later getters.
     */
    public SignInHelper(ContentInfo info) {
        this.type = 29;
        this.target = Objects.requireNonNull(info);
    }

    // Process-wide instance bound to the application context.
    public static synchronized SignInHelper getInstance(Context context) {
        // The application context is taken first, so the cached instance is built from a
        // long-lived context rather than the caller's.
        Context applicationContext = context.getApplicationContext();
        SignInHelper helper;
        // The method already holds the class lock, so this block reacquires it reentrantly. The
        // null check means only the first call constructs an instance.
        synchronized (SignInHelper.class) {
            helper = instance;
            if (helper == null) {
                helper = new SignInHelper(applicationContext);
                instance = helper;
            }
        }
        return helper;
    }

    /**
     * Writes a protobuf group: a start-group tag (wire type 3) for the field number, then the
     * message body through the schema, then an end-group tag (wire type 4) with the same number.
     * The two tags must match for a reader to find the group's end.
     */
    public void writeGroup(int fieldNumber, Object message, g1_2 schema) throws IOException {
        androidx.datastore.preferences.protobuf.q_2 output = (androidx.datastore.preferences.protobuf.q_2) this.target;
        t0_2 value = (t0_2) message;
        output.z(fieldNumber, 3);
        schema.i(value, output.a);
        output.z(fieldNumber, 4);
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is erased, so checked exceptions
     * pass through methods that cannot declare them. The return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Clears every stored entry while holding the storage lock. The finally block releases the
     * lock even if the editor throws.
     */
    public synchronized void clearAll() {
        c_2 storage = (c_2) this.target;
        ReentrantLock reentrantLock = storage.a;
        reentrantLock.lock();
        try {
            storage.b.edit().clear().apply();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * a, j and u all count down the type-27 latch, so the first of them to fire releases any
     * waiter and later calls have no further effect.
     */
    @Override
    public void a(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Type 7 runs the target as an action and ignores obj; every other type hands the target and
     * obj to ab.c_2.d.
     */
    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 7:
                ((za.a_2) this.target).run();
                return;
            default:
                ab.c_2.d((ra_2) this.target, (xa.b_2) obj);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Checked cast through the Class target: a non-matching obj throws ClassCastException,
        // while null passes through.
        return ((Class) this.target).cast(obj);
    }

    /**
     * This getter and the other ContentInfo getters assume the type-29 constructor and read
     * straight from the wrapped platform object.
     */
    @Override
    public Uri b() {
        return ((ContentInfo) this.target).getLinkUri();
    }

    @Override
    public void c(o.k_2 menu, boolean closeAll) {
        if (menu instanceof d0_2) {
            ((d0_2) menu).z.k().c(false);
        }
        v_2 callback = ((androidx.appcompat.widget.a_2) this.target).o;
        if (callback != null) {
            callback.c(menu, closeAll);
        }
    }

    /**
     * Makes a raw Binder call with code 2 on the service taken from the client. The data parcel
     * holds the interface token, a null string and the callback binder that completes
     * completionSource. readException rethrows any exception the remote side reported.
     */
    @Override
    public void d(y5.d_2 client, v6.l completionSource) {
        try {
            m6.f_2 service = (m6.f_2) ((m6.a_2) client).q();
            m6.b_2 callback = new m6.b_2((m6.c_2) this.target, completionSource);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
            data.writeString(null);
            int ignored = m6.e_2.a;
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                service.e.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable undeclared) {
            // Any failure, checked or unchecked, is rethrown unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    @Override
    public Object e() {
        return this;
    }

    @Override
    public ClipData f() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * If the behavior allows dismissing the view, it is moved a full width sideways and made
     * transparent, and true reports the action as handled.
     */
    @Override
    public boolean g(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        boolean canDismiss = behavior.w(view);
        boolean isRtl = false;
        if (canDismiss) {
            if (view.getLayoutDirection() == 1) {
                isRtl = true;
            }
            int direction = behavior.n;
            // Direction 0 in right-to-left layout, or direction 1 in left-to-right layout, moves
            // left: a 200 px wide view gets -200, and otherwise +200.
            int offset = direction == 0 && isRtl || direction == 1 && !isRtl ? -view.getWidth() : view.getWidth();
            WeakHashMap viewState = w2.t0_2.a;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    @Override
    public Bundle getExtras() {
        return ((ContentInfo) this.target).getExtras();
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).d0;
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).c0;
    }

    /**
     * Content width with the view padding swapped for the stored c0 and d0 values: measured 300,
     * padding 16 and 16, c0 12 and d0 20 give 300-16-16+12+20 = 300.
     */
    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        return button.getMeasuredWidth() - button.getPaddingStart() - button.getPaddingEnd() + button.c0 + button.d0;
    }

    @Override
    public void h(int value) {
    }

    /**
     * Acts only when the insets differ from the stored ones. It stores them, records whether d()
     * is positive, and skips drawing only when there is no inset and no background. It then
     * requests layout and returns the same insets.
     */
    @Override
    public k1_2 i(View view, k1_2 insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!Objects.equals(coordinatorLayout.x, insets)) {
            coordinatorLayout.x = insets;
            boolean hasInset = insets.d() > 0;
            coordinatorLayout.y = hasInset;
            coordinatorLayout.setWillNotDraw(!hasInset && coordinatorLayout.getBackground() == null);
            y1_2 insetsImpl = insets.a;
            if (!insetsImpl.o()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = coordinatorLayout.getChildAt(index);
                    WeakHashMap viewState = w2.t0_2.a;
                    if (childAt.getFitsSystemWindows()
                            && ((CoordinatorLayout.b_2) childAt.getLayoutParams()).a != null
                            && insetsImpl.o()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public void j() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Resumes a coroutine from a finished task: a non-null exception resumes with a q_2 failure
     * wrapper, a task whose i() is true calls o(null), and otherwise the continuation resumes with
     * g().
     */
    @Override
    public void k(v6.k_2 task) {
        vc.i_2 continuation = (vc.i_2) this.target;
        Exception exception = task.f();
        if (exception == null) {
            if (task.i()) {
                continuation.o(null);
                return;
            }
            int resultState = vb.r_2.l;
            continuation.resumeWith(task.g());
            return;
        }
        int resultState = vb.r_2.l;
        continuation.resumeWith(new vb.q_2(exception));
    }

    @Override
    public boolean l(o.k_2 menu) {
        androidx.appcompat.widget.a_2 presenter = (androidx.appcompat.widget.a_2) this.target;
        if (menu == presenter.m) {
            return false;
        }
        presenter.I = ((d0_2) menu).A.a;
        v_2 callback = presenter.o;
        if (callback != null) {
            return callback.l(menu);
        }
        return false;
    }

    @Override
    public int m() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Copies each enabled inset into the bar. z0 updates silently, but a change in B0 or A0
     * cancels both animators and calls K then J; with no change the method returns early.
     */
    @Override
    public k1_2 w(View view, k1_2 insets, x_2 padding) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.target;
        if (bottomAppBar.t0) {
            bottomAppBar.z0 = insets.a();
        }
        boolean insetChanged = false;
        if (bottomAppBar.u0) {
            insetChanged = bottomAppBar.B0 != insets.b();
            bottomAppBar.B0 = insets.b();
        }
        boolean otherInsetChanged = false;
        if (bottomAppBar.v0) {
            otherInsetChanged = bottomAppBar.A0 != insets.c();
            bottomAppBar.A0 = insets.c();
        }
        if (!insetChanged && !otherInsetChanged) {
            return insets;
        }
        Animator animator = bottomAppBar.k0;
        if (animator != null) {
            animator.cancel();
        }
        Animator animator2 = bottomAppBar.j0;
        if (animator2 != null) {
            animator2.cancel();
        }
        bottomAppBar.K();
        bottomAppBar.J();
        return insets;
    }

    /**
     * Encodes obj as JSON text into a StringWriter using the four settings from the k9.d_2 target.
     * An IOException is swallowed, so the method returns whatever text was written before it.
     */
    public String serializeToString(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            k9.d_2 encoderConfig = (k9.d_2) this.target;
            k9.e_2 jsonEncoder =
                    new k9.e_2(stringWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
            jsonEncoder.h(obj);
            jsonEncoder.j();
            jsonEncoder.b.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Picks the transform by settings_version: 3 uses e9.j_2, and any other value logs a message
     * and falls back to e9.b_2. A missing or non-numeric version makes getInt throw JSONException.
     */
    public e9.d_2 parseSettings(JSONObject object) throws JSONException {
        int version = object.getInt("settings_version");
        e9.g_2 transform;
        if (version != 3) {
            t8.g_2.b.c("Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new e9.b_2();
        } else {
            transform = new e9.j_2();
        }
        return transform.a((g0_2) this.target, object);
    }

    @Override
    public boolean n(o.k_2 menu, MenuItem menuItem) {
        switch (this.type) {
            case 15:
                return false;
            default:
                return false;
        }
    }

    @Override
    public ContentInfo o() {
        return (ContentInfo) this.target;
    }

    @Override
    public void p(int value) {
    }

    /**
     * On an exact match of start..end with the target string, this keeps the low two bits of
     * metadata.c, sets the 4 bit and returns false; otherwise it returns true. For example, c = 9
     * becomes 1 | 4 = 5.
     */
    @Override
    public boolean q(CharSequence sequence, int start, int end, a0_2 metadata) {
        if (TextUtils.equals(sequence.subSequence(start, end), (String) this.target)) {
            metadata.c = metadata.c & 3 | 4;
            return false;
        }
        return true;
    }

    @Override
    public int r() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public ViewGroup.LayoutParams s() {
        // -2 is WRAP_CONTENT in both dimensions.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public void t(int position, float offset) {
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 29:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void u(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Type 15: when the overflow is showing, panel-closed is sent for feature 108. Otherwise the
     * menu is prepared and, only if preparation succeeds, reported as opened.
     */
    @Override
    public void v(o.k_2 menu) {
        switch (this.type) {
            case 15: {
                j0_2 actionBar = (j0_2) this.target;
                boolean overflowShowing = actionBar.a.a.r();
                Window.Callback callback = actionBar.b;
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu);
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu);
                }
                return;
            }
            // Toolbar: unless the presenter exists and p() is true, each registered provider gets
            // the menu through s. The toolbar's own b0 helper then receives v, which runs this
            // same method again on its target.
            default: {
                Toolbar toolbar = (Toolbar) this.target;
                androidx.appcompat.widget.a_2 presenter = toolbar.k.D;
                if (presenter == null || !presenter.p()) {
                    for (r0_2 provider : (CopyOnWriteArrayList<r0_2>) toolbar.Q.b) {
                        provider.a.s(menu);
                    }
                }
                SignInHelper menuCallback = toolbar.b0;
                if (menuCallback != null) {
                    menuCallback.v(menu);
                }
                return;
            }
        }
    }

    /**
     * The failure is stored only if the atomic k call, which expects the current value to be null,
     * succeeds; only then does c run on the future, and otherwise the future is left as it was.
     */
    public void setFailure(Exception exc) {
        r8.h_2 future = (r8.h_2) this.target;
        x1.c_2 failure = new x1.c_2(exc);
        if (x1.h_2.p.k(future, null, failure)) {
            x1.h_2.c(future);
        }
    }
}

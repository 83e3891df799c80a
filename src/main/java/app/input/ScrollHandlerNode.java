/*
 * Holds two replaceable callbacks on an f_2 subclass, one for when scrolling starts and one for
 * when it ends.
 */
package app.input;

import d0.f_2;

import kotlin.jvm.functions.Function1;

public final class ScrollHandlerNode extends f_2 {
    public Function1 onScrollEnd;
    public Function1 onScrollStart;

    public ScrollHandlerNode(Function1 onScrollStart, Function1 onScrollEnd) {
        this.onScrollStart = onScrollStart;
        this.onScrollEnd = onScrollEnd;
    }
}

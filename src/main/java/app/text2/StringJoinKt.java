/*
 * Joins list elements into one string, with defaults for omitted arguments picked by bits of a
 * mask, and also provides a helper that throws UnsupportedOperationException.
 */
package app.text2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class StringJoinKt {
    public static String joinToString(List list, String str, Function1 consumer2, int i) {
        // bits of i select the defaults for omitted arguments
        if ((i & 1) != 0) {
            str = ", ";
        }
        // Bit 32 set drops any transform, so elements are appended by type instead.
        if ((i & 32) != 0) {
            consumer2 = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int size = list.size();
        int i2 = 0;
        for (int i3 = 0; i3 < size; i3++) {
            Object obj = list.get(i3);
            i2++;
            // The separator goes before every element except the first; for [1, "a"] with mask 1
            // the result is "1, a".
            if (i2 > 1) {
                sb.append((CharSequence) str);
            }
            if (consumer2 != null) {
                sb.append((CharSequence) consumer2.invoke(obj));
            } else if (obj == null ? true : obj instanceof CharSequence) {
                sb.append((CharSequence) obj);
            } else if (obj instanceof Character) {
                sb.append(((Character) obj).charValue());
            } else {
                // Any other object is appended through String.valueOf, that is, its toString.
                sb.append((CharSequence) String.valueOf(obj));
            }
        }
        sb.append((CharSequence) "");
        return sb.toString();
    }

    public static final void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }
}

// Orders country calling codes ("+1", "+44", ...) by their number, for the emergency-alert country code picker.
package app.dialogs;

import java.util.Comparator;

import kotlin.Pair;

public final class CountryCodeComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        String first = (String) ((Pair) a).getFirst();
        String second = (String) ((Pair) b).getFirst();
        // substring(1) drops the "+", so "+7" sorts before "+44" (7 < 44), unlike in string order;
        // a first value that is not "+digits" throws.
        return Integer.compare(Integer.parseInt(first.substring(1)), Integer.parseInt(second.substring(1)));
    }
}

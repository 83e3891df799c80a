/*
 * Supplies a layout value for a FormAdapter as a Kotlin Function0. The value is chosen by kind,
 * read from the adapter's activity resources on every call and returned boxed as an Object.
 */
package dashboard;

import kotlin.jvm.functions.Function0;
import ca.pridedor.android.ochapowace.R;

import org.jetbrains.annotations.NotNull;

public final class FormPaddingSupplier implements Function0 {

    @NotNull public final FormAdapter owner;

    public final int kind;

    public FormPaddingSupplier(FormAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    public final Object invoke() {
        int backgroundColor;
        switch(this.kind) {
            case 0:
                // getDimension returns pixels as a float; the int cast truncates, so 24.75 becomes
                // 24.
                return (Object)((int)this.owner.activity.getResources().getDimension(R.dimen.form_section_content_start_end_padding));
            case 1:
                return (Object)((int)this.owner.activity.getResources().getDimension(R.dimen.form_content_start_end_padding));
            default:
                // Every kind other than 0 or 1 returns a color int, not a padding.
                backgroundColor = owner.activity.getColor(R.color.colorFormBackground);
                return (Object)backgroundColor;
        }
    }

}

/*
 * Forwards either an Activity or a Context to its superclass constructor and adds nothing else.
 */
package sms.retriever;

import android.app.Activity;
import android.content.Context;

/** Phone Verification API. */
public final class SmsRetrieverApi extends t5.a_2 {

    public SmsRetrieverApi(Activity activity) {
        super(activity);
    }

    public SmsRetrieverApi(Context context) {
        super(context);
    }
}

package sms.retriever;

public abstract class Constants {

    /**
     * This is a compile-time constant, so callers inline zero and must be recompiled if it
     * changes.
     */
    public static final int NONE = 0x00000000;

    // Touches the class loader when the class is initialized.
    static {
        Constants.class.getClassLoader();
    }

}

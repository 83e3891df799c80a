/*
 * Enum of three topics, each carrying a fixed int code: 0, 1 and 2.
 */
package app.tasks;

public enum SupportTopic {

    SUPPORT(0),
    INFO(1),
    OTHER(2);

    /**
     * Set once by the constructor and never changed afterwards.
     */
    public final int code;

    SupportTopic(int i) {
        this.code = i;
    }

}

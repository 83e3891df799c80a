/*
 * Names the two kinds of attachment handled: images and PDF documents.
 */
package app.dashboard;

public enum AttachmentType {
    IMAGE,
    PDF;

    private AttachmentType() {
    }

}

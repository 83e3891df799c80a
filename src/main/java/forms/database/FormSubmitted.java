// Room entity of a sent form (table FormSubmitted, schema in FormDatabaseOpenDelegate).
package forms.database;

/**
 * One sent form as a row: four text fields, the send time as a long, and the filled form as a
 * string. Every field except id is final and is set only by the constructor.
 */
public final class FormSubmitted {

  public final String feedId;

  public final String userEmail;

  public final String headline;

  public final String publishedDate;

  public final long sentDate;

  public final String filled;

  /** 0 until the row is stored; the insert adapter's nullif(?, 0) lets the database assign it. */
  public long id;

  public FormSubmitted(String feedId, String userEmail, String headline, String publishedDate, long sentDate, String filled) {
    this.feedId = feedId;
    this.userEmail = userEmail;
    this.headline = headline;
    this.publishedDate = publishedDate;
    this.sentDate = sentDate;
    this.filled = filled;
  }
}

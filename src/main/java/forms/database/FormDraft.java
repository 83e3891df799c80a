/*
 * Holds one saved form draft: four immutable fields and an id that stays 0 until it is set, used
 * by the adapters to insert, update and delete rows. equals, hashCode and toString read only the
 * four fields, and all four must be non-null or these methods throw NullPointerException.
 */
package forms.database;


import com.google.gson.JsonObject;

public final class FormDraft {

  public final String formId;

  public final String userEmail;

  public final JsonObject draft;

  public final String publishedOn;

  public long id;

  public FormDraft(String formId, String userEmail, JsonObject draft, String publishedOn) {
    super();
    this.formId = formId;
    this.userEmail = userEmail;
    this.draft = draft;
    this.publishedOn = publishedOn;
  }

  // The generated id takes no part in equality.
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FormDraft)) {
      return false;
    }
    FormDraft other = (FormDraft) o;
    return formId.equals(other.formId)
        && userEmail.equals(other.userEmail)
        && draft.equals(other.draft)
        && publishedOn.equals(other.publishedOn);
  }

  @Override
  public final int hashCode() {
    // Folds the fields with multiplier 31, as ((formId*31 + userEmail)*31 + draft)*31 +
    // publishedOn, in int arithmetic that may wrap.
    int result = formId.hashCode() * 31;
    int withEmail = (userEmail.hashCode() + result) * 31;
    int withDraft = (draft.hashCode() + withEmail) * 31;
    return publishedOn.hashCode() + withDraft;
  }

  @Override
  public final String toString() {
    return "FormDraft(formId=" + formId + ", userEmail=" + userEmail + ", draft=" + draft + ", publishedOn=" + publishedOn + ")";
  }
}

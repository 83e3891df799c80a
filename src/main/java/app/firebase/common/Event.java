/*
 * Immutable pair of a Class type and a payload; the constructor throws NullPointerException for a
 * null in either, and toString prints both on one line.
 */
package app.firebase.common;

import androidx.annotation.NonNull;

import java.util.Objects;

public class Event {

  public final Class type;
  public final Object payload;

  public Event(@NonNull Class<Object> type, @NonNull Object payload) {
    super();
    this.type = Objects.requireNonNull(type);
    this.payload = Objects.requireNonNull(payload);
  }

  @Override
  @NonNull
  public final String toString() {
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }

}

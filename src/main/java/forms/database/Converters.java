// Room type converters of FormDatabase (draft JsonObject <-> text); the generated adapters inline the conversion.
package forms.database;

/**
 * Has no members here, so by itself it converts nothing.
 */
public final class Converters {
}

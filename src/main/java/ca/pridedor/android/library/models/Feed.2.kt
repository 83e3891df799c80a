package ca.pridedor.android.library.models

/**
 * This is an exact, case-sensitive comparison. Any other value, such as "group", gives false.
 */
fun Feed.isAccessGroup():Boolean {
  return this.access == "GROUP"
}

fun Feed.isAccessPrivate():Boolean {
  return this.access == "PRIVATE"
}

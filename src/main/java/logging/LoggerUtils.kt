/*
 * Gives any object a Logger whose source defaults to its class's simple name.
 */
package logging

inline fun <reified T : Any> T.logger(source: String = T::class.simpleName ?: "anonymous"): Logger {
  return Logger.of(source)
}

/*
 * Global appender registry that Logger.of copies, so init must run before loggers are created.
 */
package logging

object Logging {
  internal val appenders = mutableListOf<Appender>()
  fun init(vararg appender: Appender) {
    appenders.addAll(appender)
  }
}

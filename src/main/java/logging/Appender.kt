/*
 * Defines a log sink with two abstract entry points, a leveled message with key/value pairs and a
 * raw object vararg, and routes every helper to one of them. Level helpers pick DEBUG, INFO,
 * WARNING, ERROR or FAILURE, and throwable variants put a "throwable" pair after the caller's
 * data.
 */
package logging

interface Appender {

  fun append(
    level: LogLevel,
    msg: String,
    vararg data: Pair<String, Any?>
  )

  fun append(vararg o: Any)

  /**
   * Goes through obj, which calls the raw append, so overriding obj also changes this overload.
   */
  fun log(vararg o: Any) = obj(*o)

  fun log(
    msg: String,
    vararg data: Pair<String, Any?>
  ) = append(LogLevel.DEBUG, msg, *data)

  fun debug(
    msg: String,
    vararg data: Pair<String, Any?>
  ) = append(LogLevel.DEBUG, msg, *data)

  fun info(
    msg: String,
    vararg data: Pair<String, Any?>
  ) = append(LogLevel.INFO, msg, *data)

  fun warn(
    msg: String,
    vararg data: Pair<String, Any?>
  ) = append(LogLevel.WARNING, msg, *data)

  fun error(msg: String, c: Throwable?, vararg data: Pair<String, Any?>) =
    append(LogLevel.ERROR, msg, *data, "throwable" to c)

  fun error(msg: String, vararg data: Pair<String, Any?>) = append(LogLevel.ERROR, msg, *data)

  /**
   * A null throwable or a throwable with no message logs "Unknown Error", and the pair still holds
   * the throwable, even when it is null.
   */
  fun error(c: Throwable?) = error(c?.message ?: "Unknown Error", c)

  fun failure(msg: String, c: Throwable?, vararg data: Pair<String, Any?>) =
    append(LogLevel.FAILURE, msg, *data, "throwable" to c)

  fun failure(msg: String, vararg data: Pair<String, Any?>) = append(LogLevel.FAILURE, msg, *data)

  fun failure(c: Throwable?) = failure(c?.message ?: "Unknown Error", c)

  fun obj(vararg obj: Any) = append(*obj)
}

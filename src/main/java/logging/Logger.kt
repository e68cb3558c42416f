package logging

class Logger internal constructor(
  vararg appenders: Appender
) : Appender {
  private val appenders = appenders.toList()

  // Context pairs prepended to the data of every entry
  internal val extra = mutableMapOf<String, Any?>()

  companion object {
    fun of(source: String): Logger {
      // Copies the appenders registered so far; ones added to Logging later never reach this
      // logger.
      val logger = Logger(*(Logging.appenders.toTypedArray()))
      logger.extra["source"] = source
      return logger
    }
    fun of(vararg data: Pair<String, Any?>): Logger {
      val logger = Logger(*(Logging.appenders.toTypedArray()))
      logger.extra.putAll(data)
      return logger
    }
  }

  private fun toPairs(map: Map<String, Any?>) = map.map { it.key to it.value }

  override fun append(
    level: LogLevel,
    msg: String,
    vararg data: Pair<String, Any?>
  ) {
    // Context pairs come before the call's own pairs, so a repeated key appears twice.
    appenders.forEach { it.append(level, msg, *(toPairs(extra) + data.toList()).toTypedArray()) }
  }

  // The whole argument array is forwarded as a single element
  override fun append(vararg o: Any) = appenders.forEach { it.append(*arrayOf(o)) }
}

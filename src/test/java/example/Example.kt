/*
 * Registers a console appender and then walks one logger through each call style: named sources,
 * receiver-based names, context pairs, the default level, throwables and untyped objects.
 */
package example

import logging.Appender
import logging.LogLevel
import logging.Logger
import logging.Logging
import logging.logger

class Orders

fun main() {
  Logging.init(object : Appender {
    override fun append(level: LogLevel, msg: String, vararg data: Pair<String, Any?>) =
      println("$level $msg ${data.joinToString { "${it.first}=${it.second}" }}")

    override fun append(vararg o: Any) =
      println(o.joinToString { if (it is Array<*>) it.toList().toString() else "$it" })
  })
  val log = Logger.of("orders")
  log.info("placed", "id" to 42)
  Orders().logger().warn("from the receiver's class name")
  Logger.of("user" to "ann", "req" to 7).info("login", "user" to "bob")
  log.log("no level goes out at DEBUG")
  log.error(IllegalStateException("boom"))
  log.failure(null)
  log.error("charge failed", RuntimeException(), "id" to 42)
  log.log(1, "two", 3.0)
}

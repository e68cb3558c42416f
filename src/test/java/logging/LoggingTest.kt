/*
 * Tests the logging front end against a recording appender. Each test empties the shared registry,
 * registers recorders, logs, and compares what was recorded. Recorder writes each typed entry as
 * "LEVEL message [pairs]", so the tests can check pair order exactly. It keeps untyped calls as
 * lists of their arguments.
 */
package logging

import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals

class Recorder : Appender {
  val entries = mutableListOf<String>()
  val objects = mutableListOf<List<Any>>()

  override fun append(level: LogLevel, msg: String, vararg data: Pair<String, Any?>) {
    entries += "$level $msg ${data.toList()}"
  }

  override fun append(vararg o: Any) {
    objects += o.toList()
  }
}

class Orders

class LoggingTest {
  private val a = Recorder()
  private val b = Recorder()

  /**
   * The registry is shared by every test, so without this, recorders from earlier tests would keep
   * receiving entries.
   */
  @BeforeTest
  fun clear() = Logging.appenders.clear()

  @Test
  fun initAddsToEarlierRegistrations() {
    Logging.init(a)
    // Registering b twice makes it receive each entry twice, which is why b expects a size of 2
    // below.
    Logging.init(b, b)
    Logger.of().info("x")
    assertEquals(1, a.entries.size)
    assertEquals(2, b.entries.size)
  }

  @Test
  fun loggerForSourceCopiesAppendersRegisteredSoFar() {
    Logging.init(a)
    val log = Logger.of("orders")
    // The expected results show that the logger keeps only the appenders registered before it was
    // created, and that its name is prepended as a source pair.
    Logging.init(b)
    log.info("placed", "id" to 42)
    assertEquals(listOf("INFO placed [(source, orders), (id, 42)]"), a.entries)
    assertEquals(emptyList(), b.entries)
  }

  @Test
  fun loggerFromReceiver() {
    Logging.init(a)
    Orders().logger().info("x")
    object {}.logger().info("x")
    Orders().logger("billing").info("x")
    val sources = listOf("Orders", "anonymous", "billing")
    assertEquals(sources.map { "INFO x [(source, $it)]" }, a.entries)
  }

  @Test
  fun contextPairsComeFirst() {
    Logging.init(a)
    Logger.of("user" to "ann", "req" to 7).info("login", "user" to "bob")
    // Both user pairs are expected: context pairs come first and nothing is deduplicated.
    assertEquals(listOf("INFO login [(user, ann), (req, 7), (user, bob)]"), a.entries)
  }

  @Test
  fun levels() {
    Logging.init(a)
    val log = Logger.of()
    log.debug("m")
    log.info("m")
    log.warn("m")
    log.error("m")
    log.failure("m")
    log.log("m")
    val levels = listOf("DEBUG", "INFO", "WARNING", "ERROR", "FAILURE", "DEBUG")
    assertEquals(levels.map { "$it m []" }, a.entries)
  }

  @Test
  fun throwables() {
    Logging.init(a)
    val log = Logger.of()
    log.error(IllegalStateException("boom"))
    log.error(RuntimeException())
    log.failure(null)
    log.error("m", RuntimeException("x"), "k" to 1)
    log.failure("m", null, "k" to 1)
    // A null message falls back to "Unknown Error", and the throwable is appended as the last pair
    // even when it is null.
    val expected = listOf(
      "ERROR boom [(throwable, java.lang.IllegalStateException: boom)]",
      "ERROR Unknown Error [(throwable, java.lang.RuntimeException)]",
      "FAILURE Unknown Error [(throwable, null)]",
      "ERROR m [(k, 1), (throwable, java.lang.RuntimeException: x)]",
      "FAILURE m [(k, 1), (throwable, null)]"
    )
    assertEquals(expected, a.entries)
  }

  @Test
  fun untypedObjects() {
    Logging.init(a)
    a.log(1, "two", 3.0)
    Logger.of().obj(1, "two")
    assertEquals(listOf(1, "two", 3.0), a.objects[0])
    // obj is expected to pass its arguments on as a single nested array.
    assertEquals(listOf(1, "two"), (a.objects[1].single() as Array<*>).toList())
  }
}

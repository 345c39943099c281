// Stand-in for the host platform's Logger (com.intellij.openapi.diagnostic), backed by java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

open class Logger(private val name: String) {
  private val delegate: java.util.logging.Logger = java.util.logging.Logger.getLogger(name)

  open val isDebugEnabled: Boolean get() = delegate.isLoggable(Level.FINE)
  open val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)

  /** Call forms of the two flags, as Java-style callers write them. */
  @JvmName("isDebugEnabledCall")
  fun isDebugEnabled(): Boolean = isDebugEnabled

  @JvmName("isTraceEnabledCall")
  fun isTraceEnabled(): Boolean = isTraceEnabled

  open fun trace(message: String?) = delegate.finest(message)
  open fun trace(t: Throwable?) = delegate.log(Level.FINEST, t?.message, t)
  open fun debug(message: String?) = delegate.fine(message)
  open fun debug(t: Throwable?) = delegate.log(Level.FINE, t?.message, t)
  open fun debug(message: String?, t: Throwable?) = delegate.log(Level.FINE, message, t)
  open fun info(message: String?) = delegate.info(message)
  open fun info(message: String?, t: Throwable?) = delegate.log(Level.INFO, message, t)
  open fun info(t: Throwable?) = delegate.log(Level.INFO, t?.message, t)
  open fun warn(message: String?) = delegate.warning(message)
  open fun warn(message: String?, t: Throwable?) = delegate.log(Level.WARNING, message, t)
  open fun warn(t: Throwable?) = delegate.log(Level.WARNING, t?.message, t)
  open fun error(message: String?) = delegate.severe(message)
  open fun error(message: String?, t: Throwable?) = delegate.log(Level.SEVERE, message, t)
  open fun error(t: Throwable?) = delegate.log(Level.SEVERE, t?.message, t)
  open fun error(message: String?, vararg details: String) = delegate.severe(message + details.joinToString(prefix = " ", separator = " "))

  companion object {
    @JvmStatic
    fun getInstance(name: String): Logger = Logger(name)

    @JvmStatic
    fun getInstance(clazz: Class<*>): Logger = Logger(clazz.name)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

inline fun <T : Any> T.thisLogger(): Logger = Logger.getInstance(this::class.java)

inline fun Logger.debug(e: Throwable? = null, lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage(), e)
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

/** The value of a successful result; a failure is logged (cancellation rethrown) and gives null. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { e ->
  if (e is java.util.concurrent.CancellationException) throw e
  logger.error(e)
}.getOrNull()

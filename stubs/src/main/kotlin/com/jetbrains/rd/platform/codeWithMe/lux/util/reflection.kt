// Stand-in for the platform's reflection helper (com.jetbrains.rd.platform.codeWithMe.lux.util): sets a private field.
package com.jetbrains.rd.platform.codeWithMe.lux.util

/** Sets the field [name] declared by this object's class or a superclass to [value]. */
fun Any.setField(name: String, value: Any?) {
  val field = generateSequence<Class<*>>(javaClass) { it.superclass }
    .firstNotNullOfOrNull { cls -> cls.declaredFields.firstOrNull { it.name == name } }
    ?: throw NoSuchFieldException("${javaClass.name}.$name")
  field.isAccessible = true
  field.set(this, value)
}

// Stand-in for the host platform's @RequiresEdt (com.intellij.util.concurrency.annotations): marks EDT-only methods.
package com.intellij.util.concurrency.annotations

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CONSTRUCTOR)
annotation class RequiresEdt

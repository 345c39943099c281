// Stand-in for the host platform's NlsSafe marker (com.intellij.openapi.util): a string that needs no translation.
package com.intellij.openapi.util

@Retention(AnnotationRetention.SOURCE)
annotation class NlsSafe

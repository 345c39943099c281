// Stand-in for the host platform's localisation markers (com.intellij.openapi.util): only the ones this project uses.
package com.intellij.openapi.util

object NlsContexts {
  @Retention(AnnotationRetention.SOURCE)
  annotation class DialogMessage

  @Retention(AnnotationRetention.SOURCE)
  annotation class Label

  @Retention(AnnotationRetention.SOURCE)
  annotation class NotificationTitle


  @Retention(AnnotationRetention.SOURCE)
  annotation class NotificationContent

  @Retention(AnnotationRetention.SOURCE)
  annotation class ConfigurableName

  @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
  @Retention(AnnotationRetention.SOURCE)
  annotation class PopupAdvertisement

  @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
  @Retention(AnnotationRetention.SOURCE)
  annotation class DetailedDescription
}

// Stand-in for the host platform's UserDataHolder (com.intellij.openapi.util): typed user data kept on an object.
package com.intellij.openapi.util

interface UserDataHolder {
  fun <T> getUserData(key: Key<T>): T?
  fun <T> putUserData(key: Key<T>, value: T?)
}

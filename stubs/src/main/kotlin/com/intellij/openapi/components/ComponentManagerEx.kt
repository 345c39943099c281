// Stand-in for the host platform's ComponentManagerEx (com.intellij.openapi.components): only the members this project calls.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T =
    getService(serviceClass) ?: throw IllegalStateException("service ${serviceClass.name} is not available")
}

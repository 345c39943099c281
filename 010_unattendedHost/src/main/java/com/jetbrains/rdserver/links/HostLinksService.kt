package com.jetbrains.rdserver.links

import com.intellij.openapi.application.ApplicationManager

/** The links clients join this host with. */
class HostLinksService {
  @Volatile
  var httpLink: String? = null
    private set

  @Volatile
  var gatewayLink: String? = null
    private set

  fun updateLinks(httpLink: String?, gatewayLink: String?) {
    this.httpLink = httpLink
    this.gatewayLink = gatewayLink
  }

  companion object {
    fun getInstance(): HostLinksService = ApplicationManager.getApplication().getService(HostLinksService::class.java)!!
  }
}

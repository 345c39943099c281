// Stand-in for the host platform's current-session accessor (com.intellij.openapi.client).
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

val Application.currentSession: ClientAppSession get() = ClientSessionsUtil.getCurrentSession(this)

package com.jetbrains.rdserver.jba

import com.intellij.openapi.project.Project
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaLoginMode
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.protocol.endClientSession
import com.jetbrains.rdserver.protocol.startClientSession
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  @Test
  fun `once a client's session starts, the client's account is seen on the host and a login is asked of the client`() = runBlocking {
    val protocol = IProtocol()
    val session = startClientSession(Project("jba"), "guest-jba", protocol)
    val host = BackendJbaInfoModelHost.getInstance(session.appSession)
    val user = JbaUserModel("42", "ann", "ann@example.com", "Ann")
    protocol.jbaInfoModel.jbaAuthData.value = JbaAuthData(user, "token-1")
    assertEquals(JBAData("42", "ann", "ann@example.com", "Ann"), host.userData.value)
    assertEquals("token-1", host.idToken.value)

    val asked = mutableListOf<LoginParams>()
    protocol.jbaInfoModel.performLogin.set { _, params -> asked += params; RdTask.fromResult(LoginResultModel(user, null)) }
    val result = host.performLogin(LoginMode.BROWSER, "google")
    assertEquals(listOf(LoginParams(JbaLoginMode.BROWSER, "google")), asked)
    assertEquals("ann", (result as LoginResult.LoginSuccessful).jbaUser.loginName)
    endClientSession(session)
  }
}

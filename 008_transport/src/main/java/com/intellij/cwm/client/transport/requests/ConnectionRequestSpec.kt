package com.intellij.cwm.client.transport.requests

import com.intellij.cwm.transport.BaseRpcClient
import com.jetbrains.codeWithMe.model.SessionRequest
import java.net.URI

class ConnectionRequestSpec(uri: URI, request: SessionRequest) :
  HttpRequestSpec(uri, "session", BaseRpcClient.json.encodeToString(SessionRequest.serializer(), request))

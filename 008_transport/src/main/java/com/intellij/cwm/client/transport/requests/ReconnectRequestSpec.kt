package com.intellij.cwm.client.transport.requests

import com.intellij.cwm.transport.BaseRpcClient
import com.jetbrains.codeWithMe.model.ReconnectRequest
import java.net.URI

class ReconnectRequestSpec(uri: URI, request: ReconnectRequest) :
  HttpRequestSpec(uri, "reconnect", BaseRpcClient.json.encodeToString(ReconnectRequest.serializer(), request))

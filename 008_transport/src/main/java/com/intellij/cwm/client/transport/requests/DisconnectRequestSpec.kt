package com.intellij.cwm.client.transport.requests

import com.intellij.cwm.transport.BaseRpcClient
import com.jetbrains.codeWithMe.model.DisconnectRequest
import java.net.URI

class DisconnectRequestSpec(uri: URI, request: DisconnectRequest) :
  HttpRequestSpec(uri, "client/disconnect", BaseRpcClient.json.encodeToString(DisconnectRequest.serializer(), request))

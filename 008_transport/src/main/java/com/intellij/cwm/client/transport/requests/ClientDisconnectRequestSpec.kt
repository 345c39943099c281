package com.intellij.cwm.client.transport.requests

import com.intellij.cwm.transport.BaseRpcClient
import com.jetbrains.codeWithMe.model.BasicDisconnectRequest
import java.net.URI

class ClientDisconnectRequestSpec(uri: URI, request: BasicDisconnectRequest) :
  HttpRequestSpec(uri, "disconnect", BaseRpcClient.json.encodeToString(BasicDisconnectRequest.serializer(), request))

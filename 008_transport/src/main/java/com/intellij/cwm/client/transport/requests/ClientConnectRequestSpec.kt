package com.intellij.cwm.client.transport.requests

import com.intellij.cwm.transport.BaseRpcClient
import com.jetbrains.codeWithMe.model.ConnectRequest
import java.net.URI

class ClientConnectRequestSpec(uri: URI, request: ConnectRequest) :
  HttpRequestSpec(uri, "client/connect", BaseRpcClient.json.encodeToString(ConnectRequest.serializer(), request))

package com.intellij.cwm.client.transport.requests

import com.intellij.cwm.transport.BaseRpcClient
import com.jetbrains.codeWithMe.model.BasicConnectRequest
import java.net.URI

class CredentialRequestSpec(uri: URI, request: BasicConnectRequest) :
  HttpRequestSpec(uri, "connect", BaseRpcClient.json.encodeToString(BasicConnectRequest.serializer(), request))

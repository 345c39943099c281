package com.intellij.cwm.client.transport.requests

import com.intellij.cwm.transport.BaseRpcClient
import com.jetbrains.codeWithMe.model.MessageRequest
import java.net.URI

class PayloadRequestSpec(uri: URI, request: MessageRequest) :
  HttpRequestSpec(uri, "message", BaseRpcClient.json.encodeToString(MessageRequest.serializer(), request))

// Stand-in for fleet's RPC client hooks (fleet.rpc.client): interceptors of outgoing calls and their results, declared
// under the extension point fleet.rpc.client.rpcInterceptor.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request
  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}

  companion object {
    val EP_NAME: com.intellij.openapi.extensions.ExtensionPointName<RpcInterceptor> =
      com.intellij.openapi.extensions.ExtensionPointName("fleet.rpc.client.rpcInterceptor")
  }
}

class RpcCausalityTimeout(message: String, cause: Throwable?) : Exception(message, cause)

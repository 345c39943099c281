// Stand-in for fleet's RPC client hooks (fleet.rpc.client): interceptors of outgoing calls and their results, declared
// under the extension point fleet.rpc.client.rpcInterceptor.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request
  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}

class RpcCausalityTimeout(message: String, cause: Throwable?) : Exception(message, cause)

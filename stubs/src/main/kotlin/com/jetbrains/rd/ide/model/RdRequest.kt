// Stand-in for the IDE protocol model's request classes (com.jetbrains.rd.ide.model): plain request values sent to the backend.
package com.jetbrains.rd.ide.model

abstract class RdRequest

open class RdRefreshRequest : RdRequest()

open class RdSaveAllRequest : RdRequest()

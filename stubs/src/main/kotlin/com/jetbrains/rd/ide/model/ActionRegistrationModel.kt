// Stand-in for the IDE protocol model's ActionRegistrationModel (com.jetbrains.rd.ide.model): an action sent to the client.
package com.jetbrains.rd.ide.model

data class ActionRegistrationModel(val id: String, val text: String?, val isGroup: Boolean)

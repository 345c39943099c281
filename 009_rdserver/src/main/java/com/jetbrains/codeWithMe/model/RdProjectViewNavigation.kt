package com.jetbrains.codeWithMe.model

/** Protocol model: the client asks to go to the project view nodes with [nodeIds]. */
data class RdProjectViewNavigation(val nodeIds: List<Int>, val requestFocus: Boolean)

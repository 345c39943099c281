package com.jetbrains.rdserver.unattendedHost.connection

/** Where the unattended host accepts direct connections: (host, port). */
data class DirectConnectionDetails(val address: Pair<String, Int>)

package com.jetbrains.rdserver.clipboard

import java.io.File

/** Address by which the backend reaches a file of the client's file system. */
fun toRemoteFileAddress(clientPath: String): String = "client://" + File(clientPath).toURI().rawPath

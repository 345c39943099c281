package com.jetbrains.codeWithMe.model

import java.util.UUID

/** Fingerprints of the sessions the backend has seen. */
data class FingerprintsData(val fingerprints: List<String>)

/** A log archive handed to the file transmission under [name] and transfer id [uuid]. */
data class LogFileData(val name: String, val uuid: UUID)

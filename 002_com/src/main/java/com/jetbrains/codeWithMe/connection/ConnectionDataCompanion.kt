package com.jetbrains.codeWithMe.connection

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

/** Companion of [ConnectionData]; hands out its generated serializer. */
public class ConnectionDataCompanion private constructor() {

    /** Entry point to the serializer for class [ConnectionData] */
    public fun serializer(): KSerializer<ConnectionData> = ConnectionDataSerializer

    /**
     * The marker parameter is ignored and may be null; it only separates this public constructor's
     * signature from the private no-argument one.
     */
    public constructor(marker: DefaultConstructorMarker?) : this()
}

package com.jetbrains.codeWithMe.connection

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

/** Companion of [ConnectionMessage]; hands out its generated serializer. */
public class ConnectionMessageCompanion private constructor() {

    /** Entry point to the serializer for class [ConnectionMessage] */
    public fun serializer(): KSerializer<ConnectionMessage> = ConnectionMessageSerializer

    /**
     * The marker is never read; its nullable type lets callers pass null, and the parameter only
     * gives this public constructor a signature distinct from the private one.
     */
    public constructor(marker: DefaultConstructorMarker?) : this()
}

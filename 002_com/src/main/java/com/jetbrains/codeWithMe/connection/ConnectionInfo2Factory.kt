package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * The form [ConnectionInfo2Serializer] builds a value in: the mask of elements seen, the 17 elements, a marker.
 * Elements not seen take the class's defaults; required ones must be present.
 */
internal fun ConnectionInfo2(
  seen: Int, name: String?, id: String?, kind: ConnectionKind?, label: String?, url: String?,
  localEndpoint: Guard?, remoteEndpoint: Guard?, encrypted: Boolean, endpoints: List<Guard>?, fallbackEndpoint: Guard?,
  options: ConnectionOptions?, capabilities: Set<Capability>?, enabled: Boolean?, token: String?,
  properties: Map<String, String>?, description: String?, persistent: Boolean?, @Suppress("UNUSED_PARAMETER") marker: Any?,
): ConnectionInfo2 {
  val required = 0x1 or 0x2 or 0x4 or 0x20 or 0x40
  if (seen and required != required) {
    throw kotlinx.serialization.MissingFieldException(listOf("name", "id", "kind", "localEndpoint", "remoteEndpoint")
      .filterIndexed { i, _ -> seen and intArrayOf(0x1, 0x2, 0x4, 0x20, 0x40)[i] == 0 }, "ConnectionInfo2")
  }
  return ConnectionInfo2(name!!, id!!, kind!!, label, url, localEndpoint!!, remoteEndpoint!!, encrypted, endpoints,
                         fallbackEndpoint, options, capabilities, enabled, token, properties, description, persistent)
}

/** Writes the elements of [self] as the plug-in's generated serializer does, skipping defaults. */
internal fun ConnectionInfo2.Companion.writeSelf(self: ConnectionInfo2, output: CompositeEncoder, descriptor: SerialDescriptor) {
  val children = ConnectionInfo2Serializer.childSerializers()
  val values = listOf<Any?>(self.name, self.id, self.kind, self.label, self.url, self.localEndpoint, self.remoteEndpoint,
                            self.encrypted, self.endpoints, self.fallbackEndpoint, self.options, self.capabilities,
                            self.enabled, self.token, self.properties, self.description, self.persistent)
  val defaults = mapOf(3 to null, 4 to null, 7 to false, 8 to null, 9 to null, 10 to null, 11 to null, 12 to null,
                       13 to null, 14 to null, 15 to null, 16 to null)
  values.forEachIndexed { index, value ->
    if (index in defaults && defaults[index] == value && !output.shouldEncodeElementDefault(descriptor, index)) return@forEachIndexed
    @Suppress("UNCHECKED_CAST")
    output.encodeSerializableElement(descriptor, index, children[index] as kotlinx.serialization.KSerializer<Any?>, value)
  }
}

package com.jetbrains.rdserver.unattendedHost.survey

private const val GLIBC_THRESHOLD_VERSION: Double = 2.28

private val NOTIFICATION_ID = decodeNotificationId()

// Decodes the notification id with a rotating seven-value XOR key; the first character is always decoded.
private fun decodeNotificationId(): String {
    val cs = "".toCharArray()
    var i = 0
    do {
        val key = when (i % 7) {
            0 -> 26
            1 -> 33
            2 -> 4
            3 -> 51
            4 -> 110
            5 -> 39
            else -> 16
        }
        cs[i] = (cs[i].code xor (2 xor key)).toChar()
        i++
    } while (i < cs.size)
    return String(cs).intern()
}

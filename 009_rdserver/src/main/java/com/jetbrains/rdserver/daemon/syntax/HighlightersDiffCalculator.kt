/*
 * Compares two streams of highlighters and collects the ones that changed. `calculateDiff` walks
 * an old and a new iterator in step, like a merge, and returns the unmatched or differing items
 * from each side. `toList` drains one iterator and always disposes it. A user-data property stores
 * the attribute keys on each highlighter. A lazily filled string table builds the assertion
 * message from packed character data.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

/**
 * Indexed by the low byte of an encoded string's first char. The entry is subtracted from both
 * decoding keys; any index past the end uses 8.
 */
private val shiftTable = intArrayOf(
    23, 0, 58, 236, 217, 94, 237, 19, 28, 99, 47, 105, 82, 48, 165, 162, 66, 209, 56, 134, 242, 193, 81, 221, 164, 46, 204,
    218, 194, 43, 2, 116, 160, 80, 254, 255, 227, 88, 223, 250, 248, 112, 86, 22, 20, 62, 118, 90, 216, 211, 123, 149,
    42, 102, 239, 153, 132, 120, 135, 154, 167, 121, 115, 45, 98, 198, 59, 93, 173, 144, 108, 14, 201, 18, 32, 220, 83, 177,
    78, 91, 10, 146, 130, 188, 7, 231, 133, 67, 34, 230, 63, 157, 131, 109, 27, 70, 226, 50, 79, 145, 111, 60,
    129, 4, 155, 199, 152, 126, 6, 148, 186, 219, 103, 180, 38, 197, 5, 249, 114, 215, 9, 24, 234, 87, 26, 84,
    176, 178, 57, 85, 53, 169, 191, 207, 142, 208, 187, 147, 113, 76, 183, 200, 222, 138, 95, 119, 96, 29, 174, 39,
    11, 243, 229, 37, 179, 13, 214, 140, 89, 228, 117, 240, 202, 158, 65, 35, 104, 184, 168, 106, 71, 12, 224, 73,
    252, 3, 151, 246, 171, 17, 68, 136, 159, 175, 245, 238, 235, 150, 74, 156, 36, 124, 185, 97, 241, 54, 253, 181,
    225, 195, 127, 33, 107, 141, 44, 21, 15, 213, 203, 61, 51, 41, 206, 192, 172, 64, 92, 137, 161, 25, 110, 247,
    16, 1, 49, 210, 233, 212, 166, 52, 232, 69, 205, 75, 170, 189, 163, 30, 31, 125, 55, 77, 143, 128, 244, 139,
    122, 72, 251, 40, 196, 190, 101, 100, 182)

/**
 * For each part, cuts the source into chunks: the first has the given length, and each later one
 * is preceded by a char holding its length. Each char is xored with partKey xor keys[i % 7], and
 * results are stored in order.
 */
private fun readEncodedStrings(): Array<String?> {
    val keys = intArrayOf(23, 19, 117, 106, 28, 50, 17)
    val result = arrayOfNulls<String>(7)
    var count = 0
    // Each packed part: its data, the length of its first chunk and its xor key; later chunks are length-prefixed
    val parts = listOf(Triple("", 3, 26), Triple("", 18, 80))
    for ((source, firstLength, partKey) in parts) {
        var length = firstLength
        var idx = 0
        while (true) {
            val chunk = source.substring(idx, idx + length).toCharArray()
            for (i in chunk.indices) chunk[i] = (chunk[i].code xor (partKey xor keys[i % 7])).toChar()
            result[count++] = String(chunk).intern()
            idx += length
            if (idx >= source.length) break
            length = source[idx].code
            idx++
        }
    }
    return result
}

private val encodedStrings = readEncodedStrings()
/**
 * Each decoded string is cached here on first request, so the decoding runs once per index.
 */
private val decodedStrings = arrayOfNulls<String>(7)

private fun decodeString(number: Int, key: Int, mask: Int): String {
    // Only the low 16 bits of the combined value select the table slot.
    val index = (number xor mask xor 0xffffc4df.toInt()) and 0xFFFF
    if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val forcedBreak = (chars[0].code and 0xff).let { if (it < shiftTable.size) shiftTable[it] else 8 }
        var key1 = (key xor mask) and 0xff
        // The subtraction wraps modulo 256; for example, key1 10 minus 23 gives -13, then 243.
        key1 -= forcedBreak; if (key1 < 0) key1 += 256
        var key2 = ((key xor mask) and 0xffff) ushr 8
        key2 -= forcedBreak; if (key2 < 0) key2 += 256

        // Even positions use key1 and odd positions use key2. After each char, its key is rotated
        // left by 5 within a byte and xored with the decoded char.
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor key1).toChar()
                key1 = ((key1 shl 5) or (key1 ushr 3)) xor chars[i].code; key1 = key1 and 0xff
            }
            else {
                chars[i] = (chars[i].code xor key2).toChar()
                key2 = ((key2 shl 5) or (key2 ushr 3)) xor chars[i].code; key2 = key2 and 0xff
            }
        }
        decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
}

/**
 * Delegated to the highlighter's user data, so the keys live on the highlighter object itself.
 */
var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>?
        by userData ()

/**
 * Assumes both iterators yield highlighters in ascending start order. Identical pairs are dropped;
 * everything else lands on its side's list.
 */
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val oldOnes = ArrayList<TOld>()
    val newOnes = ArrayList<TNew>()
    while (!old.atEnd() || !iterator.atEnd()) {
        while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
            oldOnes.add(old.current)
            old.advance()
        }
        // For example, with old [0,5) and new [2,4), old is taken first because 0 < 2. Then old is
        // exhausted, so new is taken here.
        while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
            newOnes.add(iterator.current)
            iterator.advance()
        }
        // Once either side is exhausted, looping back lets the inner loops drain the other side.
        if (old.atEnd() || iterator.atEnd()) continue
        // A pair matches only with equal ranges and equal keys, where Arrays.equals counts two
        // null arrays as equal. Both iterators advance even when the pair differs.
        if (!(old.start == iterator.start && old.end == iterator.end &&
            Arrays.equals(old.textAttributesKeys, iterator.textAttributesKeys))) {
            oldOnes.add(old.current)
            newOnes.add(iterator.current)
        }
        iterator.advance()
        old.advance()
    }
    // The message lambda runs only if the assertion fails.
    assert(old.atEnd() && iterator.atEnd()) { decodeString(-1413065670 - 1675, -1413065670 - 19955, 131629275777394L.toInt()) }
    return Pair(oldOnes, newOnes)
}

/**
 * Consumes the iterator. The finally block disposes it even if current or advance throws.
 */
fun <T> THighlighterIterator<T>.toList(): List<T> = mutableListOf<T>().also { list ->
    try {
        while (!this.atEnd()) {
            list.add(this.current)
            this.advance()
        }
    }
    finally {
        this.dispose()
    }
}

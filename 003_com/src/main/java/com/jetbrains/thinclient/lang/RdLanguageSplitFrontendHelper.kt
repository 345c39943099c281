/*
 * Merges the module and extension data reported by the backend with the same data gathered locally
 * for the frontend into one report. collectAllModulesInfo fetches the backend data over RPC and
 * collects the frontend data through an FE-typed helper. It then classifies each module by which
 * side reports it and filters missing mandatory extensions by where they run. Its error message
 * text comes from decodeString, which reads the segments that init unpacked into encodedStrings,
 * so init must finish before any decode.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {

  // Per-string key offsets, selected by the first character of an encoded string
  private val SUBSTITUTION_TABLE = intArrayOf(
    148, 50, 181, 41, 35, 234, 244, 9, 31, 24, 69, 97, 10, 191, 95, 57,
    63, 147, 43, 120, 255, 39, 59, 202, 37, 27, 218, 88, 127, 149, 179, 114,
    62, 91, 86, 68, 14, 101, 164, 72, 80, 233, 44, 220, 84, 243, 102, 241,
    206, 12, 207, 85, 214, 226, 15, 66, 89, 45, 146, 99, 122, 225, 199, 48,
    49, 73, 163, 211, 124, 136, 67, 4, 197, 246, 6, 189, 236, 22, 230, 210,
    3, 190, 25, 152, 145, 110, 52, 38, 81, 33, 254, 46, 5, 171, 168, 250,
    2, 186, 251, 7, 107, 196, 90, 11, 134, 217, 201, 75, 228, 213, 158, 194,
    56, 55, 253, 113, 28, 169, 232, 58, 103, 93, 165, 138, 224, 132, 40, 170,
    192, 36, 247, 141, 137, 242, 79, 160, 29, 70, 139, 112, 116, 187, 219, 151,
    0, 64, 154, 227, 98, 131, 156, 23, 188, 94, 177, 13, 155, 77, 105, 96,
    108, 82, 78, 252, 238, 123, 183, 18, 185, 221, 166, 129, 53, 153, 173, 30,
    143, 111, 87, 239, 150, 193, 74, 215, 180, 245, 216, 34, 249, 198, 248, 231,
    212, 8, 235, 20, 208, 142, 76, 205, 140, 135, 42, 200, 159, 222, 47, 71,
    229, 65, 182, 61, 60, 125, 167, 175, 104, 126, 209, 26, 237, 223, 19, 16,
    54, 51, 117, 118, 178, 176, 83, 1, 128, 133, 174, 240, 121, 157, 21, 204,
    100, 184, 115, 119, 172, 161, 162, 106, 109, 195, 203, 130, 92, 17, 32, 144
  )

  /**
   * Filled once by init and indexed by the same slot as decodedStrings.
   */
  private val encodedStrings: Array<String?>
  /**
   * Acts as a lazy cache, so decodeString decodes a slot only while its entry here is still null.
   */
  private val decodedStrings: Array<String?>

  init {
    // Unpacks length-prefixed segments, each XOR-masked with a repeating 7-byte pattern
    val strings = arrayOfNulls<String>(3)
    var count = 0
    val packed = ""
    val packedLength = packed.length
    var segmentLength = 8
    // Starting at -1 makes the increment at the top of the first pass land on 0. On later passes
    // the same increment steps past the length character read at the end of the previous pass.
    var offset = -1
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + segmentLength).toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 107
          1 -> 80
          2 -> 125
          3 -> 57
          4 -> 62
          5 -> 11
          else -> 29
        }
        // Each position uses a fixed value, so applying the same XOR again restores the original
        // character.
        chars[index] = (chars[index].code xor (59 xor mask)).toChar()
        index++
      } while (index < chars.size)
      strings[count++] = String(chars).intern()
      offset += segmentLength
      if (offset >= packedLength) {
        break
      }
      // The next segment's length is the code of the character at the current offset. The loop
      // ends once the offset reaches the packed length.
      segmentLength = packed[offset].code
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(3)
  }

  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val stringKey = 116954346826904L

    // check in backend
    val testRpc = RdLanguageSplitRpc.getInstance()
    // getModulesInfo suspends, so this function has to run inside a coroutine.
    val backendInfo : RdLanguageSplitHelper.Companion.ModulesInfo = testRpc.getModulesInfo(backendPluginId)

    // check in frontend
    val rdHelper = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE)
    val frontendInfo : RdLanguageSplitHelper.Companion.ModulesInfo = rdHelper.collectModulesInfo(frontendPluginDescriptor)

    val toReturnModuleInfos = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
    // When two modules share a name, associateBy keeps the last one.
    val beModuleInfos = backendInfo.modules.associateBy { it.moduleName }
    val feModuleInfos = frontendInfo.modules.associateBy { it.moduleName }
    // The set union handles each name once, with backend names first in insertion order.
    val allModuleNames = (beModuleInfos.keys + feModuleInfos.keys)

    allModuleNames.forEach { moduleName ->
      val moduleType = when {
        beModuleInfos[moduleName] != null -> {
          when {
            feModuleInfos[moduleName] != null -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
            else -> RdLanguageSplitHelper.Companion.ModuleType.BE
          }
        }
        feModuleInfos[moduleName] != null -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> throw  IllegalStateException(decodeString(-1907592780 - 18700, -1907592780 - 6978, stringKey.toInt()) + moduleName
          + decodeString(-1907592780 - 18699, 1907592780 + 10900, stringKey.toInt()))
      }
      // For a COMMON module, the backend entry supplies the extensions.
      val moduleInfo = beModuleInfos[moduleName] ?: feModuleInfos[moduleName]
      val extensions = moduleInfo!!.extensions.map {
        RdLanguageSplitHelper.Companion.ExtensionInfo(it.epName,
          it.whereItRuns,
          moduleType in it.whereItRuns.allowedTypes,
          it.severity,
          it.implementationList)
      }
      toReturnModuleInfos.add(RdLanguageSplitHelper.Companion.ModuleInfo(moduleName, moduleType, extensions))
    }
    val extensionInfos = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val beExtensionInfos = backendInfo.missingMandatoryExtensions.associateBy { it.epName }
    val feMissingExtensions = frontendInfo.missingMandatoryExtensions.associateBy { it.epName }
    val applicableMissingExtensions = beExtensionInfos.keys + feMissingExtensions.keys
    // An extension point that runs in COMMON is reported only when both sides list it as missing.
    // Any other extension point is reported when either side lists it, using the backend entry if
    // one exists.
    applicableMissingExtensions.forEach {
      val epInfo = beExtensionInfos[it] ?: feMissingExtensions[it]!!

      when (epInfo.whereItRuns) {
        RdLanguageSplitHelper.Companion.WhereItRuns.COMMON ->
          if (beExtensionInfos[it] != null && feMissingExtensions[it] != null) {
            extensionInfos.add(epInfo)
          }
        else ->
          extensionInfos.add(epInfo)
      }
    }
    return RdLanguageSplitHelper.Companion.ModulesInfo(toReturnModuleInfos, extensionInfos)
  }

  // Decodes a string constant on first use and caches the result
  private fun decodeString(index: Int, key: Int, seed: Int): String {
    // The 16-bit result must fall inside the three-slot arrays, or the array access throws.
    val slot = (index xor seed xor 0x430) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // For example, a low byte of 10 and a shift of 30 give -20, which wraps to 236, so the key
      // stays in 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // Rotates the key right by three bits within a byte, so 1 becomes 32, then XORs it with
          // the character just decoded. Each output therefore depends on every earlier character
          // of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Later calls for this slot return the cached string without decoding it again.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}

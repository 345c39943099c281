/*
 * Turns the caches of a suspending action update session into models for a remote client:
 * presentations, group children, and inline actions per action id. It fills in presentations for
 * cached groups that have none yet, then, if a target group is given, logs errors when the result
 * lacks it. Ids come from a provider, a merge id, or a per-session holder, in that order. String
 * literals are kept in masked tables and decoded on demand through decryptString, which caches
 * each result.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Masks applied to every character while unpacking the packed string tables
private val STRING_MASKS = intArrayOf(31, 60, 55, 50, 60, 90, 80)

// Substitution table selecting the initial key of an encrypted string by its first character
private val STRING_KEYS = intArrayOf(
  64, 4, 215, 53, 247, 39, 244, 32, 207, 174, 85, 190, 83, 118, 95, 59,
  22, 71, 121, 237, 92, 162, 146, 228, 225, 142, 178, 164, 153, 222, 79, 84,
  69, 36, 156, 19, 223, 70, 182, 8, 181, 109, 14, 124, 106, 51, 87, 98,
  206, 26, 145, 37, 43, 175, 243, 103, 253, 78, 166, 112, 62, 248, 160, 133,
  226, 143, 196, 82, 105, 77, 27, 45, 117, 25, 93, 170, 176, 38, 149, 86,
  34, 122, 90, 165, 134, 1, 147, 194, 60, 221, 187, 24, 131, 158, 30, 198,
  191, 5, 169, 200, 233, 125, 68, 119, 29, 111, 0, 189, 57, 116, 239, 224,
  132, 101, 114, 204, 168, 7, 227, 148, 58, 28, 242, 48, 65, 151, 186, 66,
  81, 150, 216, 129, 23, 9, 214, 40, 255, 120, 21, 152, 73, 47, 234, 229,
  33, 203, 179, 3, 251, 201, 136, 67, 115, 55, 140, 96, 230, 199, 208, 97,
  128, 202, 205, 12, 171, 197, 72, 236, 56, 80, 177, 99, 17, 184, 157, 235,
  74, 130, 15, 113, 63, 241, 183, 41, 139, 192, 108, 75, 10, 20, 102, 35,
  104, 193, 212, 154, 50, 155, 44, 180, 144, 89, 220, 249, 126, 54, 163, 135,
  245, 213, 211, 137, 127, 49, 219, 231, 31, 138, 218, 252, 107, 91, 217, 209,
  173, 88, 42, 6, 188, 161, 76, 254, 18, 238, 159, 195, 167, 250, 16, 61,
  52, 210, 46, 185, 240, 232, 110, 246, 11, 172, 13, 100, 2, 94, 123, 141,
)

// Strings of this file are kept encrypted and decoded on first use
private val encryptedStrings: Array<String?> = arrayOfNulls<String>(17).also { table ->
  val count = unpackStrings("", 'W'.code, 30, table, 0)
  unpackStrings("", 0x1a, 47, table, count)
}

/**
 * Holds decoded strings by slot, so each slot is decoded at most once and later calls return the
 * same interned instance.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

/**
 * Internal logger that takes BackendAsyncActionHost as its category.
 */
internal val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

/**
 * The key's name is produced by decryptString like the other literals here.
 */
internal val CompositeIdWrapperGroupKey = Key.create<List<@JvmWildcard AnAction>>(
  decryptString(-242348430 - -1364, -242348430 - -2488, 72464445883780L.toInt()))

/**
 * Visits every cached entry once, then runs one concurrent pass for missing group presentations.
 * Returns the presentations, the groups with their children, and the inline-action groups, in that
 * order.
 */
suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Supplies ids for actions that neither the provider nor a merge id can name.
  val holder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  // Ids that already have a presentation, so the concurrent pass below computes only the rest.
  val ready = HashSet<String>()
  // Maps group ids to their actions, for the concurrent pass and the target-group check.
  val lookup = HashMap<String, AnAction>()
  val presentations = mutableListOf<ActionIdAndPresentationModel>()
  // Groups will be filled during caches visiting
  val groups = mutableListOf<GroupIdAndChildrenModel>()
  // Inline actions of presented actions, filled during caches visiting
  val precalculated = mutableListOf<GroupIdAndChildrenModel>()


  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    when {
      // Separators, empty actions and wrapper groups never produce a model.
      action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup -> {
        return@visitCaches
      }
    }

    val actionRemoteBehaviorSpecification = action as? ActionRemoteBehaviorSpecification
    val behavior = actionRemoteBehaviorSpecification?.behavior
    // Actions that do not implement the specification have a null behavior and are kept.
    if (behavior == ActionRemoteBehavior.FrontendOnly) {
      // shouldn't be used on the backend at all
      return@visitCaches
    }

    // The first non-null source wins: provider id, then merge id, then an id from the holder.
    val id = BackendActionIdProvider.getId(action, session)
             ?: (action as? ActionWithMergeId)?.mergeId
             ?: holder.getOrCreateId(action)
    // One decoded key marks presentation entries and the other marks children entries. Entries
    // with any other key are ignored.
    when (key) {
      decryptString(-461104260 - 16289, 461104260 + 13190, 8074077375901L.toInt()) -> {
        presentations += ActionIdAndPresentationModel(id, (value as Presentation).toModel(action))
        ready += id
        (value.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>?)?.let { inlineActions ->
          val children = inlineActions.mapNotNull {
            converter.createModel(it, options)
          }
          // Inline actions are stored as a group under the owning action's id. Children for which
          // createModel returns null are dropped.
          precalculated.add(GroupIdAndChildrenModel(id, children))
        }
      }
      decryptString(-461104260 - 16288, 461104260 + 16013, 8074077375901L.toInt()) -> {
        // Children are filtered by the same FrontendOnly rule as top-level actions.
        val children = (value as List<AnAction>).mapNotNull { child ->
          val childRemoteBehaviorSpecification = child as? ActionRemoteBehaviorSpecification
          val childBehavior = childRemoteBehaviorSpecification?.behavior
          if (childBehavior == ActionRemoteBehavior.FrontendOnly) {
            // shouldn't be used on the backend at all
            return@mapNotNull null
          }
          converter.createModel(child, options)
        }
        groups += GroupIdAndChildrenModel(id, children)
        // Only groups are recorded here, because the lookup is read only for ids taken from the
        // groups list.
        lookup[id] = action
      }
    }
  }

  // Groups without a cached presentation get it computed now
  coroutineScope {
    // For example, with groups A and B and only A ready, only B's presentation is computed. The
    // non-null assertion holds because each group was added together with its lookup entry.
    // Results are appended after the cached presentations.
    groups.filter { it.id !in ready }.map { notReady ->
      async {
        val action = lookup[notReady.id]!!
        val presentation = updateSession.presentationEx(action)
        ActionIdAndPresentationModel(notReady.id, presentation.toModel(action))
      }
    }.awaitAll().toCollection(presentations)
  }

  targetGroup?.let {
    // The check only logs and leaves the returned lists unchanged.
    checkResultForTargetGroup(it, session, presentations, groups, lookup)
  }

  return Triple(presentations, groups, precalculated)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  // With nothing collected at all, the error names the target group's class and id.
  if (presentations.isEmpty() && children.isEmpty()) {
    // Nothing at all was collected for the target group
    val group = targetGroup as? CompositeIdWrapperGroup
    // A wrapper's own id is preferred over the provider's id.
    val id = group?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decryptString(431744580 + 13886, -431744580 - 21908, 102521301125836L.toInt()) +
              targetGroup.javaClass.name +
              decryptString(431744580 + 13889, -431744580 - 33295, 102521301125836L.toInt()) +
              id)
  }
  else {
    val group = targetGroup as? CompositeIdWrapperGroup
    // A wrapper is checked through its member actions; any other target is checked as itself.
    val groups: Sequence<AnAction> = (group?.actions ?: listOf(targetGroup)).asSequence()

    val childrenToCheck = groups.filterIsInstance<ActionGroup>()
    val missingGroups = childrenToCheck.mapNotNull {
      val groupId = BackendActionIdProvider.getId(it, session)
      // A group with no lookup entry produced no children entry in the cache visit.
      if (childrenMap[groupId] == null) {
        groupId
      }
      else {
        null
      }
    }

    val joinToString = missingGroups.joinToString(
      separator = decryptString(431744580 + 13891, -431744580 - 9471, 102521301125836L.toInt()))

    // An empty joined string means no group is missing, so nothing is logged.
    if (joinToString.isNotEmpty()) {
      LOG.error(decryptString(431744580 + 13890, 431744580 + 13734, 102521301125836L.toInt()) + joinToString)
    }
  }
}

// Splits a packed blob into length-prefixed chunks and unmasks each of them
private fun unpackStrings(blob: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
  // The first chunk's length is passed in. Each later chunk is preceded by one char whose code is
  // its length. Every char is xored with key xor STRING_MASKS[index % 7], so index 8 uses mask 60.
  // Returns the next free slot, which lets a second call continue the table.
  var count = start
  var chunkLength = firstLength
  var offset = 0
  while (true) {
    val chars = blob.substring(offset, offset + chunkLength).toCharArray()
    for (index in chars.indices) {
      chars[index] = (chars[index].code xor (key xor STRING_MASKS[index % 7])).toChar()
    }
    into[count++] = String(chars).intern()
    offset += chunkLength
    // Stops once the offset reaches or passes the end, so no length prefix is read beyond it.
    if (offset >= blob.length) {
      return count
    }
    chunkLength = blob[offset].code
    offset++
  }
}

private fun decryptString(selector: Int, keyBits: Int, seed: Int): String {
  // The slot is the low 16 bits of selector xor seed xor 0x564d.
  val slot = (selector xor seed xor 0x564d) and 0xffff
  decryptedStrings[slot]?.let { return it }
  // The first char selects a shift from STRING_KEYS, which both starting keys subtract.
  val chars = encryptedStrings[slot]!!.toCharArray()
  val shift = STRING_KEYS[chars[0].code and 0xff]
  val mixed = keyBits xor seed
  // Starting keys are the low and second bytes of keyBits xor seed, minus the shift, wrapped into
  // 0 to 255. For example, a byte of 10 with shift 20 gives -10 + 256 = 246.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  for (index in chars.indices) {
    // Even and odd positions use separate running keys.
    if (index % 2 == 0) {
      chars[index] = (chars[index].code xor evenKey).toChar()
      // Rotates the 8-bit key right by 3 and mixes in the just-decoded char, so each char's key
      // depends on all earlier chars at the same parity.
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
    }
    else {
      chars[index] = (chars[index].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
    }
  }
  return String(chars).intern().also { decryptedStrings[slot] = it }
}

/*
 * Serves quick documentation for one editor position by talking to a host over a protocol session
 * that is started lazily and shared by all requests on this target. The target acts as its own
 * pointer, so its cached session and info survive dereferencing. Documentation HTML and location
 * details come from the session's initial element info, or from info fetched for a link. Resolving
 * a link builds a new target that reuses this target's session and lifetime instead of starting
 * another session.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  /**
   * Runs the lazy session request off the caller's thread.
   */
  private val scope = CoroutineScope(Dispatchers.IO)

  /**
   * Read at most once, and only when no initial lifetime was given.
   */
  private val newLifetime by lazy { provider.nextLifetime }

  /**
   * Returning the same instance keeps the deferred session and cached info alive across pointer
   * round trips.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> = this
  override fun dereference(): ThinClientDocumentationTarget = this

  /**
   * Stays null until this target's own session request completes, so presentation shows no
   * location before then.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  /**
   * LAZY start means no request is sent until the first await, and later awaits reuse the same
   * result instead of sending a second request.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> =
    scope.async(start = CoroutineStart.LAZY) {
      val request = SessionRequest(editorId, offset)
      val quickDoc = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
      // The session is bound to the target's lifetime, and its initial info is cached for the
      // presentation getters.
      return@async quickDoc.startQuickDocSession.startSuspending(lifetime, request).also { session ->
        computedQuickDocInfo = session?.initialInfo
      }
    }

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A dead lifetime yields null without starting or awaiting a session request.
    if (lifetime.isNotAlive) return null
    // A session passed in by link resolution takes precedence, so the lazy request never runs for
    // such targets.
    return initialSession ?: quickDocSessionAsync.await()
  }

  /**
   * Info fetched for a link wins over the session's initial info.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? =
    initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override val backgroundColor: Color? get() = null
      override val icon: Icon? get() = null

      override val presentableText: String
        get() = PlatformFrontendSplitBundle.message(presentableTextKey)

      override val presentableTextAttributes: TextAttributes? get() = null
      override val containerText: String? get() = null
      override val containerTextAttributes: TextAttributes? get() = null
      override val locationText: String?
        get() = (initialElementInfo ?: computedQuickDocInfo)?.locationText

      override val locationIcon: Icon?
        get() = (initialElementInfo ?: computedQuickDocInfo).let { it ?: return null }.let { it.locationIcon ?: return null }
          .let { it.fromModel() }
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      // Any missing step (no info, no HTML, highlighting failure) makes the whole result null.
      tryGetOrCreateQuickDocElementInfo().let { it ?: return@asyncDocumentation null }.let {
        it.descriptionHtml
          ?: return@asyncDocumentation null
      }.let {
        RichTextHtmlUtils.highlightAttributedParts(it) ?: return@asyncDocumentation null
      }.let {
        DocumentationResult.documentation(it)
      }
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    // The link lookup runs in the current session, under the same lifetime.
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    // The new target is given the session and fetched info, so it skips starting a session of its
    // own.
    val target = ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, info)
    return LinkResolveResult.resolvedTarget(target)
  }

  companion object {
    /**
     * Bundle key used for the presentable text.
     */
    private val presentableTextKey = decode("", 60, intArrayOf(20, 80, 116, 54, 22, 19, 89))

    // XORs each char with the seed and a key picked by the char's position
    private fun decode(encoded: String, seed: Int, keys: IntArray): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (seed xor keys[i % keys.size])).toChar()
      }
      return String(chars).intern()
    }
  }
}

/*
 * Bridges SSH agent requests that arrive over the client session's protocol model to an SSH agent
 * on this machine, with user consent. When an app session starts, handlers for identity listing
 * and signing are registered on a background scheduler, and the model's enabled flag follows the
 * forwarding settings through a message-bus subscription tied to the session lifetime. Each
 * request goes through configureConnectionWithUserNotification, which reuses cached parameters
 * while they are still valid and otherwise shows a modal dialog on the UI thread. The connection
 * then comes from the platform's agent connector or from an isolated connector holding one key
 * file. Failures become notifications and empty or failure results rather than exceptions.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.L.w
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope is only handed to the auth dialogs this class shows; apart from the lazy
 * isolated connector, no state is kept between requests.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

  companion object {
    // Per-position masks used when unpacking the packed string table
    private val CHUNK_MASKS = intArrayOf(16, 109, 52, 59, 115, 85, 121)

    // Key offsets selected by the first character of an encoded string
    private val KEY_SHIFTS = intArrayOf(
      33, 123, 240, 48, 93, 230, 52, 42, 157, 223, 208, 201, 89, 227, 161, 131,
      76, 252, 129, 139, 109, 84, 119, 222, 232, 187, 177, 190, 204, 153, 102, 254,
      197, 249, 75, 118, 105, 138, 46, 90, 45, 37, 195, 59, 248, 245, 64, 53,
      176, 35, 159, 194, 56, 211, 31, 91, 99, 188, 85, 116, 0, 166, 51, 79,
      150, 181, 101, 189, 62, 169, 133, 38, 11, 149, 70, 87, 12, 209, 154, 142,
      192, 15, 196, 224, 148, 158, 144, 121, 88, 68, 30, 184, 36, 114, 145, 5,
      220, 128, 74, 67, 21, 193, 206, 94, 203, 185, 111, 81, 243, 57, 141, 147,
      160, 107, 69, 202, 43, 120, 213, 242, 63, 180, 198, 155, 50, 1, 124, 66,
      253, 20, 126, 225, 115, 58, 146, 9, 238, 228, 19, 132, 247, 251, 237, 156,
      151, 219, 170, 221, 32, 112, 125, 29, 60, 72, 108, 134, 2, 168, 175, 235,
      103, 113, 49, 167, 26, 231, 255, 233, 22, 234, 78, 17, 41, 47, 54, 13,
      241, 3, 162, 210, 236, 39, 61, 40, 186, 199, 191, 200, 183, 239, 163, 100,
      164, 216, 214, 8, 172, 244, 212, 122, 77, 80, 4, 215, 104, 14, 73, 174,
      6, 250, 143, 106, 207, 182, 18, 205, 127, 117, 130, 152, 218, 179, 135, 173,
      65, 95, 28, 86, 25, 27, 171, 137, 23, 140, 16, 136, 229, 178, 44, 98,
      10, 24, 71, 34, 7, 92, 110, 55, 96, 226, 246, 217, 82, 83, 165, 97
    )

    /**
     * Two unpacking passes fill the 43 slots; the second pass starts at the count returned by the
     * first, so its entries follow on directly.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(43).also { strings ->
      val count = unpackStrings("", 72, strings, 0)
      unpackStrings("", 32, strings, count)
    }
    /**
     * Decode cache, index for index with encryptedStrings: a slot is decoded once, and later
     * lookups return the stored interned result.
     */
    private val decryptedStrings = arrayOfNulls<String>(43)

    private val notificationGroupId = decryptString(-1187543883, -1187531106, 59733217612200L.toInt())
    private val unknownError = decryptString(-1187543882, -1187521498, 59733217612200L.toInt())
    private val logger = logger<SshAgentProxyEndPoint>()

    // Each packed entry is prefixed by its length char, except the first one which is 14 chars long
    private fun unpackStrings(packed: String, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      var length = 14
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (mask xor CHUNK_MASKS[index % 7])).toChar()
          index++
        }
        while (index < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // The end check comes before reading the next length char, so no read goes past the end of
        // packed.
        if (position >= packed.length) return count
        length = packed[position].code
        position++
      }
    }

    private fun decryptString(slotId: Int, charKey: Int, key: Int): String {
      // The slot is the low 16 bits of slotId xor key xor 0x1534; it must fall below 43, or the
      // array lookups throw.
      val slot = (slotId xor key xor 0x1534) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the entry's first char picks one of the 256 KEY_SHIFTS values.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixedKey = charKey xor key
      // The low byte of mixedKey minus the shift keys the even positions; a negative result wraps
      // into 0..255, e.g. 10 - 33 = -23 becomes 233.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // Bits 8 to 15 of mixedKey, minus the same shift and wrapped the same way, key the odd
      // positions.
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // After each char, its parity's key is rotated right by 3 within a byte and XORed with
          // the decoded char. Each key therefore depends on every earlier char of that parity, so
          // decoding has to run in order from index 0.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  /**
   * The scheduler is bound to the session lifetime, and the settings subscription goes through a
   * nested disposable of that lifetime, so both end with the session.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val clientScheduler = createBackgroundScheduler(lifetime, this::class.java.name)
    val sshAgentProxyModel = getProtocol(session).sshAgentProxyModel

    sshAgentProxyModel.initCallbacks(clientScheduler)

    //listen to settings
    val initialForwardingEnabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    // The current setting is pushed once before subscribing; after that, only settingsChanged
    // updates the flag.
    sshAgentProxyModel.enabled.set(initialForwardingEnabled)
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
        override fun settingsChanged() {
          sshAgentProxyModel.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)
        }
      })
  }

  /**
   * Created on the first SpecifiedKey connection and reused afterwards; the MSYS agent directory
   * is passed as a lambda rather than resolved here.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPassSupport) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  private fun SshAgentProxyModel.initCallbacks(sshAgentScheduler: IScheduler) {
    // Both handlers run on the given scheduler and return an already completed RdTask, so the
    // remote caller always gets a value, never a task error.
    requestIdentities.set(null, sshAgentScheduler) { _, req ->
      val key = 6635942611867L.toInt()
      if (logger.isTraceEnabled()) {
        logger.trace(decryptString(218144434, -218166083, key))
      }
      val connection = configureConnectionWithUserNotification(
        decryptString(218144433, 218160336, key), req.requesterProcess
      )

      // Null means the request was refused or no connection could be made; the reply is an empty
      // identity list.
      if (connection == null) {
        RdTask.fromResult(emptyList())
      }
      else {
        try {
          val identities = connection.requestIdentities(req)
          RdTask.fromResult(identities)
        }
        catch (t: Throwable) {
          notify(
            PlatformFrontendSplitBundle.message(
              decryptString(218144432, 218144327, key),
              t.message ?: decryptString(218144445, -218164312, key)
            ), NotificationType.WARNING
          )
          logger.warn(decryptString(218144399, -218167665, key), t)
          RdTask.fromResult(emptyList())
        }
      }
    }

    signRequest.set(null, sshAgentScheduler) { _, req ->
      val key = 140236629421358L.toInt()
      if (logger.isTraceEnabled()) {
        logger.trace(decryptString(1652242489, 1652237221, key) + req)
      }
      val connection = configureConnectionWithUserNotification(decryptString(1652242494, 1652259886, key), req.requesterProcess)

      // Refusal and agent failures both answer with FailureSignRequestResult instead of an error.
      if (connection == null) RdTask.fromResult<SignRequestResult>(FailureSignRequestResult())
      else try {
        val result = connection.sign(req)
        if (logger.isTraceEnabled()) {
          logger.trace(decryptString(1652242495, 1652250747, key))
        }
        RdTask.fromResult<SignRequestResult>(result)
      }
      catch (t: Throwable) {
        notify(
          PlatformFrontendSplitBundle.message(
            decryptString(1652242492, 1652243132, key),
            t.message ?: decryptString(1652242440, -1652247267, key)
          ), NotificationType.WARNING
        )
        logger.warn(decryptString(1652242493, -1652249545, key), t)
        RdTask.fromResult<SignRequestResult>(FailureSignRequestResult())
      }
    }
  }

  // Create SSH Agent connection if connection settings are ok.
  // Return null if request need to be rejected
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    // Checks run in order: forwarding disabled returns null with no dialog; valid cached
    // parameters give a connection with no dialog; otherwise the user is asked.
    val key = 91837836167363L.toInt()
    val settings = SshAgentForwardingSettings.getInstance()

    if (!settings.forwardingEnabled) {
      if (logger.isTraceEnabled()) {
        logger.trace(decryptString(-1449517584, 1449509446, key))
      }
      return null
    }

    var forwardingApprovedByUser = false

    // The outcome of this check is only logged and does not change the flow.
    if (w.n.P().P() == null) {
      if (logger.isTraceEnabled()) {
        logger.trace(decryptString(-1449517569, -1449508523, key))
      }
    }

    // The dialog is given the last stored dialog state, or a fresh AuthDialogState when none was
    // stored.
    val authDialogState = settings.lastDialogAuthState ?: AuthDialogState()
    val cachedSessionParams = settings.getConnectionParams()
    if (cachedSessionParams != null && isConnectionParametersValid(cachedSessionParams)) {
      if (logger.isTraceEnabled()) {
        logger.trace(decryptString(-1449517570, -1449508680, key) + cachedSessionParams)
      }
      // we have valid session, use it
      return createConnectionFromParams(cachedSessionParams)
    } // else, no session parameters cached or cached session parameters are no more valid

    if (logger.isTraceEnabled()) {
      logger.trace(decryptString(-1449517571, 1449516016, key))
    }

    // invokeAndWait runs the dialog on the UI thread and blocks this scheduler thread until the
    // user answers, so forwardingApprovedByUser is set before it is read below.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, authDialogState, requesterProcess)
      // exit code 0 means the user approved the request
      val isApprove = dialog.show() == 0
      forwardingApprovedByUser = isApprove
      if (isApprove) {
        // Dialog edits reach authDialogState only when the user approves.
        dialog.applyChangesToState()
      }
    }

    if (!forwardingApprovedByUser) {
      if (logger.isDebugEnabled()) {
        logger.debug(operationComment + decryptString(-1449517572, -1449503077, key), null)
      }
      return null
    }

    // The approved state is remembered for the next dialog, whatever access type was chosen.
    settings.lastDialogAuthState = authDialogState
    // Only AllowForSession stores the parameters as currentSessionParams; AllowForThisRequest
    // stores none, so it leaves nothing extra for the cache check.
    when (authDialogState.accessType) {
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled()) {
          logger.trace(decryptString(-1449517573, 1449508465, key))
        }
      }
      ProvideAccessType.AllowForSession -> {
        settings.currentSessionParams = authDialogState.getConnectionParams()
      }
    }

    return createConnectionFromParams(authDialogState.getConnectionParams())
  }

  /**
   * Maps the forwarding type to a connection. In both branches a failure is logged, shown as an
   * information notification and turned into null.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val key = 21382222888000L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        }
        catch (t: Throwable) {
          logger.warn(decryptString(1875683705, 1875699851, key), t)
          notify(
            PlatformFrontendSplitBundle.message(
              decryptString(1875683706, -1875690319, key),
              t.message ?: decryptString(1875683707, -1875694450, key)
            ), NotificationType.INFORMATION
          )
          null
        }
      }
      ForwardingType.SpecifiedKey -> {
        try {
          // Keys are cleared first, so the shared isolated connector holds only the key chosen for
          // this request.
          getIsolatedAgentConnector.clearKeys()
          getIsolatedAgentConnector.addSshKey(File(connectionParams.getResolvedKeyPath())) // add key before connection is actually used
          SshAgentConnectionOverProxy(AgentProxy(getIsolatedAgentConnector))
        }
        catch (t: Throwable) {
          logger.warn(decryptString(1875683684, -1875677132, key), t)
          val message = PlatformFrontendSplitBundle.message(
            decryptString(1875683685, -1875686670, key),
            t.message ?: decryptString(1875683686, -1875696525, key)
          )
          notify(
            message,
            NotificationType.INFORMATION
          )
          null
        }
      }
    }
  }

  private fun getSshAgentConnection(): SshAgentConnection? {
    val key = 55990066094277L.toInt()
    // The factory returns a pair: the first element builds the proxy, and the second is used only
    // in the trace message.
    val connectorFactory = SshConnectionService.getInstance().getAgentProxyConnectorFactory().get()
    if (connectorFactory != null) {
      if (logger.isTraceEnabled()) {
        logger.trace(decryptString(872429040, -872417848, key) + connectorFactory.second)
      }
      return SshAgentConnectionOverProxy(AgentProxy(connectorFactory.first))
    }
    else {
      // With no connector factory the user is told, and the request is rejected by returning null.
      if (logger.isDebugEnabled()) {
        logger.debug(decryptString(872429043, 872441753, key), null)
      }
      notify(PlatformFrontendSplitBundle.message(decryptString(872429042, 872431916, key)), NotificationType.INFORMATION)
      return null
    }
  }

  private fun notify(
    @NlsContexts.NotificationContent message: String,
    notificationType: NotificationType,
  ) {
    val key = 131561577644157L.toInt()
    // The group id and title come from the decoded string table; notify(null) posts the
    // notification without a project.
    val notification = Notification(
      decryptString(-1860561574, -1860554883, key),
      PlatformFrontendSplitBundle.message(decryptString(-1860561571, -1860550211, key)),
      message,
      notificationType
    )

    notification.notify(null)
  }

  /**
   * Only SpecifiedKey parameters can fail; LocalAgent parameters always pass.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val key = 94731427345070L.toInt()

    if (logger.isTraceEnabled()) {
      logger.trace(decryptString(1628661647, -1628636639, key) + connectionParams)
    }

    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a blank filePath into null, so an explicit path wins unless it is
      // blank. For example, filePath "  " with autodetected "id_key" checks "id_key".
      val autodetectedKeyPath: String? = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (autodetectedKeyPath.isNullOrBlank()) {
        if (logger.isTraceEnabled()) {
          logger.trace(decryptString(1628661644, -1628635441, key) + connectionParams)
        }
        return false
      }

      val filePath = Path.of(autodetectedKeyPath)
      // The key file's existence is checked only at validation time; it may still be gone when
      // addSshKey reads it later.
      if (Files.notExists(filePath)) {
        if (logger.isTraceEnabled()) {
          logger.trace(decryptString(1628661634, 1628648040, key) + autodetectedKeyPath)
        }
        return false
      }
    }

    if (logger.isTraceEnabled()) {
      logger.trace(decryptString(1628661635, -1628642668, key))
    }
    return true
  }

}

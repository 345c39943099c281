// Stand-in for the host platform's JBAccountInfoService (com.intellij.ui): the account data types this project passes on.
package com.intellij.ui

interface JBAccountInfoService {
  data class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

  data class JbaServiceConfiguration(val accountUrl: String?) {
    constructor(accountUrl: String?, baseUrl: String?, clientId: String?, oauthProviders: List<JbaOAuthProvider>) : this(accountUrl)
  }

  data class JbaOAuthProvider(val id: String?, val name: String?, val url: String?, val iconUrl: String?)

  enum class LicenseKind { TRIAL, FREE, STANDARD }

  enum class LicenseeType { CLASSROOM, UNKNOWN, STUDENT, COMPANY, INDIVIDUAL }

  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  data class JbaLicense(
    val productCode: String?, val licenseId: String?, val kind: LicenseKind, val licenseeType: LicenseeType,
    val pack: LicensePack, val licenseNumber: String?, val expiresOn: java.time.Instant?,
  )

  fun interface AuthStateListener {
    fun authStateChanged(newState: JBAData?)

    companion object {
      @JvmField
      val TOPIC: com.intellij.util.messages.Topic<AuthStateListener> =
        com.intellij.util.messages.Topic.create("JBA auth state", AuthStateListener::class.java)
    }
  }

  enum class LoginMode { AUTO, BROWSER, CODE }

  sealed class LoginResult {
    class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
    class LoginFailed(val errorMessage: String) : LoginResult()
  }

  sealed class LicenseListResult {
    class LicenseList(val licenses: List<String>) : LicenseListResult() {
      /** Licences given as objects are kept by their text form. */
      constructor(licenses: Collection<*>) : this(licenses.map { it.toString() })
    }
    class LoadFailed(val errorMessage: String) : LicenseListResult()
  }

  sealed class AgreementAcceptanceResult {
    object Success : AgreementAcceptanceResult()
    class Failure(val errorMessage: String) : AgreementAcceptanceResult()
  }
}

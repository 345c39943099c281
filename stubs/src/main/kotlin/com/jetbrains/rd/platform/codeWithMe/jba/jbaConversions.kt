// Stand-in for the rd platform's account model conversions (com.jetbrains.rd.platform.codeWithMe.jba): protocol model <-> host types.
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaLoginMode
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginResultModel

fun JbaUserModel.fromModel(): JBAData = JBAData(id, loginName, email, presentableName)

fun JBAData.toModel(): JbaUserModel = JbaUserModel(id, loginName, email, presentableName)

fun LoginMode.toModel(): JbaLoginMode = JbaLoginMode.valueOf(name)

fun JbaServiceConfigurationModel?.fromModel(): JbaServiceConfiguration? = this?.let { JbaServiceConfiguration(it.accountUrl) }

fun LoginResultModel?.fromModel(): LoginResult? = this?.let {
  it.jbaUser?.let { user -> LoginResult.LoginSuccessful(user.fromModel()) } ?: LoginResult.LoginFailed(it.errorMessage ?: "")
}

fun LicenseListResultModel?.fromModel(): LicenseListResult? = this?.let {
  it.licenses?.let { list -> LicenseListResult.LicenseList(list) } ?: LicenseListResult.LoadFailed(it.errorMessage ?: "")
}

fun AgreementAcceptanceResultModel?.fromModel(): AgreementAcceptanceResult? = this?.let {
  if (it.errorMessage == null) AgreementAcceptanceResult.Success else AgreementAcceptanceResult.Failure(it.errorMessage)
}

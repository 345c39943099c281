/*
 * Declares a file-private logger keyed to GuestDropConnectionInternalAction's class.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(GuestDropConnectionInternalAction::class.java)

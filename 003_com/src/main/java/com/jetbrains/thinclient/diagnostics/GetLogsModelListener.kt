package com.jetbrains.thinclient.diagnostics

/** Answers the backend's requests for the client's logs. */
class GetLogsModelListener

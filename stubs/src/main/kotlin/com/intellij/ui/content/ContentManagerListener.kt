// Stand-in for the host platform's ContentManagerListener (com.intellij.ui.content): told about tab changes.
package com.intellij.ui.content

interface ContentManagerListener

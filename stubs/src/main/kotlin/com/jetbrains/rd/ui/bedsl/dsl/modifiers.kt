// Stand-in for the BeDSL control modifiers (com.jetbrains.rd.ui.bedsl.dsl): layout hints and validation.
// The stand-in does not lay controls out, so margins and sizes are accepted and not kept.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T : BeControl> T.withMargin(top: Int = 0, left: Int = 0, bottom: Int = 0, right: Int = 0): T = this

fun <T : BeControl> T.withMaxSize(width: Int, height: Int = -1): T = this

fun <T : BeControl> T.withMinSize(width: Int, height: Int = -1): T = this

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { (this as? BeLabel)?.fontStyle = style }

/** Checks each text of the box with [rule] while [lifetime] lasts; the latest result is in [BeTextBox.validation]. */
fun <T : BeTextBox> T.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): T = apply {
  text.advise(lifetime) { validation.set(rule(it)) }
}

fun <T : BeControl> T.withMargin(margin: com.jetbrains.ide.model.uiautomation.BeMargin): T = this

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int = -1): T = this

fun <T : BeControl> T.withBorder(border: com.jetbrains.ide.model.uiautomation.BeBorder): T = this

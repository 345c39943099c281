// Stand-in for the platform's Lux conversions (com.jetbrains.rd.platform.codeWithMe.lux): AWT values to and from the model.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxDimension
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRectangle
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

fun LxDimension.fromLx(): Dimension = Dimension(width, height)

fun LxRectangle.fromLx(): Rectangle = Rectangle(x, y, width, height)

fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

fun LxPoint.fromLx(): Point = Point(x, y)

fun Dimension.toLx(): LxDimension = LxDimension(width, height)

fun Point.toLx(): LxPoint = LxPoint(x, y)

fun Rectangle.toLx(): LxRectangle = LxRectangle(x, y, width, height)

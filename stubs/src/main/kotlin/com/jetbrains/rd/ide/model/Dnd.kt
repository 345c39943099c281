// Stand-in for the IDE protocol model's drag-and-drop enums (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move, Link }

enum class RdDndOrderType { None, Before, After }

enum class RdDndTargetType { Default, Folder, NotAllowed }

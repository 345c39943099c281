// Stand-in for the IDE protocol model's GroupIdAndChildrenModel (com.jetbrains.rd.ide.model): a group and its children.
package com.jetbrains.rd.ide.model

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

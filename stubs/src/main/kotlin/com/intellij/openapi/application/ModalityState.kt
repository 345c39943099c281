// Stand-in for the host platform's ModalityState (com.intellij.openapi.application): only the members this project calls.
package com.intellij.openapi.application

class ModalityState private constructor(private val name: String) {
  override fun toString(): String = name

  /** Whether work for [requested] may run in this modality: the non-modal state accepts only itself, ANY accepts all. */
  fun accepts(requested: ModalityState): Boolean = this === requested || requested === ANY || this === ANY

  companion object {
    private val ANY = ModalityState("ANY")

    @JvmStatic
    fun any(): ModalityState = ANY

    /** The stand-in shows no modal dialogs, so the current modality is the non-modal one. */
    @JvmStatic
    fun current(): ModalityState = defaultModalityState()

    private val NON_MODAL = ModalityState("NON_MODAL")

    @JvmStatic
    fun defaultModalityState(): ModalityState = NON_MODAL

    @JvmStatic
    fun nonModal(): ModalityState = NON_MODAL
  }
}

package com.intellij.ide.releaseinfo;

import com.intellij.ide.L.C;
import com.intellij.ide.L.Z;

/** The licence connector of one product. */
class o extends C {
  final Z product;

  o(Z product, long key) {
    this.product = product;
  }
}

// Stand-in for the RPC framework's OptProperty (com.jetbrains.rd.util.reactive): a property, here always given a first value.
package com.jetbrains.rd.util.reactive

open class OptProperty<T>(initial: T) : Property<T>(initial)

// Stand-in for the host platform's DocumentationComponent (com.intellij.codeInsight.documentation): the quick-doc view.
package com.intellij.codeInsight.documentation

open class DocumentationComponent

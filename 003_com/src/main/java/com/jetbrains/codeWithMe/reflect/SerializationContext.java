package com.jetbrains.codeWithMe.reflect;

import java.util.Set;

/** Options of bean-to-XML serialisation: which properties are written. */
public final class SerializationContext {
  private final Set<String> excluded;

  public SerializationContext(Set<String> excluded) {
    this.excluded = excluded;
  }

  /** A property is written when it can be read and is not excluded by name. */
  public boolean include(PropertyInfo property) {
    return property.reader(0L) != null && !excluded.contains(property.name(0L));
  }
}

/*
 * Argument checks for the helpers: each throws IllegalArgumentException naming the argument that
 * fails it.
 */
package com.elmelio.common

class Assert {

  static void notNull(value, String name) {
    if (value == null) throw new IllegalArgumentException("Argument [$name] must not be null")
  }

  static void hasText(String value, String name) {
    if (!value?.trim()) throw new IllegalArgumentException("Argument [$name] must have text")
  }

}

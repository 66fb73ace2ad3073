/*
 * String helpers: toFirstLowerCase lowers the first letter and leaves the rest, as in HttpClient
 * giving httpClient, the form of a Spring bean name taken from a class name.
 */
package com.elmelio.common

class StringHelper {

  static String toFirstLowerCase(String value) {
    value ? value[0].toLowerCase() + value.substring(1) : value
  }

}

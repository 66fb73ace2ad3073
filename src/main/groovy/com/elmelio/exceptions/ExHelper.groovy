/*
 * Throws exceptions for the helpers: logAndThrow logs the exception first, throwException throws it
 * as it is.
 */
package com.elmelio.exceptions

import groovy.util.logging.Log

@Log
class ExHelper {

  static void logAndThrow(Exception ex) {
    log.severe(ex.toString())
    throw ex
  }

  static void throwException(Exception ex) {
    throw ex
  }

}

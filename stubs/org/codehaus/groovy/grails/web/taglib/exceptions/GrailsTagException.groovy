/*
 * Stand-in for the Grails class of this name, which is not served here: the unchecked exception of
 * a tag used wrongly.
 */
package org.codehaus.groovy.grails.web.taglib.exceptions

class GrailsTagException extends RuntimeException {

  GrailsTagException(String message) {
    super(message)
  }

}

/*
 * Stand-in for the Grails class of this name, which is not served here: an unchecked exception
 * that keeps the Errors of the object that failed validation.
 */
package grails.validation

import org.springframework.validation.Errors

class ValidationException extends RuntimeException {

  final Errors errors

  ValidationException(String message, Errors errors) {
    super((String) message)
    this.errors = errors
  }

}

/*
 * Stand-in for the Grails class of this name, which is not served here: holds the running
 * application, which the host sets at start-up.
 */
package org.codehaus.groovy.grails.commons

class ApplicationHolder {

  static GrailsApplication application

}

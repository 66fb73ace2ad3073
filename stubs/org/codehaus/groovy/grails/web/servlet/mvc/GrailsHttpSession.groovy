/*
 * Stand-in for the Grails class of this name, which is not served here: hands every call on to the
 * request's HTTP session.
 */
package org.codehaus.groovy.grails.web.servlet.mvc

import javax.servlet.http.HttpSession

class GrailsHttpSession {

  @Delegate HttpSession session

}

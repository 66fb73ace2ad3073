/*
 * Stand-in for the Grails class of this name, which is not served here: holds the servlet context,
 * which the host sets at start-up.
 */
package org.codehaus.groovy.grails.web.context

import javax.servlet.ServletContext

class ServletContextHolder {

  static ServletContext servletContext

}

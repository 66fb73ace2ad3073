/*
 * Stand-in for the Grails class of this name, which is not served here: Spring's ServletWebRequest
 * with the request's params, session and writer. Like the host, it gives the request the xhr
 * property, true when the X-Requested-With header is XMLHttpRequest.
 */
package org.codehaus.groovy.grails.web.servlet.mvc

import javax.servlet.ServletContext
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import org.springframework.web.context.request.ServletWebRequest

class GrailsWebRequest extends ServletWebRequest {

  final ServletContext servletContext

  GrailsWebRequest(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) {
    super(request, response)
    this.servletContext = servletContext
    request.metaClass.getXhr = { -> request.getHeader('X-Requested-With') == 'XMLHttpRequest' }
  }

  HttpServletRequest getCurrentRequest() {
    request
  }

  HttpServletResponse getCurrentResponse() {
    response
  }

  GrailsParameterMap getParams() {
    new GrailsParameterMap(request)
  }

  GrailsHttpSession getSession() {
    new GrailsHttpSession(session: request.session)
  }

  Writer getOut() {
    response.writer
  }

}

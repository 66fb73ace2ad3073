/*
 * Stand-in for the Grails class of this name, which is not served here: the request's parameters,
 * one value as a String and several as a String[].
 */
package org.codehaus.groovy.grails.web.servlet.mvc

import javax.servlet.http.HttpServletRequest

class GrailsParameterMap extends LinkedHashMap<String, Object> {

  GrailsParameterMap(HttpServletRequest request) {
    request.parameterMap.each { name, values -> put(name, values.length == 1 ? values[0] : values) }
  }

}

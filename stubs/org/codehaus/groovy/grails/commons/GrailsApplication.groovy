/*
 * Stand-in for the Grails type of this name, which is not served here: the application, with its
 * main Spring context. Like the host, it lets the context's beans be read as its properties, as in
 * mainContext.messageSource.
 */
package org.codehaus.groovy.grails.commons

import org.springframework.context.ApplicationContext

class GrailsApplication {

  ApplicationContext mainContext

  void setMainContext(ApplicationContext context) {
    context.metaClass.propertyMissing = { String name -> context.getBean(name) }
    mainContext = context
  }

}

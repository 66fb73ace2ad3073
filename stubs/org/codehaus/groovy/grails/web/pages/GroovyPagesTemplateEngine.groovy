/*
 * Stand-in for the Grails class of this name, which is not served here: compiles markup with
 * Groovy's SimpleTemplateEngine, which takes ${} and <% %>; GSP tag libraries are not rebuilt.
 */
package org.codehaus.groovy.grails.web.pages

import groovy.text.SimpleTemplateEngine
import groovy.text.Template

class GroovyPagesTemplateEngine {

  Template createTemplate(String markup, String pageName) {
    new SimpleTemplateEngine().createTemplate(markup)
  }

}

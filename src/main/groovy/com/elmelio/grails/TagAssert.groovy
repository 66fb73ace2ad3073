/*
 * Checks that a tag's attribute map holds a required key, and reports a GrailsTagException through
 * ExHelper when it does not.
 */
package com.elmelio.grails

import com.elmelio.exceptions.ExHelper
import org.codehaus.groovy.grails.web.taglib.exceptions.GrailsTagException

class TagAssert {

  static void hasAttr(String name, attrs, String tag) {
    if (!attrs.containsKey(name)) {
      ExHelper.throwException(new GrailsTagException("Tag [$tag] is missing required attribute [$name]"))
    }
  }

}

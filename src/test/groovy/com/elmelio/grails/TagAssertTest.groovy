/*
 * Checks TagAssert.hasAttr without a host: a map missing the attribute throws GrailsTagException
 * naming the tag and the attribute.
 */
package com.elmelio.grails

import org.codehaus.groovy.grails.web.taglib.exceptions.GrailsTagException
import org.junit.Test

class TagAssertTest {

  @Test
  void missingAttributeThrowsNamingTagAndAttribute() {
    try {
      TagAssert.hasAttr('src', [alt: 'logo'], 'img')
      assert false
    } catch (GrailsTagException ex) {
      assert ex.message == 'Tag [img] is missing required attribute [src]'
    }
    // When the attribute is present, the call returns without throwing.
    TagAssert.hasAttr('src', [src: 'logo.png'], 'img')
  }

}

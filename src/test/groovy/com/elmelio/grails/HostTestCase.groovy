/*
 * Sets up the stand-in host as the example does, over a temporary folder, with a request bound to
 * the thread for each test.
 */
package com.elmelio.grails

import org.codehaus.groovy.grails.web.servlet.mvc.GrailsWebRequest
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.springframework.mock.web.MockHttpServletResponse

abstract class HostTestCase {

  @Rule public TemporaryFolder tmp = new TemporaryFolder()
  GrailsWebRequest web

  @Before
  void startHost() {
    Example.startHost(tmp.root)
    web = Example.bind()
  }

  MockHttpServletResponse getResponse() {
    web.currentResponse
  }

}

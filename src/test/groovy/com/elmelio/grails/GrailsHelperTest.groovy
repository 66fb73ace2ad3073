/*
 * Tests the GrailsHelper lookups against a host with a bound request and an application context
 * over a temporary folder. The command helper builds objects with field errors to drive
 * checkErrors and getErrors. File tests write through real paths under tmp.root, so results can be
 * read back as plain files.
 */
package com.elmelio.grails

import grails.validation.ValidationException
import org.junit.Test
import org.springframework.mock.web.MockHttpServletRequest

class GrailsHelperTest extends HostTestCase {

  /**
   * Each message becomes a field error on name with code invalid; with no messages the command is
   * valid.
   */
  static Command command(String... messages) {
    def command = new Command()
    messages.each { command.errors.rejectValue('name', 'invalid', it) }
    command
  }

  @Test
  void checkErrorsThrowsWithTheCommandsErrorsOrPassesWithout() {
    def invalid = command('Name must not be blank')
    try {
      GrailsHelper.checkErrors(invalid)
      assert false
    } catch (ValidationException ex) {
      // The exception holds the command's own Errors object, not a copy.
      assert ex.errors.is(invalid.errors)
    }
    // A command without errors is expected not to throw.
    GrailsHelper.checkErrors(command())
  }

  @Test
  void getErrorsJoinsFieldMessages() {
    assert GrailsHelper.getErrors(command('a', 'b')) == 'a, b'
    // The second argument replaces the default ', ' separator.
    assert GrailsHelper.getErrors(command('a', 'b'), ' | ') == 'a | b'
    assert GrailsHelper.getErrors(command()) == ''
  }

  @Test
  void requestParamsSessionAndAjaxFlag() {
    // The request bound in setup has no X-Requested-With header.
    assert !GrailsHelper.ajaxRequest

    def request = new MockHttpServletRequest(parameters: [q: 'groovy', tag: ['a', 'b'] as String[]])
    request.addHeader('X-Requested-With', 'XMLHttpRequest')
    Example.bind(request)
    assert GrailsHelper.params.q == 'groovy'
    // A parameter with several values stays a String[].
    assert GrailsHelper.params.tag == ['a', 'b'] as String[]
    assert GrailsHelper.ajaxRequest
    GrailsHelper.session.setAttribute('user', 'ann')
    // Attributes set through the helper's session appear on the request's own session.
    assert request.session.getAttribute('user') == 'ann'
  }

  @Test
  void beansByClassNameAndClassName() {
    def greeter = GrailsHelper.getBean(Greeter)
    assert greeter instanceof Greeter
    assert GrailsHelper.getBean('greeter').is(greeter)
    assert GrailsHelper.getBeanByName(Greeter).is(greeter)
    // A blank name and a null class are both expected to throw IllegalArgumentException.
    [{ GrailsHelper.getBean(' ') }, { GrailsHelper.getBean((Class) null) }].each {
      try {
        it()
        assert false
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  @Test
  void contextPathAndRealPath() {
    // A MockHttpServletRequest has an empty context path by default.
    assert GrailsHelper.contextPath == ''
    assert GrailsHelper.getRealPath('/a/b.txt') == new File(tmp.root, 'a/b.txt').path
  }

  @Test
  void createFileWritesTextOrBytesAndKeepsExistingUnlessRewrite() {
    def file = GrailsHelper.createFile('/notes/a.txt') { 'first' }
    assert file.text == 'first'
    // Without rewrite the existing file is kept, and the second closure's text is not written.
    assert GrailsHelper.createFile('/notes/a.txt') { 'second' }.text == 'first'
    assert GrailsHelper.createFile('/notes/a.txt', { [1, 2] as byte[] }, true).bytes == [1, 2] as byte[]
  }

  @Test
  void createTemplateWritesUnderscoredGspAndReturnsViewPath() {
    // The missing leading slash and the trailing slash are normalised. The file gets a leading
    // underscore and .gsp, but the returned view path has neither.
    assert GrailsHelper.createTemplate('views/shop/', 'card') { '<b>card</b>' } == '/views/shop/card'
    assert new File(tmp.root, 'views/shop/_card.gsp').text == '<b>card</b>'
  }

  @Test
  void getHtmlRendersMarkup() {
    assert GrailsHelper.getHTML('<p>${1 + 1}</p>') == '<p>2</p>'
  }

}

/*
 * Runs the helpers as a Grails controller would, doing the host's part itself: a servlet context
 * over a temporary folder, an application context with the beans that the helpers look up, and a
 * request bound to the thread. Prints what each helper gives.
 */
import com.elmelio.grails.CaptchaHelper
import com.elmelio.grails.GrailsHelper
import com.elmelio.grails.RenderHelper
import com.elmelio.grails.TagAssert
import grails.validation.ValidationException
import org.codehaus.groovy.grails.commons.ApplicationHolder
import org.codehaus.groovy.grails.commons.GrailsApplication
import org.codehaus.groovy.grails.context.support.PluginAwareResourceBundleMessageSource
import org.codehaus.groovy.grails.web.context.ServletContextHolder
import org.codehaus.groovy.grails.web.pages.GroovyPagesTemplateEngine
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsWebRequest
import org.codehaus.groovy.grails.web.taglib.exceptions.GrailsTagException
import org.springframework.context.support.GenericApplicationContext
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.mock.web.MockHttpServletResponse
import org.springframework.mock.web.MockServletContext
import org.springframework.validation.BeanPropertyBindingResult
import org.springframework.validation.Errors
import org.springframework.web.context.request.RequestContextHolder

/**
 * Sets up, through static holders and the thread's request attributes, everything the helpers
 * read. bind reads the servlet context that startHost stored, so startHost must run first.
 */
class Example {

  static void startHost(File base) {
    // The resource base is a file: URL over base, so real paths resolve inside that folder. The
    // test expects getRealPath('/a/b.txt') to give base/a/b.txt.
    ServletContextHolder.servletContext = new MockServletContext("file:${base.absolutePath}")
    def context = new GenericApplicationContext()
    // The map keys become bean names. getBean('greeter') finds the Greeter by name, and the tests
    // expect the class lookups to return that same singleton.
    [messageSource: new PluginAwareResourceBundleMessageSource(), groovyPagesTemplateEngine: new GroovyPagesTemplateEngine(),
     greeter: new Greeter()].each { context.beanFactory.registerSingleton(it.key, it.value) }
    // Refresh must follow registration, and a GenericApplicationContext refreshes only once, so
    // each startHost call builds a new context.
    context.refresh()
    // The named argument goes through setMainContext, which adds propertyMissing so beans can be
    // read as properties of the context.
    ApplicationHolder.application = new GrailsApplication(mainContext: context)
  }

  /**
   * Each call binds a fresh response to the thread, so main rebinds before each render to read
   * that output on its own.
   */
  static GrailsWebRequest bind(MockHttpServletRequest request = new MockHttpServletRequest()) {
    def webRequest = new GrailsWebRequest(request, new MockHttpServletResponse(), ServletContextHolder.servletContext)
    RequestContextHolder.requestAttributes = webRequest
    webRequest
  }

  static void main(String[] args) {
    // Files written below, such as captcha.png, land in this folder; nothing here deletes it.
    def base = File.createTempDir()
    startHost(base)

    def web = bind()
    CaptchaHelper.renderCaptcha(200, 50)
    def png = new File(base, 'captcha.png')
    // The captcha bytes are copied from the bound response to disk, and renderImage later reads
    // them back.
    png.bytes = web.currentResponse.contentAsByteArray
    println "renderCaptcha: ${web.currentResponse.contentType} written to $png"
    // The tests expect a wrong answer to clear the captcha, so a new one is rendered before the
    // right answer is tried.
    println "validateCaptcha('wrong'): ${CaptchaHelper.validateCaptcha('wrong')}"
    CaptchaHelper.renderCaptcha(200, 50)
    def answer = CaptchaHelper.captcha.answer
    println "validateCaptcha('$answer'): ${CaptchaHelper.validateCaptcha(answer)}"
    // This is expected to print false, because the test shows a right answer is accepted only
    // once.
    println "validateCaptcha('$answer') again: ${CaptchaHelper.validateCaptcha(answer)}"

    def request = new MockHttpServletRequest(parameters: [q: 'groovy', tag: ['web', 'mvc'] as String[]])
    // This header makes the request's xhr property true.
    request.addHeader('X-Requested-With', 'XMLHttpRequest')
    bind(request)
    println "getParams: ${GrailsHelper.params.collectEntries { k, v -> [k, v instanceof String[] ? v.toList() : v] }}"
    println "isAjaxRequest: ${GrailsHelper.ajaxRequest}"
    println "getBean(Greeter): ${GrailsHelper.getBean(Greeter).greet('class')}"
    println "getBean('greeter'): ${GrailsHelper.getBean('greeter').greet('name')}"
    println "getBeanByName(Greeter): ${GrailsHelper.getBeanByName(Greeter).greet('class name')}"
    println "getContextPath: '${GrailsHelper.contextPath}'"
    println "createFile: ${GrailsHelper.createFile('/notes/hello.txt') { 'Hello' }}"
    // Single quotes keep ${name} unevaluated in the written file. The test shows the file becomes
    // _card.gsp and the returned view path is /views/shop/card.
    println "createTemplate: ${GrailsHelper.createTemplate('/views/shop', 'card') { '<b>${name}</b>' }}"
    // Single quotes leave ${1 + 1} for the template engine, giving <p>1 + 1 = 2</p>.
    println "getHTML: ${GrailsHelper.getHTML('<p>1 + 1 = ${1 + 1}</p>')}"
    def command = new Command()
    command.errors.rejectValue('name', 'blank', 'Name must not be blank')
    try {
      // The thrown exception carries command.errors, so the field list printed is [name].
      GrailsHelper.checkErrors(command)
    } catch (ValidationException ex) {
      println "checkErrors: ValidationException with ${ex.errors.fieldErrors*.field}"
    }
    // The test shows messages joined with ', ', so this prints Name must not be blank.
    println "getErrors: ${GrailsHelper.getErrors(command)}"

    web = bind()
    RenderHelper.renderImage(png.bytes)
    // The test expects Cache-Control to be private,no-cache,no-store.
    println "renderImage: ${web.currentResponse.contentType}, Cache-Control ${web.currentResponse.getHeader('Cache-Control')}, ${web.currentResponse.contentAsByteArray.length} bytes"
    web = bind()
    RenderHelper.renderTemplate('<p>${6 * 7}</p>')
    println "renderTemplate: ${web.currentResponse.contentAsString}"

    try {
      // src is absent from the map, so this throws with a message naming img and src.
      TagAssert.hasAttr('src', [alt: 'logo'], 'img')
    } catch (GrailsTagException ex) {
      println "hasAttr: ${ex.message}"
    }
  }

}

/**
 * Registered as the greeter bean; the lookups in main call greet on it.
 */
class Greeter {

  String greet(String name) {
    "Hello, $name"
  }

}

/**
 * Keeps its own Errors, starting empty, bound to itself under the object name command, so
 * rejectValue('name', ...) can read the name property.
 */
class Command {

  String name
  Errors errors = new BeanPropertyBindingResult(this, 'command')

  boolean hasErrors() {
    errors.hasErrors()
  }

}

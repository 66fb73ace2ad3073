/*
 * Static helpers that reach the current Grails request and the application's Spring context from
 * code without injected references. Request, response, params, session and the AJAX flag all go
 * through getWebRequest, which reads the request attributes bound to the current thread, so they
 * work only while a request is being handled. Bean lookups and message resolution use the main
 * context reached through ApplicationHolder. File and template creation map context-relative paths
 * to disk paths through the servlet context and leave the writing to IOHelper.
 */
package com.elmelio.grails

import com.elmelio.common.Assert
import com.elmelio.common.StringHelper
import com.elmelio.exceptions.ExHelper
import com.elmelio.io.IOHelper
import grails.validation.ValidationException
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import org.codehaus.groovy.grails.context.support.PluginAwareResourceBundleMessageSource
import org.codehaus.groovy.grails.web.pages.GroovyPagesTemplateEngine
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsHttpSession
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsParameterMap
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsWebRequest
import org.codehaus.groovy.grails.commons.ApplicationHolder
import org.codehaus.groovy.grails.web.context.ServletContextHolder
import org.springframework.web.context.request.RequestContextHolder

class GrailsHelper {
  /**
   * Проверка на корректность заполнения command-объекта
   * @param command command-объект
   */
  static void checkErrors(def command) {
    if (command.hasErrors()) {
      // The exception gets no message but wraps the command's own Errors, so a caller catching it
      // can still read every field error; with no errors the method returns quietly.
      ExHelper.logAndThrow(new ValidationException(null, command.errors))
    }
  }

  /**
   * Получение ошибок валидации объекта в строковом виде
   * @param delimeter разделитель
   * @return список ошибок валидации в строковом виде
   */
  static String getErrors(instance, delimeter) {
    PluginAwareResourceBundleMessageSource messageSource = ApplicationHolder.application.mainContext.messageSource

    // Only field errors are resolved, so object-level errors are left out; for example, two field
    // errors whose messages are "a" and "b" with delimiter ", " give "a, b", and none gives an
    // empty string.
    instance.errors.fieldErrors.collect { messageSource.getMessage(it, null) }.join(delimeter)
  }

  /**
   * Получение результата HTTP запроса
   * @return результат HTTP запроса
   */
  static GrailsWebRequest getWebRequest() {
    // Spring throws IllegalStateException here when no request is bound to the current thread, for
    // example in a background job.
    RequestContextHolder.currentRequestAttributes()
  }

  /**
   * Получение HTTP запроса
   * @return HTTP запрос
   */
  static HttpServletRequest getRequest() {
    webRequest.currentRequest
  }

  /**
   * Получение HTTP ответа
   * @return HTTP ответ
   */
  static HttpServletResponse getResponse() {
    webRequest.currentResponse
  }

  /**
   * Получение GET-параметров HTTP запроса
   * @return GET-параметры HTTP запроса
   */
  static GrailsParameterMap getParams() {
    webRequest.params
  }

  /**
   * Признак является ли HTTP запрос AJAX
   * @return true - если HTTP запрос AJAX, иначе - false
   */
  static boolean isAjaxRequest() {
    // xhr is a property Grails adds to the request, true when the X-Requested-With header marks an
    // XMLHttpRequest.
    request.xhr
  }

  /**
   * Получение HTTP сессии
   * @return HTTP сессия
   */
  static GrailsHttpSession getSession() {
    webRequest.session
  }

  /**
   * Получение Spring-бина определённого типа
   * @param type класс Spring-бина
   * @return Spring-бин
   */
  static <T> T getBean(Class<T> type) {
    Assert.notNull(type, 'type')

    // Spring throws if no bean of this type exists or if more than one matches.
    ApplicationHolder.application.mainContext.getBean(type)
  }

  /**
   * Получение Spring-бина по его имени
   * @param name имя Spring-бина
   * @return Spring-бин
   */
  static <T> T getBean(String name) {
    Assert.hasText(name, 'name')

    ApplicationHolder.application.mainContext.getBean(name)
  }

  /**
   * Получение Spring-бина по его типу, тип должен быть в Camel draw'е, а имя Spring-бина в этом случае
   * автоматически будет генерироваться автоматически, например имя для типа {@link HttpClient} -> httpClient
   * @param type класс Spring-бина
   * @return Spring-бин
   */
  static <T> T getBeanByName(Class<T> type) {
    Assert.notNull(type, 'type')

    // The lookup is by name, not by type, so the bean must be registered under the simple class
    // name with its first letter lowered, as in HttpClient giving httpClient.
    getBean(StringHelper.toFirstLowerCase(type.simpleName))
  }

  /**
   * Получение контекстного пути приложения, например http://www.acme.com/contextPath
   * @return контекстный путь приложения
   */
  static String getContextPath() {
    // The servlet API returns only the path prefix, such as /shop, or an empty string for the root
    // context.
    ServletContextHolder.servletContext.contextPath
  }

  /**
   * Получение полного пути к файлу
   * @param path путь файла
   * @return полный путь к файлу
   */
  static String getRealPath(String path) {
    // The servlet API may return null here when the application is not unpacked on disk.
    ServletContextHolder.servletContext.getRealPath(path)
  }

  /**
   * Создание файла
   * @param fileContextPath путь к файлу
   * @param fileData вложение в файл, оно может быть как текстом, так и byte[]
   * @param rewrite признак нужно ли перезаписывать файл, если он существует
   * @return созданный файл
   */
  static File createFile(String fileContextPath, Closure fileData, boolean rewrite) {
    Assert.hasText(fileContextPath, 'fileContextPath')

    // The context path is turned into a disk path first; note that IOHelper takes the rewrite flag
    // before the data closure.
    IOHelper.getFile(getRealPath(fileContextPath), rewrite, fileData)
  }

  /**
   * Получение механизма шаблонизатора страниц на GroovyPages
   * @return механизм шаблонизатора страниц
   */
  static GroovyPagesTemplateEngine getTemplateEngine() {
    getBean(GroovyPagesTemplateEngine)
  }

  /**
   * Создание GSP-шаблона (по сути файла имеющего расширение gsp), путь к которому нужно использовать уже для рендеринга вьюхи
   * @param contextDirectory путь к gsp-шаблону
   * @param templateName имя шаблона, которое будет использоваться для рендеринга (например из контроллера)
   * @param markup gsp-разметка
   * @param rewrite признак нужно ли перезаписывать файл, если он существует
   * @return путь к вьюхе, который можно передать в рендеринг
   */
  static String createTemplate(String contextDirectory, String templateName, Closure markup, boolean rewrite) {
    Assert.hasText(contextDirectory, 'contextDirectory')
    Assert.hasText(templateName, 'templateName')

    // GSP templates are stored with a leading underscore, so templateName card writes _card.gsp,
    // while the returned path keeps the bare name that render expects.
    createFile(IOHelper.joinPath(contextDirectory, "_${templateName}.gsp"), markup, rewrite)

    IOHelper.joinPath(true, contextDirectory, templateName)
  }

  /**
   * Создание внутреннего шаблона, на его основе можно создать вьюху и отрисовать его в HTML
   * @param markup gsp-разметка
   * @return созданный шаблон
   */
  static Writable createTemplate(String markup) {
    // The request URI serves as the page name for compiling the markup, so this also needs a
    // current request.
    templateEngine.createTemplate(markup, request.requestURI).make()
  }

  /**
   * Создание HTML на основе gsp разметки
   * @param markup gsp-разметка
   * @return HTML разметка соответствующая указанной gsp разметке
   */
  static String getHTML(String markup) {
    // writeTo returns the same StringWriter, so toString yields the rendered HTML.
    createTemplate(markup).writeTo(new StringWriter()).toString()
  }

  /**
   * Получение ошибок валидации объекта
   * @return список ошибок валидации
   */
  static String getErrors(instance) {
    // Joins the messages with a comma and a space.
    getErrors(instance, ', ')
  }

  /**
   * Создание нового файла
   * @param fileContextPath путь к файлу
   * @param fileData вложение в файл
   * @return созданный файл
   */
  static File createFile(String fileContextPath, Closure fileData) {
    // Leaves an existing file in place.
    createFile(fileContextPath, fileData, false)
  }

  /**
   * Создание GSP-шаблона (по сути файла имеющего расширение gsp), путь к которому нужно использовать уже для рендеринга вьюхи
   * @param contextDirectory путь к gsp-шаблону
   * @param templateName имя шаблона, которое будет использоваться для рендеринга (например из контроллера)
   * @param markup gsp-разметка
   * @return путь к вьюхе, который можно передать в рендеринг
   */
  static String createTemplate(String contextDirectory, String templateName, Closure markup) {
    // Leaves an existing template file in place.
    createTemplate(contextDirectory, templateName, markup, false)
  }
}

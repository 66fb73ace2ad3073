/*
 * Stand-in for the Grails class of this name, which is not served here: Spring's reloadable
 * resource bundle message source, as the host's messageSource bean.
 */
package org.codehaus.groovy.grails.context.support

import org.springframework.context.support.ReloadableResourceBundleMessageSource

class PluginAwareResourceBundleMessageSource extends ReloadableResourceBundleMessageSource {
}

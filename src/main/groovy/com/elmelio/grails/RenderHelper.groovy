/*
 * Writes content to the current Grails response: renderImage decodes image data and re-encodes it
 * in the given format, while renderTemplate builds a template from markup and writes it to the
 * request's writer.
 */
package com.elmelio.grails

import javax.imageio.ImageIO
import javax.servlet.http.HttpServletResponse

import org.codehaus.groovy.grails.web.servlet.mvc.GrailsWebRequest

import com.elmelio.exceptions.ExHelper

class RenderHelper {

  static HttpServletResponse renderImage(data, String imageFormat = 'png') {
    def response = GrailsHelper.response
    // Null or empty data leaves the response untouched.
    if(data){
      response.setHeader "Cache-Control", "private,no-cache,no-store"
      response.contentType = "image/${imageFormat}"
      // Byte arrays are wrapped in a stream so ImageIO.read gets an input it accepts.
      if(data instanceof byte[]) data = new ByteArrayInputStream(data)
      def stream = response.outputStream
      try{
        try { if (!ImageIO.write(ImageIO.read(data), imageFormat, stream)) throw new IOException("No image writer for ${imageFormat}") } 
        catch (Exception ex){ ExHelper.logAndThrow(ex) }
      } finally { stream.close() }
    }
    response
  }
  
  static GrailsWebRequest renderTemplate(String markup){
    def webReq = GrailsHelper.webRequest
    GrailsHelper.createTemplate(markup).writeTo(webReq.out)
    webReq
  }
  
}

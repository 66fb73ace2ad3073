/*
 * Stand-in for the SimpleCaptcha class of this name, which the served SimpleCaptcha lacks: writes a
 * captcha image to the response as an uncached PNG.
 */
package nl.captcha.servlet

import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import javax.servlet.http.HttpServletResponse

class CaptchaServletUtil {

  static void writeImage(HttpServletResponse response, BufferedImage image) {
    response.setHeader('Cache-Control', 'private,no-cache,no-store')
    response.contentType = 'image/png'
    def stream = response.outputStream
    try { ImageIO.write(image, 'png', stream) } finally { stream.close() }
  }

}

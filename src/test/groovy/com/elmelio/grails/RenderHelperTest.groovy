/*
 * Tests RenderHelper's output on the bound response: image bytes re-encoded to a requested format
 * with no-cache headers, an empty image that leaves the response untouched, and a template
 * rendered as text.
 */
package com.elmelio.grails

import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.junit.Test

class RenderHelperTest extends HostTestCase {

  @Test
  void renderImageReencodesUncached() {
    def png = new ByteArrayOutputStream()
    // A 3 by 2 PNG is the input, so the BM signature of a BMP in the output shows it was
    // re-encoded.
    ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), 'png', png)

    RenderHelper.renderImage(png.toByteArray(), 'bmp')

    assert response.getHeader('Cache-Control') == 'private,no-cache,no-store'
    assert response.contentType == 'image/bmp'
    assert response.contentAsByteArray[0..1] == 'BM'.bytes as List
    assert ImageIO.read(new ByteArrayInputStream(response.contentAsByteArray)).width == 3
  }

  @Test
  void emptyImageLeavesResponseUntouched() {
    RenderHelper.renderImage(new byte[0])

    // Empty input sets no content type and no headers.
    assert response.contentType == null
    assert response.headerNames.empty
  }

  @Test
  void renderTemplateWritesToResponse() {
    RenderHelper.renderTemplate('<p>${6 * 7}</p>')

    assert response.contentAsString == '<p>42</p>'
  }

}

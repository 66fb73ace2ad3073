/*
 * Tests the captcha helper against the host that HostTestCase starts before each test. Rendering
 * is expected to put a PNG of the requested size on the bound response and to store the same
 * Captcha object in the session under Captcha.NAME. Answers are then checked with validateCaptcha,
 * which reads from that same thread-bound request.
 */
package com.elmelio.grails

import javax.imageio.ImageIO
import javax.servlet.http.HttpSession
import nl.captcha.Captcha
import org.junit.Test
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.web.context.request.RequestContextHolder

class CaptchaHelperTest extends HostTestCase {

  @Test
  void renderCaptchaWritesPngAndKeepsCaptchaInSession() {
    CaptchaHelper.renderCaptcha(90, 50)

    assert response.contentType == 'image/png'
    def image = ImageIO.read(new ByteArrayInputStream(response.contentAsByteArray))
    assert [image.width, image.height] == [90, 50]
    assert web.request.session.getAttribute(Captcha.NAME).is(CaptchaHelper.captcha)
  }

  @Test
  void firstVisitorKeepsCaptchaThoughNoSessionCanStartOnceImageIsWritten() {
    // As in a servlet container, a new session is refused once the response is committed.
    Example.bind(new MockHttpServletRequest() {
      // Only creating a new session after commit is refused; an existing session or
      // getSession(false) still passes. The test therefore checks that the captcha still validates
      // when no session can start once the image is written.
      HttpSession getSession(boolean create) {
        if (create && !super.getSession(false) && RequestContextHolder.requestAttributes.response.committed)
          throw new IllegalStateException('Response already committed')
        super.getSession(create)
      }
    })
    CaptchaHelper.renderCaptcha(90, 50)

    assert CaptchaHelper.validateCaptcha(CaptchaHelper.captcha.answer)
  }

  @Test
  void rightAnswerIsAcceptedOnce() {
    CaptchaHelper.renderCaptcha(90, 50)
    def answer = CaptchaHelper.captcha.answer

    assert CaptchaHelper.validateCaptcha(answer)
    assert !CaptchaHelper.validateCaptcha(answer)
  }

  @Test
  void wrongAnswerIsRefusedAndClearsCaptcha() {
    CaptchaHelper.renderCaptcha(90, 50, false, false, 0)

    assert !CaptchaHelper.validateCaptcha('wrong')
    // A wrong answer is expected to clear the stored captcha.
    assert CaptchaHelper.captcha == null
  }

  @Test
  void noCaptchaIsRefused() {
    // Setup renders nothing, so there is no captcha and any answer is refused.
    assert !CaptchaHelper.validateCaptcha('anything')
  }

}

package com.elmelio.grails

import javax.imageio.ImageIO
import nl.captcha.Captcha
import org.junit.Test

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
    assert CaptchaHelper.captcha == null
  }

  @Test
  void noCaptchaIsRefused() {
    assert !CaptchaHelper.validateCaptcha('anything')
  }

}

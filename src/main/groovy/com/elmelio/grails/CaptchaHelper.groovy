/*
 * Builds a SimpleCaptcha image for the current request, writes it to the response, and keeps the
 * Captcha object in the HTTP session under Captcha.NAME so that a later request can check the
 * typed answer. Rendering must come before validation. Validating reads the stored captcha,
 * removes it from the session and then compares the answer, so each image can be checked at most
 * once. All methods are static and reach the request and session through GrailsHelper.
 */
package com.elmelio.grails

import nl.captcha.Captcha
import nl.captcha.servlet.CaptchaServletUtil

/**
 * Captcha helper
 * <pre>
 * // CaptchaController
 * class CaptchaController {
 *     def render() {
 *         // Use 90x50px, with background and with border
 *         CaptchaHelper.renderCaptcha(90, 50, true, true)
 *     }
 * }
 *
 * // FooController
 * class FooController {
 *   def goo() {
 *       if(CaptchaHelper.validateCaptcha(params.captchaResponse)) {
 *           // Correct captcha
 *       }
 *   }
 * }
 *
 * // index.gsp
 * <form>
 * <img src="${createLink(controller:"Captcha", action:"render")}">
 * Your answer: <input type='text' name='captchaResponse'>
 * </form>
 * </pre>
 */
class CaptchaHelper {
    /**
     * Generate a captcha with specified parameters, write it to the response and store into session
     * @param width  Image width
     * @param height Image height
     * @param background Add image background?
     * @param border Add border?
     * @param noiseCount Count of noise, default is 2
     */
    static void renderCaptcha(int width, int height, boolean background = true, boolean border = true, int noiseCount = 2) {
        // Text goes on first, then the optional background, border and noise layers are added in
        // that order.
        def captcha = new Captcha.Builder(width, height).addText()

        if (background)
            captcha.addBackground()

        if (border)
            captcha.addBorder()

        // A noiseCount of zero or less adds no noise, because times runs no iterations.
        noiseCount.times { captcha.addNoise() }

        def cpt = captcha.build()
        // Storing replaces any earlier captcha in the session, so only the answer to the latest
        // image is accepted. It comes before writing, as writing commits the response and a first
        // visitor's session could no longer start.
        GrailsHelper.session.setAttribute(Captcha.NAME, cpt)
        CaptchaServletUtil.writeImage(GrailsHelper.response, cpt.image)
    }

    /**
     * Obtain the generated captcha from session
     */
    static Captcha getCaptcha() {
        GrailsHelper.session.getAttribute(Captcha.NAME)
    }

    /**
     * Clear the captcha in session
     */
    static void clearCaptcha() {
        GrailsHelper.session.removeAttribute(Captcha.NAME)
    }

    /**
     * Determine whether the answer is correct, and clear the captcha in session so that it is used only once
     */
    static boolean validateCaptcha(String answer) {
        def cpt = captcha
        if (cpt)
            clearCaptcha()
        // With no captcha in the session, cpt is null and Groovy truth makes the result false
        // without calling isCorrect. A wrong answer still clears the captcha.
        cpt && cpt.isCorrect(answer)
    }
}

package com.teltavia.privacypolicydialog

/**
 * Addresses of the privacy policy and user agreement pages.
 */
class ConstantAddress {
    companion object {
        val PRIVACY_URL: String = "http://portal.example/online/privacy/index.html"
        val USER_PROTOCOL_URL: String = "http://portal.example/online/agreement/index.html"
    }
}

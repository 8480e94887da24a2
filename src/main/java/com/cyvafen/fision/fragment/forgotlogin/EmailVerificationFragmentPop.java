/*
 * Callback the email verification fragment invokes after popping itself.
 */
package com.cyvafen.fision.fragment.forgotlogin;

interface EmailVerificationFragmentPop {
    void fragmentPop();
}

package com.cyvafen.fision.response_models_v2;

/**
 * Reply to the ownership code check (VALIDATE_OWNERSHIP_OTP): the same data as a PIN check, the
 * proven customer and any user already registered to the account.
 */
public class OwnershipOtpVerificationResponse extends VerifPinResponse {
}

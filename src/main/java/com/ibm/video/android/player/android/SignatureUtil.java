/*
 * Computes a key hash for the running app: it reads the first signing certificate of the app's own
 * package, digests its bytes with SHA, and returns the digest as Base64 text without line breaks.
 */
package com.ibm.video.android.player.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureUtil {

    public static String keyHashFromContext(Context inContext) throws PackageManager.NameNotFoundException,
        NoSuchAlgorithmException {
        PackageInfo info = inContext.getPackageManager().getPackageInfo(inContext.getPackageName(),
            PackageManager.GET_SIGNATURES);
        // Only the first signature is hashed; an app with several signers is identified by that
        // one alone.
        Signature signature = info.signatures[0];
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());

        return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
    }
}

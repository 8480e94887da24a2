/*
 * Waits for one SMS Retriever broadcast for each call of startSMSRetriever, takes a six-digit code
 * out of the delivered message and passes it on inside the process through LocalBroadcastManager.
 * The receiver is registered on the application context and removes itself on the first broadcast
 * it gets, whether that broadcast is a success or not. Each start therefore yields at most one
 * code, and each start registers its own receiver.
 */
package com.cyvafen.fision.util.sms_etriever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the verification-code screens from the text message that carries the code: it listens for
 * Play services' SMS Retriever broadcast (one per start: the message, or a time-out), takes the
 * 6-digit code out of the message and hands it on as the local broadcast "otp" with extra
 * "message", which the code screens register for. The retriever client that makes Play services
 * watch for the message (play-services-auth-api-phone) is not part of this build, so only the
 * listening half is here.
 */
public class SMSRetriever {
    static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    /** Only Play services holds this permission, so no other app can fake the broadcast. */
    static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
    /**
     * Six digits with no digit directly before or after them, so a longer number is never cut
     * down: "1234567" gives no match, while "Your code is 482913." gives 482913.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    private final Context context;

    public SMSRetriever(Context context) {
        // Held as the application context so the receiver outlives the screen that started it;
        // unregisterReceiver in onReceive must use this same context.
        this.context = context.getApplicationContext();
    }

    public void startSMSRetriever() {
        // Exported because the broadcast comes from another process; the permission argument
        // limits who may deliver it.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The retriever answers once per start, so the receiver goes with that answer.
                context.unregisterReceiver(this);
                Bundle extras = intent.getExtras();
                // A missing bundle or status ends here without a broadcast, and so does any status
                // code other than success, such as a time-out.
                Status status = extras == null ? null : (Status) extras.get(EXTRA_STATUS);
                if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) return;
                String code = codeOf(extras.getString(EXTRA_SMS_MESSAGE));
                if (code != null) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("otp").putExtra("message", code));
                }
            }
        }, new IntentFilter(SMS_RETRIEVED_ACTION), SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    /** The first run of exactly six digits in the message, or null. */
    static String codeOf(String message) {
        if (message == null) return null;
        Matcher m = CODE.matcher(message);
        return m.find() ? m.group(1) : null;
    }
}

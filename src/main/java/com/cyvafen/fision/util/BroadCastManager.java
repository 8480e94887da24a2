/*
 * Sends and receives in-process broadcasts by action name through LocalBroadcastManager, always
 * bound to the HotwireApplication instance. registerReceiver wraps a
 * LocalBroadcastReceiverCallBack in a receiver listening to the given actions and returns it; the
 * caller keeps that receiver and passes it to unRegisterReceiver later. The sendLocalBoardCast
 * overloads build an intent with the action and optional extras. The REFRESH_ strings are action
 * names.
 */
package com.cyvafen.fision.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvafen.fision.application.HotwireApplication;

public class BroadCastManager {

    public final static String REFRESH_GUIDE_SEARCH = "REFRESH_GUIDE_SEARCH";
    public final static String REFRESH_COMMUNITY = "REFRESH_COMMUNITY";
    public final static String REFRESH_LIVE_TV = "REFRESH_LIVE_TV";
    public final static String REFRESH_RECORING_SCHEDULE_TAB = "REFRESH_RECORING_SCHEDULE_TAB";

    /**
     * Returns null and registers nothing when onAction is null; otherwise it returns the receiver
     * even if registration threw and was only printed, so a returned receiver may not be
     * registered.
     */
    public static LocalBroadcastReceiver registerReceiver(
            String[] onAction, LocalBroadcastReceiverCallBack callBack) {

        LocalBroadcastReceiver localBroadcastReceiver = new LocalBroadcastReceiver(callBack);
        if (onAction == null)
            return null;

        try {
            IntentFilter intentFilter = new IntentFilter();

            // One filter holds every action, so a single receiver and callback serve all of them;
            // IntentFilter adds a repeated action only once.
            for (String s : onAction) {
                intentFilter.addAction(s);
            }

            LocalBroadcastManager.getInstance(HotwireApplication.getInstance())
                    .registerReceiver(
                            localBroadcastReceiver,
                            intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return localBroadcastReceiver;
    }

    /**
     * Any exception is printed rather than thrown to the caller.
     */
    public static void unRegisterReceiver(LocalBroadcastReceiver localBroadcastReceiver) {

        try {
            LocalBroadcastManager.getInstance(HotwireApplication.getInstance())
                    .unregisterReceiver(
                            localBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shortcut for an action with no extras, sent without the sticky flag.
     */
    public static void sendLocalBoardCast(String onAction) {
        sendLocalBoardCast(onAction, null, false);
    }

    public static void sendLocalBoardCast(String onAction, boolean sticky) {
        sendLocalBoardCast(onAction, null, sticky);
    }

    /**
     * Extras are copied onto the intent only when a bundle is given; it is delivered to receivers
     * registered for that action.
     */
    public static void sendLocalBoardCast(String onAction, Bundle bundle) {
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(onAction);

        if (bundle != null)
            broadCastIntent.putExtras(bundle);

        LocalBroadcastManager.getInstance(HotwireApplication.getInstance()).
                sendBroadcast(broadCastIntent);
    }

    /**
     * The sticky path also goes through LocalBroadcastManager, which keeps no sticky intents, so
     * receivers registered later will not see it.
     */
    public static void sendLocalBoardCast(String onAction, Bundle bundle, boolean sticky) {
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(onAction);

        if (bundle != null)
            broadCastIntent.putExtras(bundle);

        if (sticky)
            sendStickyBroadcast(broadCastIntent);
        else
            LocalBroadcastManager.getInstance(HotwireApplication.getInstance()).
                    sendBroadcast(broadCastIntent);
    }

    private static void sendStickyBroadcast(Intent i) {
        LocalBroadcastManager.getInstance(HotwireApplication.getInstance()).
                sendBroadcast(i);
    }

    /**
     * The caller's intent is reused and its action overwritten while its extras are kept; a null
     * intent sends nothing.
     */
    public static void sendLocalBoardCastWithIntent(String onAction, Intent intent) {
        if (intent != null) {
            intent.setAction(onAction);
            LocalBroadcastManager.getInstance(HotwireApplication.getInstance()).
                    sendBroadcast(intent);
        }
    }

    /**
     * Adapts BroadcastReceiver to the callback interface; built with the no-argument constructor,
     * it has no callback and drops every intent.
     */
    public static class LocalBroadcastReceiver extends BroadcastReceiver {

        LocalBroadcastReceiverCallBack callBack;

        public LocalBroadcastReceiver() {
        }

        public LocalBroadcastReceiver(LocalBroadcastReceiverCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.callBack != null) {
                callBack.onReceive(context, intent);
            }
        }
    }

    public interface LocalBroadcastReceiverCallBack {
        void onReceive(Context context, Intent intent);
    }
}

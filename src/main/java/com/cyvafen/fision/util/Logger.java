package com.cyvafen.fision.util;

import android.util.Log;

import com.cyvafen.fision.constant.Const;

/**
 * Description: <Logger>
 * Logger is singleton class which works as utility class
 * and provide functionality to print log.
 */
public class Logger implements Const {

    private static Logger instance = null;

    /**
     * Lazy singleton without synchronization. Concurrent first calls may each build an instance,
     * which is harmless since it holds no state.
     */
    public static Logger getInstance() {

        if (instance == null) {
            instance = new Logger();
        }

        return instance;
    }

    private Logger() {

    }

    /**
     * print verbose type log
     *
     * @param tag tag name of log
     * @param msg log message
     */
    public void LogV(String tag, String msg) {
        // Concatenating with "" turns a null tag or message into "null" instead of passing null to
        // Log.
        if (isLogEnable())
            Log.v("" + tag, "" + msg);
    }

    /**
     * print error type log
     *
     * @param tag tag name of log
     * @param msg log message
     */
    public void LogE(String tag, String msg) {
        if (isLogEnable())
            Log.e("" + tag, "" + msg);
    }

    /**
     * print debug type log
     *
     * @param tag tag name of log
     * @param msg log message
     */
    public void LogD(String tag, String msg) {
        if (isLogEnable())
            Log.d("" + tag, "" + msg);
    }

    /**
     * function to return whether logging is enabled
     *
     * @return boolean is logging enabled or not
     */
    private boolean isLogEnable() {
        // Logging is on in every build. Changing this value is the single switch for all output.
        return true;
    }
}

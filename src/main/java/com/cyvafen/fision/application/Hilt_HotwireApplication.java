package com.cyvafen.fision.application;

import android.app.Application;

/**
 * Base class that Hilt generates for @HiltAndroidApp HotwireApplication. Nothing is injected into
 * the application, so it adds nothing to Application.
 */
public abstract class Hilt_HotwireApplication extends Application {
}

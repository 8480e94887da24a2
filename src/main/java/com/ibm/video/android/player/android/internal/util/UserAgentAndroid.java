/*
 * Builds the app's user-agent string from its package name, its installed version name ("Unknown"
 * when the package manager cannot find the package), the fixed OS name and the device's OS
 * release, leaving the formatting to UserAgent.build. The one-argument overload passes no extra
 * suffix.
 */
package com.ibm.video.android.player.android.internal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ibm.video.android.player.internal.util.UserAgent;

import javax.annotation.Nullable;

import quince.MoreObjects;

public final class UserAgentAndroid {

   private static final String OS_NAME = "Android";

   private UserAgentAndroid() {
   }

   public static String build(final Context context) {
      return build(context, null);
   }

   public static String build(final Context context, @Nullable final String userAgentExtra) {
      // getVersionName returns null when the lookup fails, so this fallback keeps the version
      // field non-null.
      final String versionName = MoreObjects.firstNonNull(getVersionName(context), "Unknown");
      return UserAgent.build(context.getPackageName(), versionName, OS_NAME, Build.VERSION.RELEASE,
            "1d0d52c", userAgentExtra);
   }

   @Nullable
   private static String getVersionName(final Context context) {
      try {
         final PackageManager packageManager = context.getPackageManager();
         // Flags 0 asks for the basic package info only.
         final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
         return packageInfo.versionName;
      } catch (final PackageManager.NameNotFoundException e) {
         return null;
      }
   }
}

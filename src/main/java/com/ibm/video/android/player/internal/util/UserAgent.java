/*
 * Builds a user-agent string from application, platform and SDK module details, with an optional
 * module name appended last.
 */
package com.ibm.video.android.player.internal.util;

import java.util.Locale;

import javax.annotation.Nullable;

import quince.Strings;

public final class UserAgent {

	/**
	 * The six %s slots are filled in argument order: application name/version, platform
	 * name/version in parentheses, module version after the SDK token, then the module name.
	 */
	private static final String userAgentPattern = "%s/%s (%s/%s) VelbedexPlayerSDK/%s %s";

	private UserAgent() {
	}

	public static String build(final String applicationName, final String applicationVersion, final String platformName, final String platformVersion,
			final String moduleVersion) {
		// Delegates with a null module name, which the longer overload formats as an empty final
		// slot.
		return build(applicationName, applicationVersion, platformName, platformVersion, moduleVersion, null);
	}

	public static String build(final String applicationName, final String applicationVersion, final String platformName, final String platformVersion, final String moduleVersion,
			final @Nullable String moduleName) {
		// A null moduleName leaves the pattern ending in a space, and trim removes it, e.g.
		// "App/1.0 (Android/9) VelbedexPlayerSDK/2.1".
		return String.format(Locale.US, userAgentPattern, applicationName, applicationVersion, platformName, platformVersion, moduleVersion, Strings.nullToEmpty(moduleName)).trim();
	}
}

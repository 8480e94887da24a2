/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.cyvafen.fision.application;

public final class HotwireApplication_ComponentTreeDeps {
}

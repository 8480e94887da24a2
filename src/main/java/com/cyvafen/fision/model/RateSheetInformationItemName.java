/*
 * Declares an empty interface with no methods, so implementing it adds only a type.
 */
package com.cyvafen.fision.model;

public interface RateSheetInformationItemName {
}

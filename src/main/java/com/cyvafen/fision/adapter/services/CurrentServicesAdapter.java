/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.cyvafen.fision.adapter.services;

public class CurrentServicesAdapter {
}

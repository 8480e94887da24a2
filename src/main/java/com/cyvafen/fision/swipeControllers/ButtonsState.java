/*
 * Three swipe-button states: none shown, the left one shown, or the right one shown.
 */
package com.cyvafen.fision.swipeControllers;

enum ButtonsState {
  GONE,
  LEFT_VISIBLE,
  RIGHT_VISIBLE
}

/*
 * Empty left and right click hooks; subclasses override only the ones they need.
 */
package com.cyvafen.fision.swipeControllers;

public abstract class SwipeControllerActions {
  public void onLeftClicked(int position) {
  }

  public void onRightClicked(int position) {
  }

}

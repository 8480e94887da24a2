/*
 * Holds a selected tab index for observers; setSelectedTab notifies them only if setChangedext was
 * called first.
 */
package com.cyvafen.fision.observable;

import java.util.Observable;

public class DashboardTabSelectionObservable 
extends Observable {

	private int tab = 0;
	


	public int getSelectedTab() {
		return tab;
	}

	public void setSelectedTab(int pos) {
		this.tab = pos;
		notifyObservers();
	}
	
	public void setChangedext() {
		setChanged();
	}

	
}

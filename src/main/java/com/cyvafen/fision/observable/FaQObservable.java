/*
 * Holds a selected tab index; each notify path calls setChanged first, so setSelectedTab always
 * reaches observers and passes pos as the argument.
 */
package com.cyvafen.fision.observable;

import java.util.Observable;

public class FaQObservable 
extends Observable {

	private int tab = 0;

	public int getSelectedTab() {
		return tab;
	}

	public void setSelectedTab(int pos) {
		this.tab = pos;
		setChanged();
		notifyObservers(pos);
	}
	@Override
	public void notifyObservers() {
		setChanged();
		super.notifyObservers();
	}
	
	public void setChangedext() {
		setChanged();
	}

	
}

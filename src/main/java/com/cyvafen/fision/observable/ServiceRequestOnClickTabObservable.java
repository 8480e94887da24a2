/*
 * Holds a boolean tab state for observers; setSelectedTabPos notifies them only if
 * setChangedextPos was called first, since Observable requires setChanged.
 */
package com.cyvafen.fision.observable;

import java.util.Observable;

public class ServiceRequestOnClickTabObservable extends Observable {

    private boolean isServiceReq;


    public boolean getSelectedTabPos() {
        return isServiceReq;
    }

    public void setSelectedTabPos(boolean pos) {
        this.isServiceReq = pos;
        notifyObservers();
    }

    public void setChangedextPos() {
        setChanged();
    }
}

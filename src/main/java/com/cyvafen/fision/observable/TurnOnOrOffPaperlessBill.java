/*
 * Holds a yes-or-no choice for observers; setClickYesOrNo notifies them only if setChangedextPos
 * was called first, since Observable requires setChanged.
 */
package com.cyvafen.fision.observable;

import java.util.Observable;

public class TurnOnOrOffPaperlessBill extends Observable {
    private boolean isClickYesOrNo;

    public boolean isClickYesOrNo() {
        return isClickYesOrNo;
    }

    public void setClickYesOrNo(boolean clickYesOrNo) {
        this.isClickYesOrNo = clickYesOrNo;
        notifyObservers();
    }
    public void setChangedextPos() {
        setChanged();
    }
}

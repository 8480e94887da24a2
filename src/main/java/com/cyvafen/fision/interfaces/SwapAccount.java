/*
 * Callbacks to unlink an account, switch to another account, and show a simple dialog for a
 * caller.
 */
package com.cyvafen.fision.interfaces;

public interface SwapAccount {
    void unLinkAccount(String id, String AccountName, String accountNumber);
    void swapAnotherAccount(String id, String fromWhere, String AccountNumber);
    void showSimpleDialog(String callFrom);
}

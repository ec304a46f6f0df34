/*
 * Callbacks reporting whether creating a user succeeded or failed.
 */
package com.fenmeto.sg.Interfaces;

public interface IFirebaseCreateUserResponse {
    public void onFirebaseCreateUserSuccess(Object user);
    public void onFirebaseCreateUserFailure(Object error);
}

/*
 * Callbacks reporting whether a score update succeeded or failed.
 */
package com.fenmeto.sg.Interfaces;

public interface IFirebaseUpdateScoreResponse {
    public void onFirebaseUpdateScoreSuccess(Object result);
    public void onFirebaseUpdateScoreFailure(Object error);
}

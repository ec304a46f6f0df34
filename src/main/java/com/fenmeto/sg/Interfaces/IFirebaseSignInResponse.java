package com.fenmeto.sg.Interfaces;

///**
// * Interface that indicates return from firebase sign in call.
// * */
public interface IFirebaseSignInResponse {

    /**
     * Both results are passed untyped as Object, so implementers must cast them.
     */
    public void onFirebaseSignInSuccess(Object user);
    public void onFirebaseSignInFailure(Object error);

}

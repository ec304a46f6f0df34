package com.fenmeto.sg.Interfaces;

import com.facebook.login.LoginResult;

///**
// * Interface for facebook response. Indicates success,cancel and failure on facebook.
// * */
public interface IFBResponse {

    /**
     * Only onSuccess receives data, the Facebook LoginResult. The others take none.
     */
    void onInitiazlized();
    public void onSuccess(LoginResult user);
    public void onCancel();
    public void onFailrue();

}

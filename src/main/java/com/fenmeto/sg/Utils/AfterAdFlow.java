package com.fenmeto.sg.Utils;

/**
 * Where MainActivity goes once the interstitial closes.
 */
public enum AfterAdFlow {
	NoWhere, shouldGoToHome, shouldRestart
}

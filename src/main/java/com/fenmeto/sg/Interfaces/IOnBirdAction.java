/*
 * Callbacks for a bird going below the ground and a bird or balloon fleeing.
 */
package com.fenmeto.sg.Interfaces;

public interface IOnBirdAction {
    public void onBirdBelowGround(Object object);
    public void onBirdFled(Object object);
    public void onBalloonFled(Object object);
}

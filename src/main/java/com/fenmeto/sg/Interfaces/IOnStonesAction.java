/*
 * Callbacks that remove a stone, with or without lowering the score.
 */
package com.fenmeto.sg.Interfaces;

import com.fenmeto.sg.Classes.Stone;

public interface IOnStonesAction {
    public void destroyStone(Stone stone);
    public void destroyStoneDecreaseScore(Stone stone);
}

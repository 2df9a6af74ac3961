/*
 * Player contract that exposes the hand, plus the three kinds of player.
 */
package com.zenronia.pisti.siniflar;

import java.util.ArrayList;

public interface TOyuncuI
{
    enum EOyuncuTuru
    {
        Insan,
        Makine,
        UzaktakiInsan
    }

    ArrayList<TKart> EldekiKartlar();
}

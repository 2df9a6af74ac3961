/*
 * Contract for a computer player's strategy: pick the card to throw, and change its level.
 */
package com.zenronia.pisti.siniflar;

import java.util.ArrayList;

	/*
		Pisti oyunu interfacesini belirtir
	 */
	public interface TPistiI {

	    TKart AtilacakKart(TKart YerdekiKart, ArrayList<TKart> Elim, ArrayList<TKart> KartlarYerde, ArrayList<TKart> KartlarAtilan);

	    void setSeviye(int Seviye_);

	}

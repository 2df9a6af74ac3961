/*
 * Always returns the origin point; none of the arguments are read.
 */
package com.zenronia.pisti.siniflar;

import android.graphics.Point;

public class VAraclari {

	public Point KartPozisyonunuHesapla(int KartNo, int EkrandakiKartAdedi, int CirmekIstenilenGenislik, int KartGenisligi, int AralikMiktari){

		return new Point(0, 0);
	}
}

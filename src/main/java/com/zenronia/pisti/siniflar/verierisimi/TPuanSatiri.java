package com.zenronia.pisti.siniflar.verierisimi;

public class TPuanSatiri {

    public long Id = 0;                         /* İstatistik puanının id'si */
    public long Puan = 0;                       /* Puanı */
    /**
     * Matched case-insensitively by TOyunPuanTablosu; Etiket is used only for display.
     */
    public String Kimlik = null;                /* Puan için teknolojik ad */
    public String Etiket = null;                /* Puanın adı */

    @Override
    public String toString(){
        return Etiket + " - " + Long.toString(Puan);
    }
}

package com.zenronia.pisti.siniflar.verierisimi;

public class TPuanSatiri {

    public long Id = 0;                         /* Ýstatistik puanýnýn id'si */
    public long Puan = 0;                       /* Puaný */
    /**
     * Matched case-insensitively by TOyunPuanTablosu; Etiket is used only for display.
     */
    public String Kimlik = null;                /* Puan için teknolojik ad */
    public String Etiket = null;                /* Puanýn adý */

    @Override
    public String toString(){
        return Etiket + " - " + Long.toString(Puan);
    }
}

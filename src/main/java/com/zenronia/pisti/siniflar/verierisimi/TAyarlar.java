package com.zenronia.pisti.siniflar.verierisimi;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Changing field types breaks reading objects
 * serialized earlier.
 */
public class TAyarlar implements Serializable {
    private static final long serialVersionUID = 1L;

    public String OyuncuAdi = null;             /* Oyuncu ismi */
    public int IlkOyuncu = 0;                   /* Oyuna ilk başlayacak olan oyuncu */
    public int OyunSeviyesi = 3;                /* Oyun seviyesi */
    public int SuperPisti = 0;                  /* Super pisti ayarı */
    /**
     * A game ends at 101 points unless changed.
     */
    public int BitisPuani = 101;                /* Oyunu sonlandıracak puan */
    public boolean ValesizOyun = false;         /* Valesiz oyun ayarı */
    public boolean SesAcik = true;              /* Genel ses. false kapalı. true açık */
    public float AnimasyonSuresi = 1;           /* Animasyon süresi */
    public int Tema = 0;                         /* Tema */
}

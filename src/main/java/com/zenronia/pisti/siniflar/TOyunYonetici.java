/*
 * Runs one whole pişti match of several sessions. It keeps the running score table, starts each
 * session by building a fresh TOyun, and decides after each session whether to deal again or end
 * the match. Each TOyun reports its events through the inner SOyunOlaylari listener, which logs
 * them to oyunLogu, updates scores and streaks, and then passes each event on to the outside
 * listener. Dealing is queued through handlerDesteDagit, so a new session always starts on the
 * handler's thread. After deserialization the transient fields are null, so KayittanBaslat must be
 * called before the match goes on.
 */
package com.zenronia.pisti.siniflar;

import android.os.Handler;

import com.zenronia.pisti.siniflar.verierisimi.TOyunGecmisi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

// bu sınıf: oyun bazlı yönetimi üstlenir
public class TOyunYonetici implements Serializable
{
    private static final long serialVersionUID = 2L;

    public enum EOyunModu // oyun modu
    {
        Lokal,
        Uzak
    }
    public enum EOyunBitisNedeni // oyunun bitiş nedeni
    {
        Tanimsiz,
        Normal, // oyun bitiş puanını geçen oyuncu olursa
        SuperPisti,
        Cekilme,
        SeansBitti
    }

    /**
     * Transient, so it is null after deserialization, and getOyunModu then falls back to Lokal.
     */
    private transient EOyunModu oyunModu = EOyunModu.Lokal;

    public EOyunModu getOyunModu()
    {
        EOyunModu T_Donecek = EOyunModu.Lokal;
        if (oyunModu != null)
        {
            T_Donecek = oyunModu;
        }
        return T_Donecek;
    }

    private transient SOyunOlaylari oyunOlaylari = null;
    /**
     * Reports of finished sessions in play order; onSeansBitti adds to it and a rematch clears it.
     */
    private ArrayList<TSeansRaporu> seanslar = new ArrayList<TSeansRaporu>();
    /**
     * One running score per player, in the same order as bazOyuncular; getInsanOyuncu and
     * GecmisKaydiOlustur read index 0 as the human and index 1 as the opponent.
     */
    private ArrayList<TPuan> puanDurumu = new ArrayList<TPuan>();
    private ArrayList<TOyuncu> bazOyuncular = null;
    private transient TOyunOlaylari olayDuyurucu = null;
    private transient IGameCenterArayuzu gameCenterDuyurucu = null;
    private EOyunBitisNedeni bitisNedeni = EOyunBitisNedeni.Tanimsiz;

    private int aktivitePuani = 0;
    private ArrayList<TPuanAktivite> aktivitePuanlari = new ArrayList<TPuanAktivite>();
    private int ustUstePistiSayisi = 0;
    private int ustUsteGalibiyetSayisi = 0;
    private int ustUsteMaglubiyetSayisi = 0;
    /**
     * Zero means no session limit, so SeansSonrasiIslemleri ends the match by bitisPuani instead.
     */
    private int seansSiniri = 0;
    private int bitisPuani = 101;
    private int superPisti = 5;
    private boolean valesizOyun = false;
    /**
     * Raised before each deal, so the first session is 1; zero means no session has been dealt
     * yet.
     */
    private int simdikiSeans = 0;


    private int oyunSeviyesi = 1;
    private int ilkOyuncuIndexi = 0;

    /**
     * Transient, and its initializer does not run on deserialization, so it is null after a
     * restore until KayittanBaslat replaces it.
     */
    private transient StringBuilder oyunLogu = new StringBuilder();


    /**
     * The current session's game; it is replaced at each deal and serialized with the manager so
     * that KayittanBaslat can resume it.
     */
    private TOyun anaOyun = null;

    private boolean oyunBittiMi = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so every
     * deal posted through it runs on that thread.
     */
    private transient Handler handlerDesteDagit = new Handler();

    public TOyunYonetici(int oyunSeviyesi, TOyunOlaylari dinleyici)
    {
        oyunOlaylari = new SOyunOlaylari();
        this.oyunSeviyesi = oyunSeviyesi;
        olayDuyurucu = dinleyici;
    }

    public ArrayList<TPuan> PuanDurumu()
    {
        return puanDurumu;
    }

    public ArrayList<TOyuncu> getOyuncular()
    {
        return bazOyuncular;
    }

    public void setDinleyici(TOyunOlaylari olayDuyurucu)
    {
        this.olayDuyurucu = olayDuyurucu;
    }

    public void setGameCenterDinleyici(IGameCenterArayuzu dinleyici)
    {
        gameCenterDuyurucu = dinleyici;
    }

    public EOyunBitisNedeni getBitisNedeni()
    {
        return bitisNedeni;
    }

    public int getAktivitePuani()
    {
        return aktivitePuani;
    }
    public void setAktivitePuani(int puan)
    {
        aktivitePuani = puan;
    }
    public void AktiviteHareketiEkle(TPuanAktivite aktivite)
    {
        aktivitePuanlari.add(aktivite);
    }
    public ArrayList<TPuanAktivite> getAktivitePuanlari()
    {
        return aktivitePuanlari;
    }
    public int getUstUstePistiSayisi()
    {
        return ustUstePistiSayisi;
    }
    public int getUstUsteGalibiyetSayisi()
    {
        return ustUsteGalibiyetSayisi;
    }
    public void setUstUsteGalibiyetSayisi(int deger)
    {
        ustUsteGalibiyetSayisi = deger;
    }
    public int getUstUsteMaglubiyetSayisi()
    {
        return ustUsteMaglubiyetSayisi;
    }
    public void setUstUsteMaglubiyetSayisi(int deger)
    {
        ustUsteMaglubiyetSayisi = deger;
    }


    public void setSeansSiniri(int seans)
    {
        seansSiniri = seans;
    }
    public int getSeansSiniri()
    {
        return seansSiniri;
    }
    public void setBitisPuani(int puan)
    {
        bitisPuani = puan;
    }
    public int getBitisPuani()
    {
        return bitisPuani;
    }

    public void setSuperPisti(int superPistiDegeri)
    {
        superPisti = superPistiDegeri;
    }
    public int getSuperPisti()
    {
        return superPisti;
    }

    public boolean getValesizOyun()
    {
        return valesizOyun;
    }
    public void setValesizOyun(boolean durum)
    {
        valesizOyun = durum;
    }
    public int getSimdikiSeans()
    {
        return simdikiSeans;
    }


    public int getIlkOyuncuIndexi()
    {
        return ilkOyuncuIndexi;
    }
    public void setIlkOyuncuIndexi(int sira)
    {
        ilkOyuncuIndexi = sira;
    }
    /**
     * Requires ilkOyuncuIndexi to be inside bazOyuncular; returns null only when no players have
     * been set.
     */
    public TOyuncu getIlkOyuncu()
    {
        TOyuncu T_Donecek = null;
        if (bazOyuncular != null)
        {
            T_Donecek = bazOyuncular.get(ilkOyuncuIndexi);
        }
        return T_Donecek;
    }


    public TOyuncu getInsanOyuncu()
    {
        TOyuncu T_Donecek = null;
        if (bazOyuncular != null)
        {
            T_Donecek = bazOyuncular.get(0);
        }
        return T_Donecek;
    }

    public String getOyunLogu()
    {
        return oyunLogu.toString();
    }
    public TOyun getOyun()
    {
        return anaOyun;
    }
    /**
     * Returns the player with the strictly highest positive score; on a tie the one listed first
     * is kept, and if every score is zero or less it returns null. For scores 40 and 55 it returns
     * the second player.
     */
    public TOyuncu getOndekiOyuncu()
    {
        int T_PuanMax = 0;
        TOyuncu T_Donecek = null;
        for (TPuan L_Puan : puanDurumu )
        {
            if (L_Puan.Puan() > T_PuanMax)
            {
                T_PuanMax = L_Puan.Puan();
                T_Donecek = L_Puan.Oyuncu();
            }
        }
        return T_Donecek;
    }


    /**
     * Restores a deserialized match: replaces the lost listener, log, event bridge and handler,
     * wires the saved TOyun to the new bridge and resumes it. Requires anaOyun to have been saved.
     */
    public boolean KayittanBaslat(TOyunOlaylari dinleyici)
    {
        this.olayDuyurucu = dinleyici;
        oyunLogu = new StringBuilder();
        oyunOlaylari = new SOyunOlaylari();
        anaOyun.setOyunOlaylari(oyunOlaylari.OyunOlaylari);

        handlerDesteDagit = new Handler();

        anaOyun.Oyna();
        return true;
    }
    /**
     * The score table gets fresh player copies with an empty identity, and because the table is
     * then non-empty, onOyunBasladi leaves it as is. Appends to puanDurumu, so calling this again
     * needs ilkVerileriSifirla first.
     */
    public void OyunaBasla(ArrayList<TOyuncu> oyuncular, int ilkOyuncuIndexi)
    {
        oyunModu = EOyunModu.Lokal;
        bazOyuncular = oyuncular;
        this.ilkOyuncuIndexi = ilkOyuncuIndexi;

        for (TOyuncu L_Oyuncu : bazOyuncular)
        {
            TOyuncu T_Yeni = new TOyuncu( L_Oyuncu.getOyuncuAdi(), L_Oyuncu.getOyuncuTuru(), "");
            puanDurumu.add( new TPuan ( T_Yeni, 0,0));
        }

        kanalDesteDagit();
    }
    /**
     * Network mode starts with an empty player list and no score entries, so onOyunBasladi later
     * builds the table from the players the game reports. Nothing is dealt here.
     */
    public void OyunaBaslaAgdan()
    {
        oyunModu = EOyunModu.Uzak;
        bazOyuncular = new ArrayList<TOyuncu>();
        simdikiSeans = 1;
        bitisPuani = 1;
        anaOyun = new TOyun(bazOyuncular, oyunSeviyesi, oyunOlaylari.OyunOlaylari);
        anaOyun.setValesizOyun(false);
    }

    /**
     * Win and loss streaks are not reset, so they carry over across rematches.
     */
    public void RovansaBasla()
    {
        ilkVerileriSifirla();
        OyunaBasla(bazOyuncular, ilkOyuncuIndexi);
    }
    private void ilkVerileriSifirla()
    {
        aktivitePuanlari.clear();
        aktivitePuani = 0;
        simdikiSeans = 0;
        seanslar.clear();
        oyunLogu = new StringBuilder();
        puanDurumu.clear();
        bitisNedeni = EOyunBitisNedeni.Tanimsiz;
        ustUstePistiSayisi = 0;
        oyunBittiMi = false;
    }
    /**
     * Each session gets its own TOyun wired to the same event bridge, so scores and logging stay
     * in this object.
     */
    private void desteyiDagit()
    {
        simdikiSeans++;

        anaOyun = new TOyun(bazOyuncular, oyunSeviyesi, oyunOlaylari.OyunOlaylari);
        anaOyun.setValesizOyun(valesizOyun);
        anaOyun.Basla(simdikiSeans, ilkOyuncuIndexi);
    }

    /**
     * Rotates who starts the next session: with two players the index goes 0, 1, 0. Requires
     * bazOyuncular to be set.
     */
    public void SonrakiOyuncuIlkOyuncuOlsun()
    {
        ilkOyuncuIndexi++;
        if (ilkOyuncuIndexi >= bazOyuncular.size())
        {
            ilkOyuncuIndexi = 0;
        }
    }


    /**
     * With seansSiniri 3, sessions 1 and 2 lead to another deal, and after session 3 the leader
     * wins with SeansBitti. With no limit and bitisPuani 101, scores 110 and 90 end the match
     * normally, while 105 and 105 lead to another session.
     */
    public void SeansSonrasiIslemleri()
    {
        if (seansSiniri>0) // belirli bir seans sınırı varsa
        {
            // seansı bitti mi ?
            if (simdikiSeans < seansSiniri) // seans hala daha tamamlanmamış
            {
                kanalDesteDagit();
            }
            else
            {
                OyunuBitir( GecmisKaydiOlustur(EOyunBitisNedeni.SeansBitti, getOndekiOyuncu(),false));
            }
        }
        else
        {
            if (bitisPuaninaUlasanVarMi()==false) // normal: oyun sınırı puanı henüz ulaşılmamış
            {
                kanalDesteDagit();
            }
            else
            {
                // ikili puan tablosuna bak, ortada birden fazla puanı en büyük olan oyuncu var mı ?
                // varsa tekrar dağıt -> yeni seans başlat
                if ( esitlikVarMi() == true)
                {
                    kanalDesteDagit();
                }
                else
                {
                    // oyun bitişi olacak
                    OyunuBitir( GecmisKaydiOlustur(EOyunBitisNedeni.Normal, getOndekiOyuncu(),false));
                }
            }
        }
    }
    /**
     * Records the player at index 1 as the winner and adds the current session's unplayed table
     * points to both scores. The streaks are updated here, not through OyunuBitir.
     */
    public TOyunGecmisi TerkEtmeKaydiOlustur()
    {
        ustUsteGalibiyetSayisi = 0;
        ustUsteMaglubiyetSayisi++;

        return GecmisKaydiOlustur( EOyunBitisNedeni.Cekilme, puanDurumu.get(1).Oyuncu(), true);
    }
    /**
     * Requires at least two entries in puanDurumu. When the flag is set, anaOyun's current table
     * scores are added; for example, a total of 80 plus 12 on the table is recorded as 92.
     */
    public TOyunGecmisi GecmisKaydiOlustur(EOyunBitisNedeni neden, TOyuncu kazanan, boolean oyunBitisMasaPuanlariniEkleVarMi)
    {
        TOyunGecmisi T_OyunKaydi = new TOyunGecmisi();
        T_OyunKaydi.Neden = neden;
        T_OyunKaydi.BitisPuani = bitisPuani;

        T_OyunKaydi.InsanPuani = puanDurumu.get(0).Puan();
        T_OyunKaydi.RakipPuani = puanDurumu.get(1).Puan();

        if (oyunBitisMasaPuanlariniEkleVarMi == true)
        {
            T_OyunKaydi.InsanPuani += anaOyun.Masa().Puanlar().get(0).Puan();
            T_OyunKaydi.RakipPuani += anaOyun.Masa().Puanlar().get(1).Puan();
        }
        T_OyunKaydi.RakipTuru = puanDurumu.get(1).Oyuncu().getOyuncuTuru();

        T_OyunKaydi.Kazanan = kazanan;
        return T_OyunKaydi;
    }
    /**
     * Must run while ilkOyuncuIndexi still names this session's starter, because the report orders
     * its results from that player; the results are then added by index to puanDurumu.
     */
    private TSeansSonucu puanlariGuncelle(TSeansRaporu seans)
    {
        // seans sonrasındaki puan durumuna göre günceller
        TSeansSonucu T_SeansSonucu = seans.SeansSonucu(ilkOyuncuIndexi);
        for( int L_Indeks=0; L_Indeks < T_SeansSonucu.Puanlar().size(); L_Indeks++)
        {
            puanDurumu.get(L_Indeks).AlinanKartEkle( T_SeansSonucu.Puanlar().get(L_Indeks).AlinanKart() );
            puanDurumu.get(L_Indeks).EkPuan( T_SeansSonucu.Puanlar().get(L_Indeks).Puan() );
        }
        return T_SeansSonucu;
    }

    private boolean bitisPuaninaUlasanVarMi()
    {
        boolean T_Donecek = false;
        for(TPuan L_Puan : puanDurumu)
        {
            if (L_Puan.Puan() >= bitisPuani)
            {
                T_Donecek = true;
                break;
            }
        }
        return T_Donecek;
    }
    /**
     * Counts players at or above the highest positive score: 105 and 105 give a count of 2, which
     * is a tie, while 105 and 98 give 1. When every score is zero, all players count, and that is
     * also a tie.
     */
    private boolean esitlikVarMi()
    {
        boolean T_Donecek = false;
        int T_MaxPuan = 0;
        for(TPuan L_Puan : puanDurumu)
        {
            if (L_Puan.Puan() > T_MaxPuan)
            {
                T_MaxPuan = L_Puan.Puan();
            }
        }
        int T_SayiSayici = 0;
        for(TPuan L_InceleDonguPuan : puanDurumu) {
            if (L_InceleDonguPuan.Puan() >= T_MaxPuan ) {
                T_SayiSayici++;
            }
        }
        if (T_SayiSayici > 1)
        {
            T_Donecek= true;
        }
        return T_Donecek;
    }

    public boolean getOyunBittiMi()
    {
        return oyunBittiMi;
    }
    // oyun bitişini işler (kazanan, kayıp hesapla)
    public void OyunuBitir(TOyunGecmisi kayit)
    {
        bitisNedeni = kayit.Neden;

        // Requires kayit.Kazanan to be non-null. A human winner extends the win streak and clears
        // the loss streak; any other winner does the reverse.
        oyunBittiMi = true;
        if (kayit.Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan)
        {
            ustUsteGalibiyetSayisi++;
            ustUsteMaglubiyetSayisi = 0;
        }
        else
        {
            ustUsteMaglubiyetSayisi++;
            ustUsteGalibiyetSayisi = 0;
        }
        if (olayDuyurucu != null)
        {
            olayDuyurucu.onOyunBitti(this, kayit);
        }
    }

    /**
     * Falls back to Kalanlar when the current game has no last move yet; requires anaOyun to
     * exist.
     */
    public THareketSonucu.EHareketTuru getSonHareketTuru()
    {
        THareketSonucu.EHareketTuru T_Donecek = THareketSonucu.EHareketTuru.Kalanlar;

        THareket T_IncelenecekHareket;
        T_IncelenecekHareket = anaOyun.getSonHareket();

        if (T_IncelenecekHareket != null)
        {
            T_Donecek = T_IncelenecekHareket.HareketSonucu().HareketTuru();
        }
        return T_Donecek;
    }

    private void yerdekileriKazanmaVerisiniGuncelle(TOyun pOyun, TOyuncu pOyuncu, int pOyuncuIndex,boolean pKapaliKartMi)
    {
        // son giden kart neydi ?
        pistiBasarisiniKontrolEt(pOyuncu, getSonHareketTuru());
    }

    /**
     * Only a human pişti extends the run; a machine pişti or any other kind of capture resets it.
     * Two human piştis give 2, and the next machine capture gives 0.
     */
    private void pistiBasarisiniKontrolEt(TOyuncu pOyuncu, THareketSonucu.EHareketTuru pSonHareketTuru)
    {
        switch (pSonHareketTuru)
        {
            case Pisti:
                if (pOyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
                    ustUstePistiSayisi++;
                } else {
                    ustUstePistiSayisi = 0;
                }
                break;
            default:
                ustUstePistiSayisi = 0;
                break;
        }
        pistiBasarisiVarsaDuyur();
    }

    private void pistiBasarisiVarsaDuyur()
    {
    }
    private void desteSonuBasarisiniKontrolEt(TSeansSonucu seansSonucu)
    {
        seansSonucu.Puanlar().get(1).Puan();
        seansSonucu.Puanlar().get(1).AlinanKart();
    }


    // dağıtımı ayrı bir kanaldan handler üzerinden sıraya koyar
    private void kanalDesteDagit()
    {
        // A short-lived thread only posts the deal, so desteyiDagit itself runs on the handler's
        // thread, after whatever that thread is already doing.
        Thread L_Kanal = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                handlerDesteDagit.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        desteyiDagit();
                    }
                });
            }
        });
        L_Kanal.start();
    }

    /**
     * Sits between each TOyun and this manager: each callback logs the event and updates shared
     * state, then passes it on to olayDuyurucu when one is set.
     */
    private class SOyunOlaylari
    {
        public TOyunOlaylari OyunOlaylari = new TOyunOlaylari()
        {
            @Override
            public void onOyunBasladi(TOyun pOyun)
            {
                // Fills the table only when it is empty, as in network mode; in local mode
                // OyunaBasla has already filled it.
                if (puanDurumu.size() == 0)
                {
                    for (TOyuncu L_Oyuncu : pOyun.Oyuncular())
                    {
                        TOyuncu T_Oyuncu = new TOyuncu(L_Oyuncu.getOyuncuAdi(), L_Oyuncu.getOyuncuTuru(), L_Oyuncu.OyuncuKimligi());
                        puanDurumu.add( new TPuan(T_Oyuncu, 0,0));
                    }
                }
                oyunLogu.append("----------");
                oyunLogu.append("Seans başladı : "+Integer.toString(pOyun.OyunSeansi()));
                oyunLogu.append("----------");
                oyunLogu.append("\n");

                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onOyunBasladi(pOyun);
                }
            }
            @Override
            public void onYereDagitildi(TOyun pOyun, ArrayList<TKart> pYeniKartlar, ArrayList<TKart> pKapaliKartlar)
            {

                String T_YerKartlariYazisi = "| ";
                for (TKart L_Kart : pYeniKartlar)
                {
                    T_YerKartlariYazisi += L_Kart.toString() + " | ";
                }
                oyunLogu.append("->\n");
                oyunLogu.append("Yere da??t?ld?\n");
                oyunLogu.append(T_YerKartlariYazisi);
                oyunLogu.append("\n->");
                oyunLogu.append("\n");

                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onYereDagitildi(pOyun, pYeniKartlar, pKapaliKartlar);
                }
            }
            @Override
            public void onOyuncularaDagitildi(TOyun pOyun, ArrayList<TPuanTablosu> pMasaPuanlari)
            {

                oyunLogu.append("\n----------\n");
                oyunLogu.append("Oyunculara da??t?ld?");
                oyunLogu.append( "\n");
                oyunLogu.append( "\n");

                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onOyuncularaDagitildi(pOyun, pMasaPuanlari);
                }
            }
            @Override
            public void onOyuncuKartAtti(TOyun pOyun, TOyuncu pOyuncu, int pKartIndex, TKart pKart)
            {
                oyunLogu.append("->");
                oyunLogu.append(pOyuncu.getOyuncuAdi() + " : " + pKart.toString() + " att?");
                oyunLogu.append("\n");

                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onOyuncuKartAtti(pOyun, pOyuncu, pKartIndex, pKart);
                }
            }
            @Override
            public void onOyuncuYerdekileriKazandi(TOyun pOyun, TOyuncu pOyuncu, int pOyuncuIndex,boolean pKapaliKartMi)
            {
                oyunLogu.append("++");
                oyunLogu.append(pOyuncu.getOyuncuAdi() + " yerdekileri ald?");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                yerdekileriKazanmaVerisiniGuncelle(pOyun, pOyuncu, pOyuncuIndex,pKapaliKartMi);

                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onOyuncuYerdekileriKazandi(pOyun, pOyuncu, pOyuncuIndex,pKapaliKartMi);
                }
            }
            @Override
            public void onSiraBuOyuncuyaGecti(TOyun pOyun, TOyuncu pOyuncu, int pOyuncuIndex) {
                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onSiraBuOyuncuyaGecti(pOyun, pOyuncu, pOyuncuIndex);
                }
            }
            @Override
            public void onOyunculardakiKartlarBitti(TOyun pOyun)
            {
                String T_YerKartlari = "| ";
                for (TKart L_Kart : pOyun.Masa().YerdekiKartlar())
                {
                    T_YerKartlari += L_Kart.toString() + " | ";
                }
                oyunLogu.append("----------\n");
                oyunLogu.append("Oyunculardaki kartlar bitti");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                oyunLogu.append("Yerdeki kartlar");
                oyunLogu.append("\n");
                oyunLogu.append( T_YerKartlari);
                oyunLogu.append("\n----------");
                oyunLogu.append("\n");
                oyunLogu.append("\n");

                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onOyunculardakiKartlarBitti(pOyun);
                }
            }
            @Override
            public void onDestedeKartlarBitti(TOyun pOyun) {
                String T_YerKartlari = "| ";
                for (TKart L_Kart : pOyun.Masa().YerdekiKartlar())
                {
                    T_YerKartlari += L_Kart.toString() + " | ";
                }
                oyunLogu.append("----------\n");
                oyunLogu.append("Destedeki kartlar bitti");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                oyunLogu.append("Yerdeki kartlar");
                oyunLogu.append("\n");
                oyunLogu.append( T_YerKartlari);
                oyunLogu.append("\n----------");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onDestedeKartlarBitti(pOyun);
                }
                // Runs after the outside listener has been told the deck is empty.
                pOyun.DesteSonuIslemleri();
            }

            @Override
            public void onSeansBitti(TOyun pOyun, TSeansRaporu pRapor, TOyuncu pOyuncu, int pOyuncuIndex)
            {
                // Order matters here: scores are added while ilkOyuncuIndexi still names this
                // session's starter, and the starter moves on only after the listener has seen the
                // result.
                seanslar.add(pRapor);

                TSeansSonucu T_SeansSonucu = puanlariGuncelle(pRapor);

                String T_KayitPuanlar = "";
                for (TPuan L_Puan : T_SeansSonucu.Puanlar())
                {
                    T_KayitPuanlar += L_Puan.Oyuncu().getOyuncuAdi() + " : " + L_Puan.Puan()+"\n";
                }
                oyunLogu.append("----------\n");
                oyunLogu.append(T_KayitPuanlar);
                oyunLogu.append("\n");

                if (olayDuyurucu != null)
                {
                    olayDuyurucu.onSeansBitti(pOyun, pRapor, pOyuncu, pOyuncuIndex);
                }
                SonrakiOyuncuIlkOyuncuOlsun();

                desteSonuBasarisiniKontrolEt(T_SeansSonucu);

            }
            @Override
            public void onOyunBitti(Object sender, TOyunGecmisi oyunKaydi) {

                // A game end reported by TOyun goes through the same streak update and
                // notification as an end decided by the manager.
                OyunuBitir(oyunKaydi);
            }
        };
    }

}

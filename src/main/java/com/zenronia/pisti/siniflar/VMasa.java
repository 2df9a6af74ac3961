/*
 * Drives the card table screen. It draws the cards and runs their animations, plays sounds, shows
 * the overlay panels and the countdown bar, and relays network events for online duels. A
 * TOyunYonetici engine reports game events through oyunOlaylari, and FirePistiOyun reports table
 * and turn events through fireOyunDinleyici. Each animation's completion callback calls back into
 * the engine (Oyna, AtilanKartiYorumla, OyuncularaKartDagit), so one game is a chain of engine
 * events and finished animations. The fields yerdekiKartlar, eldekiKartlar, siraInsandaMi and
 * gosterimdekiForm carry screen state between those callbacks. setIstatistik must run before
 * YeniOyunBaslat or any result panel, because those read guncelIstatistik without a null check.
 */
package com.zenronia.pisti.siniflar;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenronia.pisti.MainActivity;
import com.zenronia.pisti.R;
import com.zenronia.pisti.Uygulama;
import com.zenronia.pisti.siniflar.adaptorler.AdaptorOyunRaporu;
import com.zenronia.pisti.siniflar.firebase.FirePistiOyun;
import com.zenronia.pisti.siniflar.firebase.IOyunOlaylari;
import com.zenronia.pisti.siniflar.firebase.TDuelloItem;
import com.zenronia.pisti.siniflar.firebase.TSilinecekMasalar;
import com.zenronia.pisti.siniflar.verierisimi.TIstatistik;
import com.zenronia.pisti.siniflar.verierisimi.TOyunGecmisi;
import com.zenronia.pisti.siniflar.verierisimi.TSatirOyunSonucu;
import com.zenronia.pisti.siniflar.verierisimi.VtPisti;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Throughout this class, index 0 of player, score and hand lists is the local human and index 1 is
 * the opponent, whether that is the machine or a remote player.
 */
public class VMasa implements IEkranMasasi {
    /**
     * Set by setMasaOlaylari. Most uses check it for null, and aktiviteyiKapat is only reached
     * from click handlers that have already checked it.
     */
    private IMasaOlaylari masaDuyurucu = null;
    /**
     * gameCenterOlaylari forwards engine achievement, event and task notifications here, but only
     * when it has been set.
     */
    private IGameCenterArayuzu gameCenterDuyurucu = null;
    /**
     * Only one of the two timers runs at a time, because starting either one cancels the other
     * first.
     */
    private CountDownTimer benimSaatim;
    private CountDownTimer rakibinSaati;
    /**
     * Countdown length in milliseconds. Dividing by 1000 gives the progress bar a maximum of 20.
     */
    private int geriSayimSuresi = 20 * 1000;
    /**
     * Created once in the constructor and freed by SesKutuphanesiniBirak. sesEfektiCal must not be
     * called after that.
     */
    private SoundPool sp;
    /**
     * Sample ids indexed by ESesKodlari.ordinal(). Seven slots are filled, and an enum constant
     * with an ordinal of 10 or more would fall outside the array.
     */
    private int[] soundIds = new int[10];

    private Context anaContext = null;
    private SOyunViewleri ekranBilesenleri = null;
    /**
     * Stays null in local play. Null checks on it are how ilkOyuncuBenMiyim, the timers and the
     * game-end handler tell local play from network play. duelloRakibiAra creates it.
     */
    private FirePistiOyun networkYonetici = null;
    private String kaynakLobiId = ""; //Acilan masanin anahtarinin yazilacagi lobi yolu.
    /**
     * An empty value makes duelloRakibiAra open a new table instead of joining one.
     */
    private String hedefMasaId = ""; //Baglanilacak masanin id'si.
    private String hedefMasaSifre = ""; //baglanilacak masanin sifresi.
    /**
     * Replaced by YeniOyunBaslat, KayittakiOyunuBaslat and duelloRakibiAra. While it is null, the
     * pause button does nothing.
     */
    private TOyunYonetici oyunYonetici = null;
    private int ekranGenisligi = 0;
    private int ekranYuksekligi = 0;
    private int alanGenisligi = 0;
    /**
     * A quarter of the full width, so four cards fill the screen exactly. For example, a width of
     * 1080 gives 270.
     */
    private int kartGenisligi = 0;
    /**
     * Gates taps on the human's hand. The click handler clears it at once, so a second tap before
     * the next turn is ignored.
     */
    private boolean siraInsandaMi = false;
    /**
     * Set when the deck runs out and there are no table cards to hand to anyone. onSeansBitti
     * consumes it and resets it.
     */
    private boolean seansBittiMi = false;
    /**
     * Code of the overlay being shown, which the back button handler uses: 0 none, 1 closed cards,
     * 6 pause, 7 game result, 8 tasks, 300 to 302 duel panels.
     */
    private int gosterimdekiForm = 0;
    /**
     * Stops a close or rematch button from acting twice while its hide animation is still running.
     * Each show method resets it to false.
     */
    private boolean kapatmaTusuTiklandiMi = false;
    /**
     * Set by the two buttons on the result panel and read by RovansaBasla.
     */
    private boolean rovansOynansinMi = true;
    private TIstatistik guncelIstatistik = null;
    /**
     * Card views currently drawn on the table. They are cleared together with AtisPaneli whenever
     * the table is emptied.
     */
    private ArrayList<View> yerdekiKartlar = new ArrayList<View>();
    /**
     * Replaced by the view list that InsanEliniCiz returns, and cleared when the hands run out.
     */
    private ArrayList<VKart> eldekiKartlar = new ArrayList<VKart>();
    /**
     * Completed tasks shown in the task panel, newest first.
     */
    private ArrayList<TSatirOyunSonucu> tamamlananGorevler = new ArrayList<TSatirOyunSonucu>();
    /**
     * Filled by oyunSayilariniVeritabanindanOku just before each report row that shows them.
     */
    private long toplamGalibiyet;
    private long toplamOyun;

    /**
     * The sound pool is loaded here so that samples are ready before the first card is thrown.
     */
    public VMasa(Context anaContext, SOyunViewleri oyunViewleri, int ekranGenisligi, int ekranYuksekligi) {
        this.anaContext = anaContext;
        this.ekranBilesenleri = oyunViewleri;
        this.ekranGenisligi = ekranGenisligi;
        this.ekranYuksekligi = ekranYuksekligi;
        // Multiplying by 100 and dividing by 100 leaves the width unchanged, so the play area is
        // the full screen width.
        this.alanGenisligi = ekranGenisligi * 100 / 100;    //100% of screen.
        this.kartGenisligi = alanGenisligi / 4;

        sesKutuphanesiniHazirla();

        // During a local game the pause button opens the status panel. In a network game it calls
        // duelloTerkGoster, and AgdaOyunBaslat also hides the button.
        this.ekranBilesenleri.TusDuraklat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oyunYonetici != null) {
                    if (oyunYonetici.getOyunModu() == TOyunYonetici.EOyunModu.Lokal) {
                        oyunDurumunuGoster();
                    } else {
                        duelloTerkGoster();
                    }
                }
            }
        });
    }

    @Override
    public void setMasaOlaylari(IMasaOlaylari masaDuyurucu) {
        this.masaDuyurucu = masaDuyurucu;
    }

    @Override
    public void setGameCenterArayuzu(IGameCenterArayuzu gameCenterDuyurucu) {
        this.gameCenterDuyurucu = gameCenterDuyurucu;
    }

    /**
     * Returns true in local play, where there is no network manager. Otherwise the network manager
     * decides which device moves first.
     */
    private Boolean ilkOyuncuBenMiyim() {
        Boolean sonuc = true;
        if (networkYonetici != null) {
            sonuc = networkYonetici.ilkOyuncuBenMiyim();
        }
        return sonuc;
    }

    @Override
    public TOyunYonetici getOyunYonetici() {
        return oyunYonetici;
    }

    @Override
    public void setIstatistik(TIstatistik istatistik) {
        this.guncelIstatistik = istatistik;
    }

    /**
     * Returning true lets the activity handle Back normally. Returning false means Back was used
     * here to close the open overlay.
     */
    @Override
    public boolean GeriyeBasildiIslemYapayimMi() {
        boolean sonuc = true;
        switch (gosterimdekiForm) {
            case 0: //Hicbir form yokken Aktivite normal kapatilir.
                break;
            case 1:
                kapaliKartlariGizle();
                sonuc = false;
                break;
            case 6:
                oyunDurumunuGizle();
                sonuc = false;
                break;
            case 7:
                oyunSonucunuGizle();
                sonuc = false;
                break;
            case 8:
                kazanilanGorevleriGizle();
                sonuc = false;
                break;
            // The duel panels swallow Back without closing, so they can only be left through their
            // own buttons.
            case 300:    //Network ile baglanim formu acik.
            case 301:
            case 302:
                sonuc = false;
                break;
            default:
                break;
        }
        return sonuc;
    }

    /**
     * Receives table, turn and timeout events from FirePistiOyun and turns them into status text,
     * history records and countdowns.
     */
    private IOyunOlaylari fireOyunDinleyici = new IOyunOlaylari() {
        @Override
        public void MasaAcildi(FirePistiOyun oyun, String key) {
            ekranBilesenleri.TusDuelloDurum.setText(anaContext.getString(R.string.msg_rakipbekleniyor));
            // Writes the new table key to the lobby path as "oyunagel:" followed by the key.
            // setValue replaces any value already stored there.
            DatabaseReference myRef = FirebaseDatabase.getInstance().getReference(kaynakLobiId);
            myRef.setValue("oyunagel:" + key);
        }

        @Override
        public void MasaAcilamadi(FirePistiOyun oyun) {
        }

        @Override
        public void MasayaBaglanildi(FirePistiOyun oyun) {
            ekranBilesenleri.TusDuelloDurum.setText(anaContext.getString(R.string.msg_rakipbulundu));
        }

        // A failed join shows a toast and then asks the host screen to close, if a host listener
        // has been set.
        @Override
        public void MasayaBaglanilamadi(FirePistiOyun oyun) {
            Toast.makeText(anaContext, anaContext.getString(R.string.msg_baglanti_koptu), Toast.LENGTH_LONG).show();
            if (masaDuyurucu != null) {
                masaDuyurucu.onAktiviteyiKapatmakIstiyorum();
            }
        }

        @Override
        public void OyuncuKatildi(FirePistiOyun oyun) {
            ekranBilesenleri.TusDuelloDurum.setText(anaContext.getString(R.string.msg_rakipbulundu));
        }

        // Once both sides are present, hides the entry panel and shows the scores. It then records
        // the opponent in the duel history and saves that history.
        @Override
        public void OyunBasladi(FirePistiOyun oyun) {
            ekranBilesenleri.TusDuelloDurum.setText(anaContext.getString(R.string.msg_basliyor));

            duelloGirisEkraniniGizle();
            puanTablosunuGuncelle(null);

            //Rakip kaydini gecmis arsive kaydet.
            TDuelloItem duelloItem = new TDuelloItem(oyun.RakipOyuncu());
            // The history is changed and then written in full with objeyiYaz, so the play count is
            // saved to disk at once.
            Uygulama.DuelloGecmisi.GecmisEkle(duelloItem);
            Uygulama.DuelloGecmisi.OynananOyun++;
            Uygulama.objeyiYaz(anaContext, Uygulama.oyunDuelloGecmisiDosyasi, Uygulama.DuelloGecmisi);

            oyun.BaslayanOyunBilgileriniYaz();

            // On the device that does not move first, the first-player index becomes 1 and the
            // dealer icons are updated to match.
            if (ilkOyuncuBenMiyim() == false) {
                oyunYonetici.setIlkOyuncuIndexi(1);
                dagiticiyiGoster(oyunYonetici.getOyun());
            }
        }


        // tur 0 starts this player's visible countdown, tur 1 starts the opponent's hidden one,
        // and any other value stops both.
        @Override
        public void BeklemeGoster(int tur) {
            switch (tur) {
                case 0: //My time out.
                    benimIcinGeriSay();
                    break;
                case 1: //Competitor.
                    rakipIcinGeriSay();
                    break;
                default:
                    geriSayimlariDurdur();
                    break;
            }
        }

        @Override
        public void SilinecekMasalar(FirePistiOyun oyun, ArrayList<TSilinecekMasalar> masalar, Long suankiZaman) {
        }
    };

    /**
     * Engine callbacks. The usual chain is onOyunBasladi, then YereKartDagit, then
     * onYereDagitildi, whose animation deals to the players and leads to onOyuncularaDagitildi,
     * whose animation calls Oyna.
     */
    private TOyunOlaylari oyunOlaylari = new TOyunOlaylari() {
        @Override
        public void onOyunBasladi(TOyun buOyun) {
            // Shows every deck-stack view again at the start of a game. destedeKalanMiktariGoster
            // later hides them as the deck shrinks.
            for (View view : ekranBilesenleri.DestedeKalanlar) {
                view.setVisibility(View.VISIBLE);
            }
            buOyun.YereKartDagit();
        }

        @Override
        public void onYereDagitildi(final TOyun buOyun, final ArrayList<TKart> yerdekiler, ArrayList<TKart> ustuKapalilar) {
            dagiticiyiGoster(buOyun);

            // Face-up and closed table cards are merged into one list, so a single animation draws
            // them all. When it ends, the players are dealt their cards.
            final ArrayList<TKart> kartlar = new ArrayList<>();
            kartlar.addAll(yerdekiler);
            kartlar.addAll(ustuKapalilar);
            dagitilanlariCiz(buOyun, kartlar);
        }

        @Override
        public void onOyuncularaDagitildi(TOyun buOyun, ArrayList<TPuanTablosu> puanSatirlari) {
            // Only the human's hand (score row 0) is drawn face up. The opponent gets face-down
            // icons from makineKartlariniGoster.
            insanEliniCiz(buOyun, puanSatirlari.get(0).Oyuncu().EldekiKartlar());
            oyuncuSirasiniGoster(buOyun.getOynayacakOyuncu());
            makineKartlariniGoster();
        }

        // Machine and remote cards get the centred throw animation here. The human's card was
        // already animated from the tap before Oyna(buKart) ran, so it goes straight to
        // AtilanKartiYorumla.
        @Override
        public void onOyuncuKartAtti(TOyun buOyun, TOyuncu buOyuncu, int hesapBari, TKart atilan) {
            if (buOyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Makine) {
                atilanKartiAnimeEtMakine(atilan);
            } else if (buOyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.UzaktakiInsan) {
                atilanKartiAnimeEtMakine(atilan);
            } else {
                //Atilan kartin Pisti,Vale,.. yapip yapmadigina bakilir.
                buOyun.AtilanKartiYorumla(buOyuncu, atilan);
            }
        }

        @Override
        public void onOyuncuYerdekileriKazandi(final TOyun sender, final TOyuncu buOyuncu, final int hesapBari, final boolean alinanlarIlkKartlarMi) {

            // A pisti plays a sound that depends on who made it, and any other capture plays the
            // plain pickup sound. Without a last move, no sound is played.
            THareket son = sender.getSonHareket();
            if (son != null) {
                if (son.HareketSonucu().HareketTuru() == THareketSonucu.EHareketTuru.Pisti) {
                    if (buOyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
                        sesEfektiCal(ESesKodlari.PistiSen);
                    } else {
                        sesEfektiCal(ESesKodlari.PistiRakip);
                    }
                } else {
                    sesEfektiCal(ESesKodlari.KagitAlma);
                }
            }

            // After the cards fly to the winner's side (hesapBari),
            // yerdekileriKazanmaSonrasiniYorumla decides between super pisti, the closed-card
            // panel or clearing the table.
            AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.AtisPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
            modul.setDinleyici(new IAnimasyonArayuzu() {
                @Override
                public void onAnimasyonTamamlandi(Object nesne) {
                    yerdekileriKazanmaSonrasiniYorumla(sender, buOyuncu, alinanlarIlkKartlarMi);
                }

                @Override
                public void onViewTiklandi(View buView) {
                }
            });

            //Atilan kartlari kazanma animi.
            modul.YerdekiKartlariOyuncuyaVer(ekranBilesenleri.AtisPaneli, hesapBari);
        }

        // Highlights whose turn it is and calls Oyna. For a remote player the host is also told
        // that a move is awaited, with the turn number.
        @Override
        public void onSiraBuOyuncuyaGecti(TOyun sender, TOyuncu buOyuncu, int sira) {
            oyuncuSirasiniGoster(buOyuncu);
            sender.Oyna();

            if (buOyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.UzaktakiInsan) {
                if (masaDuyurucu != null) {
                    masaDuyurucu.onUzaktakiOyuncudanHamleBekliyorum(sender, buOyuncu, sira);
                }
            }
        }

        // When both hands are empty, the hand view list is cleared and a new round is dealt. The
        // deck indicator then shrinks for the cards that were taken.
        @Override
        public void onOyunculardakiKartlarBitti(final TOyun bitenOyun) {
            eldekiKartlar.clear();
            bitenOyun.OyuncularaKartDagit(ilkOyuncuBenMiyim());
            destedeKalanMiktariGoster();
        }

        // If table cards are left and someone captured last, they are animated to that player and
        // the table is cleared without passing the turn. In every other case seansBittiMi is set,
        // so onSeansBitti runs the end-of-session step.
        @Override
        public void onDestedeKartlarBitti(final TOyun sender) {
            if (yerdekiKartlar.size() > 0) {
                final int sonKazanan = sender.getSonKazananIndex();
                if (sonKazanan > -1) {
                    AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.AtisPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
                    modul.setDinleyici(new IAnimasyonArayuzu() {
                        @Override
                        public void onAnimasyonTamamlandi(Object nesne) {
                            yerdekalanKartlariSil(sender, false);
                        }

                        @Override
                        public void onViewTiklandi(View buView) {
                        }
                    });
                    //Atilan kartlari kazanma animi.
                    modul.YerdekiKartlariOyuncuyaVer(ekranBilesenleri.AtisPaneli, sonKazanan);
                } else {
                    seansBittiMi = true;
                }
            } else {
                seansBittiMi = true;
            }
        }

        // When the collect animation ran, yerdekalanKartlariSil already called
        // SeansSonrasiIslemleri and seansBittiMi stays false. This check therefore keeps that step
        // from running twice.
        @Override
        public void onSeansBitti(TOyun buOyun, TSeansRaporu seansRaporu, TOyuncu oyuncu, int oyuncuIndex) {
            puanTablosunuGuncelle(null);
            if (seansBittiMi == true) {
                seansBittiMi = false;
                oyunYonetici.SeansSonrasiIslemleri();
            }
        }

        // A local game shows the result panel and saves the record. A network game first stops the
        // timers and leaves the table, then updates the duel history and shows the duel result.
        @Override
        public void onOyunBitti(Object sender, TOyunGecmisi gecmis) {
            if (oyunYonetici.getOyunModu() == TOyunYonetici.EOyunModu.Lokal) {
                gameCenterKontrolu(gecmis);
                oyunSonucunuGoster(gecmis);
            } else {
                if (networkYonetici != null) {
                    geriSayimlariDurdur();
                    networkYonetici.MasadanCik();
                }
                duelloHesabi(gecmis);
                duelloSonucunuGoster(gecmis);
            }
        }
    };

    /**
     * Given to each new or restored engine. It forwards achievement, event and task notifications
     * to the host, and drops them when no host listener is set.
     */
    private IGameCenterArayuzu gameCenterOlaylari = new IGameCenterArayuzu() {
        @Override
        public void BasariEldeEdildi(int basariId, int puan) {
            if (gameCenterDuyurucu != null) {
                gameCenterDuyurucu.BasariEldeEdildi(basariId, puan);
            }
        }

        @Override
        public void OlayTamamlandi(int olayId, int artisDegeri, int puan) {
            if (gameCenterDuyurucu != null) {
                gameCenterDuyurucu.OlayTamamlandi(olayId, artisDegeri, puan);
            }
        }

        @Override
        public void GorevTamamlandi(int gorevId, int puan) {
            if (gameCenterDuyurucu != null) {
                gameCenterDuyurucu.GorevTamamlandi(gorevId, puan);
            }
        }
    };

    /**
     * Pool of up to 10 simultaneous streams on the music stream. Each sample loads with priority 1
     * and its id is stored by enum ordinal.
     */
    private void sesKutuphanesiniHazirla() {
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundIds[ESesKodlari.KagitAtma.ordinal()] = sp.load(anaContext, R.raw.kagit_atma, 1);
        soundIds[ESesKodlari.KagitAtmaRakip.ordinal()] = sp.load(anaContext, R.raw.kagit_atma_rakip, 1);
        soundIds[ESesKodlari.KagitAlma.ordinal()] = sp.load(anaContext, R.raw.kagit_alma, 1);
        soundIds[ESesKodlari.PistiSen.ordinal()] = sp.load(anaContext, R.raw.pisti_sen, 1);
        soundIds[ESesKodlari.PistiRakip.ordinal()] = sp.load(anaContext, R.raw.pisti_rakip, 1);
        soundIds[ESesKodlari.KazandiSen.ordinal()] = sp.load(anaContext, R.raw.kazandi_sen, 1);
        soundIds[ESesKodlari.KazandiRakip.ordinal()] = sp.load(anaContext, R.raw.kazandi_rakip, 1);
    }

    /**
     * Releases the sound pool and its samples; the screen calls it when it is destroyed.
     */
    public void SesKutuphanesiniBirak() {
        sp.release();
    }

    /**
     * Does nothing when sound is turned off in settings. Otherwise it plays once at full volume on
     * both channels, at normal rate, with no looping.
     */
    private void sesEfektiCal(ESesKodlari kod) {
        if (Uygulama.Ayarlar.SesAcik) {
            int soundId = soundIds[kod.ordinal()];
            sp.play(soundId, 1, 1, 1, 0, 1f);
        }
    }

    /**
     * Centres the hand horizontally. For example, with a width of 1080 and 3 cards of 270 the
     * total is 810, so the left gap is (1080-810)/2 = 135. When the hand fills the width, the gap
     * becomes 0.
     */
    private void insanEliniCiz(final TOyun buOyun, ArrayList<TKart> eldekiKartlar) {
        int kartSayisi = eldekiKartlar.size();
        int kartlarinToplamGenisligi = kartSayisi * kartGenisligi;
        int soldanBosluk = (ekranGenisligi - kartlarinToplamGenisligi) / 2;
        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.OyunPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                buOyun.Oyna();
            }

            @Override
            public void onViewTiklandi(View buView) {
                // The tapped card is added to the table list and raised above the others. Its
                // position is read before removeView takes it out of the hand panel, so the thrown
                // copy starts exactly where the tapped card was.
                if (siraInsandaMi) {
                    siraInsandaMi = false;
                    yerdekiKartlar.add(buView);
                    buView.bringToFront();
                    TKart VazgecilenKart = ((VKart) buView).getKart();
                    atilanKartiAnimeEtInsan(buView, VazgecilenKart, buView.getLeft(), buView.getTop());
                    ekranBilesenleri.OyunPaneli.removeView(buView);
                }
            }
        });
        // The views returned by the animation module replace the old list, so eldekiKartlar always
        // refers to the cards now on screen.
        this.eldekiKartlar = modul.InsanEliniCiz(buOyun, eldekiKartlar, soldanBosluk, kartGenisligi);
    }

    /**
     * Redraws the table of a restored game. Three placeholder cards (Tanimsiz, 0) stand for the
     * closed cards until they have been taken, after which only the visible cards are drawn.
     */
    private void kayittanOrtadakileriCiz() {
        if (oyunYonetici != null) {
            ArrayList<TKart> serpistilmis = new ArrayList<>(oyunYonetici.getOyun().Masa().YerdekiKartlar());
            ArrayList<TKart> gosterilecek = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                gosterilecek.add(new TKart(TKart.ERenk.Tanimsiz, 0));
            }

            AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.AtisPaneli, ekranGenisligi,
                    ekranYuksekligi, kartGenisligi);
            if (oyunYonetici.getOyun().Masa().KapaliKartlarAlindiMi() == true) {
                modul.OrtadakiKartlariCizGorunenler(serpistilmis);
            } else {
                //Show 3 closed cards on the table start of game.
                modul.OrtadakiKartlariCiz(gosterilecek, serpistilmis);
            }
        }
    }

    /**
     * Shows one face-down icon for each card in the opponent's hand (score row 1).
     * PanelMakineKartlari must have at least that many children.
     */
    private void kayittanMakineKartlariniCiz() {
        TPuanTablosu makine = oyunYonetici.getOyun().Masa().Puanlar().get(1);
        int eldekiSayi = makine.Oyuncu().EldekiKartlar().size();

        for (int i = 0; i < eldekiSayi; i++) {
            ekranBilesenleri.PanelMakineKartlari.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a fresh VKart in the throw panel and animates it from the tapped card's old position
     * and size. When the animation ends, the card is passed to the engine with Oyna.
     */
    private void atilanKartiAnimeEtInsan(View buView, final TKart buKart, int x, int y) {
        sesEfektiCal(ESesKodlari.KagitAtma);
        VKart ekleyenKart = new VKart(anaContext);
        ekleyenKart.KartiCiz(buKart, kartGenisligi, -1);
        ekranBilesenleri.AtisPaneli.addView(ekleyenKart);

        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.AtisPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                oyunYonetici.getOyun().Oyna(buKart);
            }

            @Override
            public void onViewTiklandi(View buView) {
            }
        });
        modul.AtilanKartiAnimeEt(0, ekleyenKart, x, y, buView.getWidth(), buView.getHeight());
    }

    /**
     * Hides one opponent icon, then drops the thrown card at the centre of the throw panel. The
     * engine interprets the throw only after the animation ends.
     */
    private void atilanKartiAnimeEtMakine(final TKart buKart) {
        sesEfektiCal(ESesKodlari.KagitAtmaRakip);
        birMakineKartiGizle();

        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.AtisPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                oyunYonetici.getOyun().AtilanKartiYorumla(buKart);
            }

            @Override
            public void onViewTiklandi(View buView) {
            }
        });

        VKart ekleyenKart = new VKart(anaContext);
        ekleyenKart.KartiCiz(buKart, kartGenisligi, -1);

        // CENTER_IN_PARENT places the card at the middle of AtisPaneli, where the throw animation
        // starts.
        RelativeLayout.LayoutParams parametreler = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parametreler.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ekleyenKart.setLayoutParams(parametreler);

        ekranBilesenleri.AtisPaneli.addView(ekleyenKart);
        // The card is recorded as on the table before the animation, so a capture that follows can
        // collect it.
        yerdekiKartlar.add(ekleyenKart);
        ekleyenKart.bringToFront();

        modul.AtilanKartiAnimeEtMakine(0, ekleyenKart);
    }

    /**
     * Walks the icons from the last child backwards and hides only the first visible one, so icons
     * vanish from the end of the row. If none is visible, nothing happens.
     */
    private void birMakineKartiGizle() {
        for (int i = ekranBilesenleri.PanelMakineKartlari.getChildCount() - 1; i > -1; i--) {
            View simge = ekranBilesenleri.PanelMakineKartlari.getChildAt(i);
            if (simge.getVisibility() == View.VISIBLE) {
                AnimOyunOlaylari animasyon = new AnimOyunOlaylari(anaContext, ekranBilesenleri.OyunPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
                animasyon.MakineSimgesiniGizle(simge);
                break;
            }
        }
    }

    private void makineKartlariniGoster() {
        AnimOyunOlaylari animasyon = new AnimOyunOlaylari(anaContext, ekranBilesenleri.OyunPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        animasyon.MakineElininSimgeleriniGoster(ekranBilesenleri.PanelMakineKartlari);
    }

    /**
     * Once the deal animation ends, the engine deals the players, passing along whether this
     * device moves first.
     */
    private void dagitilanlariCiz(final TOyun buOyun, final ArrayList<TKart> kartlar) {
        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.AtisPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                buOyun.OyuncularaKartDagit(ilkOyuncuBenMiyim());
            }

            @Override
            public void onViewTiklandi(View buView) {
            }
        });
        ArrayList<View> cizilenler = modul.IlkDagitilanlariCiz(buOyun, kartlar);
        // Records the drawn table views, so later captures and clears can remove them.
        yerdekiKartlar.addAll(cizilenler);
    }

    /**
     * The dealer icon goes on the side opposite the first player. If the human is first, the
     * machine's icon shows; if the machine or a remote player is first, the human's icon shows.
     */
    private void dagiticiyiGoster(TOyun buOyun) {
        TOyuncu ilkOyuncu = oyunYonetici.getIlkOyuncu();
        if (ilkOyuncu != null) {
            switch (ilkOyuncu.getOyuncuTuru()) {
                case Insan: //Insan ilk oyuncu.
                    ekranBilesenleri.simgeInsanDagitan.setVisibility(View.INVISIBLE);
                    ekranBilesenleri.simgeMakineDagitan.setVisibility(View.VISIBLE);
                    break;
                case Makine: //Makine ilk oyuncu.
                    ekranBilesenleri.simgeInsanDagitan.setVisibility(View.VISIBLE);
                    ekranBilesenleri.simgeMakineDagitan.setVisibility(View.INVISIBLE);
                    break;
                case UzaktakiInsan:
                    ekranBilesenleri.simgeInsanDagitan.setVisibility(View.VISIBLE);
                    ekranBilesenleri.simgeMakineDagitan.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets siraInsandaMi from the player type, so hand taps only work on the human's turn. It also
     * moves the highlight colour to that player's name.
     */
    private void oyuncuSirasiniGoster(TOyuncu buOyuncu) {
        if (buOyuncu != null) {
            siraInsandaMi = (buOyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan);

            if (siraInsandaMi == true) {
                ekranBilesenleri.InsanAd.setBackgroundColor(anaContext.getResources().getColor(R.color.maviGuzel));
                ekranBilesenleri.MakineAd.setBackgroundColor(anaContext.getResources().getColor(R.color.saydam));
            } else {
                ekranBilesenleri.InsanAd.setBackgroundColor(anaContext.getResources().getColor(R.color.saydam));
                ekranBilesenleri.MakineAd.setBackgroundColor(anaContext.getResources().getColor(R.color.maviGuzel));
            }
        }
    }

    /**
     * Names are only written when a player list is given. A rematch passes null and keeps the
     * current names. Both bars get the engine's end score as their maximum, so oyunYonetici must
     * already be set.
     */
    private void durumBilgileriniSifirla(ArrayList<TOyuncu> oyuncular) {
        if (oyuncular != null) {
            ekranBilesenleri.InsanAd.setText(oyuncular.get(0).getOyuncuAdi());
            ekranBilesenleri.MakineAd.setText(oyuncular.get(1).getOyuncuAdi());
        }
        ekranBilesenleri.InsanPuan.setText("0");
        ekranBilesenleri.MakinePuan.setText("0");
        ekranBilesenleri.InsanProgress.setProgress(0);
        ekranBilesenleri.InsanProgress.setMax(oyunYonetici.getBitisPuani());
        ekranBilesenleri.MakineProgress.setProgress(0);
        ekranBilesenleri.MakineProgress.setMax(oyunYonetici.getBitisPuani());
    }

    /**
     * Totals from earlier sessions come from the engine. When a current game is given, its table
     * scores are added too: for example, an earlier 45 plus a current 12 shows as 57. The bar and
     * the label show the same sum.
     */
    private void puanTablosunuGuncelle(TOyun buOyun) {
        int insanPuan = oyunYonetici.PuanDurumu().get(0).Puan();
        int makinePuan = oyunYonetici.PuanDurumu().get(1).Puan();

        if (buOyun != null) {
            insanPuan += buOyun.Masa().Puanlar().get(0).Puan();
            makinePuan += buOyun.Masa().Puanlar().get(1).Puan();

            oyuncuSirasiniGoster(buOyun.getOynayacakOyuncu());
        }

        ekranBilesenleri.InsanAd.setText(oyunYonetici.getOyuncular().get(0).getOyuncuAdi());
        ekranBilesenleri.MakineAd.setText(oyunYonetici.getOyuncular().get(1).getOyuncuAdi());
        ekranBilesenleri.InsanPuan.setText("" + insanPuan);
        ekranBilesenleri.MakinePuan.setText("" + makinePuan);
        ekranBilesenleri.InsanProgress.setProgress(insanPuan);
        ekranBilesenleri.MakineProgress.setProgress(makinePuan);

        destedeKalanMiktariGoster();
    }

    /**
     * Copies the player name, end score, super pisti value and valesiz option from settings into
     * the engine. This runs for every new game and rematch.
     */
    private void ayarlariOyunaUygula() {
        TOyuncu insan = oyunYonetici.getInsanOyuncu();
        if (insan != null) {
            insan.setOyuncuAdi(Uygulama.Ayarlar.OyuncuAdi);
        }
        oyunYonetici.setBitisPuani(Uygulama.Ayarlar.BitisPuani);
        oyunYonetici.setSuperPisti(Uygulama.Ayarlar.SuperPisti);
        oyunYonetici.setValesizOyun(Uygulama.Ayarlar.ValesizOyun);
    }

    /**
     * Only stores the lobby path, target table and password, then opens the entry panel. The
     * search itself starts when that panel's animation ends.
     */
    @Override
    public void AgdaOyunBaslat(String kaynakLobiId, String hedefMasaId, String hedefMasaSifre) {
        this.kaynakLobiId = kaynakLobiId;
        this.hedefMasaId = hedefMasaId;
        this.hedefMasaSifre = hedefMasaSifre;

        // The pause button is hidden for network play.
        ekranBilesenleri.TusDuraklat.setVisibility(View.GONE);
        duelloGirisEkraniniGoster();
    }

    /**
     * Sends only the last card in the thrown list. When nothing has been thrown, nothing is sent.
     * This needs networkYonetici, so it only applies in network play.
     */
    @Override
    public void HamleyiBildir(TOyun buOyun) {
        int Toplam = buOyun.Masa().AtilmisKartlar().size();
        if (Toplam > 0) {
            TKart son = buOyun.Masa().AtilmisKartlar().get(Toplam - 1);
            if (son != null) {
                networkYonetici.HamleyiBildir(son);
            }
        }
    }

    /**
     * Creates a fresh engine and applies the settings, then seeds the streak: a negative
     * GuncelSeri such as -3 becomes 3 losses in a row, and zero or more becomes the win count.
     * guncelIstatistik must already be set.
     */
    @Override
    public void YeniOyunBaslat(ArrayList<TOyuncu> oyuncular, int ilkOyuncuIndex) {
        oyunYonetici = new TOyunYonetici(Uygulama.Ayarlar.OyunSeviyesi, oyunOlaylari);
        ayarlariOyunaUygula();
        oyunYonetici.setGameCenterDinleyici(gameCenterOlaylari);

        if (guncelIstatistik.GuncelSeri < 0) {
            oyunYonetici.setUstUsteMaglubiyetSayisi(guncelIstatistik.GuncelSeri * -1);
        } else {
            oyunYonetici.setUstUsteGalibiyetSayisi(guncelIstatistik.GuncelSeri);
        }
        durumBilgileriniSifirla(oyuncular);
        oyunYonetici.OyunaBasla(oyuncular, ilkOyuncuIndex);
    }

    /**
     * Adopts a saved engine and redraws the table, the opponent icons, the hand and the scores,
     * then restores whose turn it is. Any exception during this shows a long toast with the
     * exception message, and false is returned.
     */
    @Override
    public boolean KayittakiOyunuBaslat(TOyunYonetici yonetici) {
        oyunYonetici = yonetici;
        TOyun buOyun = yonetici.getOyun();
        boolean sonuc = false;
        try {
            durumBilgileriniSifirla(oyunYonetici.getOyuncular());
            dagiticiyiGoster(buOyun);
            kayittanOrtadakileriCiz();
            kayittanMakineKartlariniCiz();
            insanEliniCiz(buOyun, buOyun.Masa().Puanlar().get(0).Oyuncu().EldekiKartlar());
            puanTablosunuGuncelle(buOyun);

            TOyuncu onumdekiOyuncu = buOyun.getOynayacakOyuncu();
            if (onumdekiOyuncu != null) {
                siraInsandaMi = (onumdekiOyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan);
            }
            oyunYonetici.setGameCenterDinleyici(gameCenterOlaylari);
            // The event listener is handed over last, after the screen is fully rebuilt, so
            // resumed callbacks find the views in place.
            sonuc = oyunYonetici.KayittanBaslat(oyunOlaylari);
        } catch (Exception e) {
            Toast.makeText(anaContext, "?zg?n?z. Ekran g?r?nt?s?n? g?nderirseniz seviniriz.\n\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return sonuc;
    }

    /**
     * Starts a rematch only if the player chose one on the result panel. The return value tells
     * the caller which choice was made.
     */
    @Override
    public boolean RovansaBasla() {
        if (rovansOynansinMi == true) {
            ayarlariOyunaUygula();
            oyunYonetici.RovansaBasla();
            durumBilgileriniSifirla(null);
        }
        return rovansOynansinMi;
    }

    /**
     * A super pisti ends the game. A human taking the
     * first cards sees the closed cards panel, whose close clears the table later. Otherwise the
     * table is cleared at once.
     */
    private void yerdekileriKazanmaSonrasiniYorumla(TOyun buOyun, TOyuncu buOyuncu, boolean alinanlarIlkKartlarMi) {
        if (superPistiYapildiMi(buOyun)) {
            superPistiSonucunuHazirla(buOyuncu);
            // Runs after superPistiSonucunuHazirla, which has already ended the game through
            // OyunuBitir.
            oyunYonetici.SonrakiOyuncuIlkOyuncuOlsun();
        } else {
            // Closed cards are shown only when the human captures the first table cards. Their
            // panel's close action clears the table afterwards.
            if (alinanlarIlkKartlarMi == true && buOyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
                kapaliKartlariGoster();
            } else {
                yerdekalanKartlariSil(buOyun, true);
            }
        }
    }

    /**
     * With siradakinigec true, the score includes the current table and the turn passes on. With
     * false, only earlier totals are shown and the end-of-session step runs instead.
     */
    private void yerdekalanKartlariSil(TOyun buOyun, boolean siradakinigec) {
        ekranBilesenleri.AtisPaneli.removeAllViews();
        yerdekiKartlar.clear();

        if (siradakinigec == true) {
            puanTablosunuGuncelle(buOyun);
            buOyun.SonrakiOyuncuyaGec();
        } else {
            puanTablosunuGuncelle(null);
            oyunYonetici.SeansSonrasiIslemleri();
        }
    }

    /**
     * Each deck-stack view stands for 8 cards. With 20 cards left, 20/8 = 2, so views from index 2
     * onward are hidden, and the ones still visible get an animation first. Any exception here is
     * ignored.
     */
    private void destedeKalanMiktariGoster() {
        try {
            if (ekranBilesenleri != null) {

                int Toplam = ekranBilesenleri.DestedeKalanlar.size();
                int iterator = (oyunYonetici.getOyun().Masa().Deste().size() / 8);

                // When the index is not below the view count, there is nothing to hide.
                if (iterator < Toplam && iterator > -1) {
                    for ( ; iterator < Toplam; iterator++) {
                        View view = ekranBilesenleri.DestedeKalanlar.get(iterator);
                        if (view.getVisibility() == View.VISIBLE) {
                            AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.OyunPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
                            modul.DesteDurumunuAnimeEt(view);
                        }
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Lists the closed cards as images in a row, each sized from kartGenisligi and KartOrani.
     */
    private void kapaliKartlariGoster() {
        kapatmaTusuTiklandiMi = false;
        gosterimdekiForm = 1;
        ekranBilesenleri.AtisPaneli.removeAllViews();
        ekranBilesenleri.PanelKapaliListe.removeAllViews();
        ArrayList<TKart> kapaliKartlar = oyunYonetici.getOyun().Masa().KapaliKartlar();

        for (int i = 0; i < kapaliKartlar.size(); i++) {
            final TKart buKart = kapaliKartlar.get(i);
            ImageView iv = new ImageView(anaContext);
            iv.setImageBitmap(new TKartUretici(anaContext).KarttanUret(buKart, kartGenisligi));
            LinearLayout.LayoutParams parametreler = new LinearLayout.LayoutParams(kartGenisligi, (int) (kartGenisligi * TKartUretici.KartOrani));
            // A 3-pixel gap separates the cards, and the last card gets none, so the row has no
            // trailing space.
            int uzaklik = 3;
            if (i == (kapaliKartlar.size() - 1)) {
                uzaklik = 0;
            }
            parametreler.setMargins(0, 0, uzaklik, 0);
            iv.setLayoutParams(parametreler);
            ekranBilesenleri.PanelKapaliListe.addView(iv);
        }
        ekranBilesenleri.PanelKapaliKartlar.setVisibility(View.VISIBLE);

        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.PanelKapaliKartlar, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.KapaliKartlariGoster(true);

        // The close button acts only once per showing. kapatmaTusuTiklandiMi was reset above.
        ekranBilesenleri.TusListeKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kapatmaTusuTiklandiMi == false) {
                    kapatmaTusuTiklandiMi = true;
                    kapaliKartlariGizle();
                }
            }
        });
    }

    /**
     * Sets the form code back to 0 before animating out. When the animation ends, the table is
     * cleared and the turn passes on, just as after any other capture.
     */
    private void kapaliKartlariGizle() {
        gosterimdekiForm = 0;

        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.PanelKapaliKartlar, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                ekranBilesenleri.PanelKapaliKartlar.setVisibility(View.GONE);
                yerdekalanKartlariSil(oyunYonetici.getOyun(), true);
            }

            @Override
            public void onViewTiklandi(View buView) {
            }
        });
        modul.KapaliKartlariGoster(false);
    }

    /**
     * Builds the record of the abandoned game in the engine and saves it the same way a finished
     * game is saved.
     */
    @Override
    public void TerkEtmeKaydiOlustur() {
        TOyunGecmisi gecmis = oyunYonetici.TerkEtmeKaydiOlustur();
        gecmisKaydiOlustur(gecmis);
    }

    /**
     * Only local games write to the game-history database and the statistics. Network results are
     * kept in the duel history instead.
     */
    private void gecmisKaydiOlustur(TOyunGecmisi gecmis) {
        if (oyunYonetici.getOyunModu() == TOyunYonetici.EOyunModu.Lokal) {
            VtPisti vtPisti = new VtPisti(anaContext);
            vtPisti.Ac();
            vtPisti.OyunGecmisiKayitEt(gecmis);
            vtPisti.Kapat();
            istatistikKayitEt();
        }
    }

    /**
     * Raises the stored maximum win and loss streaks when the engine's current streaks exceed
     * them, then saves the statistics.
     */
    private void istatistikKayitEt() {
        int galibiyetSeri = oyunYonetici.getUstUsteGalibiyetSayisi();
        int maglubiyetSeri = oyunYonetici.getUstUsteMaglubiyetSayisi();
        if (guncelIstatistik.MaxGalibiyetSerisi < galibiyetSeri) {
            guncelIstatistik.MaxGalibiyetSerisi = galibiyetSeri;
        }

        if (guncelIstatistik.MaxMaglubiyetSerisi < maglubiyetSeri) {
            guncelIstatistik.MaxMaglubiyetSerisi = maglubiyetSeri;
        }

        // The sign of GuncelSeri tells which streak is current. For example, 0 wins and 2 losses
        // give -2, and when both counts are 0 the result is 0.
        if (galibiyetSeri > maglubiyetSeri) {
            guncelIstatistik.GuncelSeri = galibiyetSeri;
        } else {
            guncelIstatistik.GuncelSeri = maglubiyetSeri * -1;
        }

        // The maximum activity score only ever increases.
        if (guncelIstatistik.MaxAktivitePuani < oyunYonetici.getAktivitePuani()) {
            guncelIstatistik.MaxAktivitePuani = oyunYonetici.getAktivitePuani();
        }
        TIstatistik.VeritabaninaYaz(anaContext, guncelIstatistik);
    }

    private void duelloTerkGoster() {
        if (networkYonetici != null) {
            networkYonetici.getOyunModu();
        }
    }

    /**
     * Shows the pause panel and fills its status list. The settings and help buttons ask the host
     * for forms 1000 and 2000.
     */
    private void oyunDurumunuGoster() {
        gosterimdekiForm = 6;
        kapatmaTusuTiklandiMi = false;

        ekranBilesenleri.PanelOyunDurakladi.setVisibility(View.VISIBLE);
        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.PanelOyunDurakladi, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.OyunDurumunuGoster(true);

        oyunDurumAdaptorunuHazirla();

        ekranBilesenleri.TusSecenekleriGizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kapatmaTusuTiklandiMi == false) {
                    kapatmaTusuTiklandiMi = true;
                    oyunDurumunuGizle();
                }
            }
        });

        ekranBilesenleri.TusAyarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (masaDuyurucu != null) {
                    masaDuyurucu.buFormuGoster(1000);
                }
            }
        });

        ekranBilesenleri.TusYardim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (masaDuyurucu != null) {
                    masaDuyurucu.buFormuGoster(2000);
                }
            }
        });
    }

    /**
     * Builds the rows of the pause panel: this deck's scores, earlier decks' scores, cards
     * captured, the current streak and lifetime totals.
     */
    private void oyunDurumAdaptorunuHazirla() {
        ArrayList<TSatirOyunSonucu> satirlar = new ArrayList<TSatirOyunSonucu>();
        TPuan insanOncekiPuan = oyunYonetici.PuanDurumu().get(0);
        TPuan makineOncekiPuan = oyunYonetici.PuanDurumu().get(1);
        TPuanTablosu oyunInsan = oyunYonetici.getOyun().Masa().Puanlar().get(0);
        TPuanTablosu oyunMakine = oyunYonetici.getOyun().Masa().Puanlar().get(1);
        String insan = oyunInsan.Oyuncu().getOyuncuAdi();
        String makine = oyunMakine.Oyuncu().getOyuncuAdi();
        TSatirOyunSonucu buDestePuanSatiri = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_puan_budeste),
                insan + " : " + oyunInsan.Puan() + " - " + makine + " : " + oyunMakine.Puan());
        buDestePuanSatiri.arkaPlan = R.drawable.gra_sonuc_item_hover;
        buDestePuanSatiri.simge = R.mipmap.skor_oynanan;
        satirlar.add(buDestePuanSatiri);

        TSatirOyunSonucu oncekiDestelerPuanSatiri = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_puan_oncekidesteler),
                insan + " : " + insanOncekiPuan.Puan() + " - " + makine + " : " + makineOncekiPuan.Puan());
        oncekiDestelerPuanSatiri.simge = R.mipmap.skor_oynanan;
        satirlar.add(oncekiDestelerPuanSatiri);

        TSatirOyunSonucu alinanKartSatiri = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_kart_alinanlar_budeste),
                insan + " : " + oyunInsan.AlinanKartSayisi() + " - "
                        + makine + " : " + oyunMakine.AlinanKartSayisi());
        alinanKartSatiri.simge = R.mipmap.skor_oynanan;
        satirlar.add(alinanKartSatiri);

        //Aktivite puanini hesapla.
        int etkinlikPuani = oyunYonetici.getAktivitePuani();
        // The displayed activity value adds 2 when the human leads and subtracts 1 when behind.
        // For example, 30+40 = 70 against 20+45 = 65 gives a difference of 5, so the value rises
        // by 2.
        int puanFarki = (oyunInsan.Puan() + insanOncekiPuan.Puan()) - (oyunMakine.Puan() + makineOncekiPuan.Puan());
        if (puanFarki > 0) {
            etkinlikPuani += 2;
        } else if (puanFarki < 0) {
            etkinlikPuani--;
        }
        TSatirOyunSonucu etkinlikSkor = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_etkinlikpuani), etkinlikPuani + " " + anaContext.getString(R.string.lbl_puan));
        etkinlikSkor.simge = R.mipmap.sonuc_aktivite;
        etkinlikSkor.id = 3000;

        // A negative streak is shown as its absolute value with the loss label. Zero or more is
        // shown with the win label.
        String satir2 = "";
        if (guncelIstatistik.GuncelSeri < 0) {
            satir2 = (guncelIstatistik.GuncelSeri * -1) + " " + anaContext.getString(R.string.lbl_maglubiyet);
        } else {
            satir2 = guncelIstatistik.GuncelSeri + " " + anaContext.getString(R.string.lbl_galibiyet);
        }
        TSatirOyunSonucu guncelseri = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_seri_guncel), satir2);
        // A streak of zero gets the negative icon, because only values above zero count as
        // positive here.
        if (guncelIstatistik.GuncelSeri > 0) {
            guncelseri.simge = R.mipmap.sonuc_guncel_pozitif;
        } else {
            guncelseri.simge = R.mipmap.sonuc_guncel_negatif;
        }
        satirlar.add(guncelseri);

        // Totals are read fresh from the database each time the panel opens.
        oyunSayilariniVeritabanindanOku();
        TSatirOyunSonucu toplamOyunSatiri = new TSatirOyunSonucu("", "");
        toplamOyunSatiri.ilkSatir = String.format(Locale.getDefault(), "%d ", toplamOyun) + anaContext.getString(R.string.lbl_game);
        toplamOyunSatiri.ikinciSatir = String.format(Locale.getDefault(), "%d ", toplamGalibiyet) + anaContext.getString(R.string.lbl_galibiyet);
        toplamOyunSatiri.simge = R.mipmap.skor_fark;
        satirlar.add(toplamOyunSatiri);

        AdaptorOyunRaporu oyunSonu = new AdaptorOyunRaporu(anaContext, R.layout.satir_oyun_sonucu, satirlar);
        oyunSonu.setDinleyici(new AdaptorOyunRaporu.ISecilmeIslemleri() {
            @Override
            public void RaporSecildi(AdaptorOyunRaporu sender, TSatirOyunSonucu buRapor, int satirIndex) {
                // Only rows with a positive id open a form. The id is passed to the host as the
                // form code.
                if (buRapor.id > 0) {
                    if (masaDuyurucu != null) {
                        masaDuyurucu.buFormuGoster((int) buRapor.id);
                    }
                }
            }

            @Override
            public void RaporInfoSecildi(AdaptorOyunRaporu sender, TSatirOyunSonucu buRapor, int satirIndex) {
            }
        });
        ekranBilesenleri.ListOyunDurumu.setAdapter(oyunSonu);
    }

    private void oyunDurumunuGizle() {
        gosterimdekiForm = 0;

        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.PanelOyunDurakladi, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                ekranBilesenleri.PanelOyunDurakladi.setVisibility(View.GONE);
            }

            @Override
            public void onViewTiklandi(View buView) {
            }
        });
        modul.OyunDurumunuGoster(false);
    }

    /**
     * Sets form code 8 so Back closes the panel, animates it in and puts the new report at the top
     * of the list.
     */
    @Override
    public void KazanilanGorevleriGoster(TSatirOyunSonucu yeniRapor) {
        gosterimdekiForm = 8;
        if (ekranBilesenleri != null) {
            ekranBilesenleri.panelGorevler.setVisibility(View.VISIBLE);
            AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.panelGorevler, ekranGenisligi, ekranYuksekligi, kartGenisligi);
            modul.KazanilanGorevleriGoster(true);


            gorevDurumAdaptorunuHazirla(yeniRapor);

            ekranBilesenleri.TusGorevleriGizle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kazanilanGorevleriGizle();
                }
            });
        }
    }

    /**
     * The list is recreated if it is null.
     */
    private void gorevDurumAdaptorunuHazirla(TSatirOyunSonucu yeniRapor) {
        if (tamamlananGorevler == null) {
            tamamlananGorevler = new ArrayList<>();
        }
        // Inserting at index 0 keeps the newest task first. The adapter is rebuilt on each call.
        tamamlananGorevler.add(0, yeniRapor);
        AdaptorOyunRaporu oyunSonu = new AdaptorOyunRaporu(anaContext, R.layout.satir_oyun_sonucu, tamamlananGorevler);
        ekranBilesenleri.ListTamamlananGorevler.setAdapter(oyunSonu);
    }

    /**
     * The form code is cleared at once, and the panel is hidden only after its animation ends.
     */
    private void kazanilanGorevleriGizle() {
        gosterimdekiForm = 0;
        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.panelGorevler, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                if (ekranBilesenleri != null) {
                    ekranBilesenleri.panelGorevler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onViewTiklandi(View buView) {
            }
        });
        modul.KazanilanGorevleriGoster(false);
    }

    /**
     * Stops both countdowns, then reports a timeout to the network manager, which the host uses to
     * leave a duel.
     */
    @Override
    public void DuellodanCik() {
        geriSayimlariDurdur();
        if (networkYonetici != null) {
            networkYonetici.SureBitti();
        }
    }

    /**
     * Both timers may still be null before the first countdown, hence the checks. The bar is
     * hidden in every case.
     */
    private void geriSayimlariDurdur() {
        if (benimSaatim != null) {
            benimSaatim.cancel();
        }
        if (rakibinSaati != null) {
            rakibinSaati.cancel();
        }
        ekranBilesenleri.ProGeriSay.setVisibility(View.GONE);
    }

    /**
     * Cancels the opponent's timer and shows a bar whose maximum is 20. It ticks once per second,
     * and when time runs out the network manager is told.
     */
    private void benimIcinGeriSay() {
        if (rakibinSaati != null) {
            rakibinSaati.cancel();
        }

        ekranBilesenleri.ProGeriSay.setMax(geriSayimSuresi / 1000);
        ekranBilesenleri.ProGeriSay.setProgress(0);
        ekranBilesenleri.ProGeriSay.setVisibility(View.VISIBLE);

        benimSaatim = new CountDownTimer(geriSayimSuresi, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are rounded to whole seconds. For example, 7400 ms
                // becomes 7, which falls in the middle band.
                int value = (int) Math.round((double) millisUntilFinished / 1000);
                ekranBilesenleri.ProGeriSay.setProgress(value);
                // The bar's drawable changes as time runs out: one above 10 seconds, another from
                // 6 to 10, and a third at 5 or below.
                if (value > 10) {
                    ekranBilesenleri.ProGeriSay.setProgressDrawable(anaContext.getResources().getDrawable(R.drawable.pro_mavi_siyah));
                } else if (value > 5) {
                    ekranBilesenleri.ProGeriSay.setProgressDrawable(anaContext.getResources().getDrawable(R.drawable.pro_sari_siyah));
                } else {
                    ekranBilesenleri.ProGeriSay.setProgressDrawable(anaContext.getResources().getDrawable(R.drawable.pro_kirmizi_siyah));
                }
            }

            @Override
            public void onFinish() {
                if (networkYonetici != null) {
                    networkYonetici.SureBitti();
                }
            }
        }.start();
    }

    private void rakipIcinGeriSay() {
        if (benimSaatim != null) {
            benimSaatim.cancel();
        }

        ekranBilesenleri.ProGeriSay.setMax(geriSayimSuresi / 1000);
        ekranBilesenleri.ProGeriSay.setProgress(0);
        // The opponent's countdown runs with the bar hidden, so only the expiry matters.
        ekranBilesenleri.ProGeriSay.setVisibility(View.GONE);

        rakibinSaati = new CountDownTimer(geriSayimSuresi, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // When the opponent's time runs out, the network manager is asked to check for an
            // absent player, but only while the device reports an active connection.
            @Override
            public void onFinish() {
                if (networkYonetici != null && isNetworkAvailable() == true) {
                    networkYonetici.KimseYokMu();
                }
            }
        }.start();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A missing
     * active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) anaContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Hides the duel entry panel, using the same show/hide animation as the result panel.
     */
    private void duelloGirisEkraniniGizle() {
        gosterimdekiForm = 0;

        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.PanelDuelloBaslat, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                // Marking the close as done after the panel is hidden keeps a late tap on its
                // close button from doing anything.
                kapatmaTusuTiklandiMi = true;
                ekranBilesenleri.PanelDuelloBaslat.setVisibility(View.GONE);
            }

            @Override
            public void onViewTiklandi(View buView) {
            }
        });
        modul.OyunSonucunuGoster(false);
    }

    /**
     * Both buttons stay disabled until the entry panel has finished animating in. Then they are
     * enabled and a search for an opponent starts on its own.
     */
    private void duelloGirisEkraniniGoster() {
        gosterimdekiForm = 300;
        kapatmaTusuTiklandiMi = false;

        ekranBilesenleri.TusDuello.setEnabled(false);
        ekranBilesenleri.TusDuello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                duelloRakibiAra();
            }
        });

        ekranBilesenleri.TusDuelloKapat.setEnabled(false);
        ekranBilesenleri.TusDuelloKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (masaDuyurucu != null) {
                    kapatmaTusuTiklandiMi = true;
                    aktiviteyiKapat();
                }
            }
        });

        ekranBilesenleri.PanelDuelloBaslat.setVisibility(View.VISIBLE);
        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.PanelDuelloBaslat, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                ekranBilesenleri.TusDuello.setEnabled(true);
                ekranBilesenleri.TusDuelloKapat.setEnabled(true);
                duelloRakibiAra();
            }

            @Override
            public void onViewTiklandi(View buView) {

            }
        });
        modul.OyunSonucunuGoster(true);
    }

    /**
     * Each call builds a new engine and network manager bound to the screen's listeners, starts
     * the engine in network mode and resets the score display.
     */
    private void duelloRakibiAra() {
        ekranBilesenleri.TusDuello.setVisibility(View.GONE);
        ekranBilesenleri.TusDuelloDurum.setVisibility(View.VISIBLE);
        oyunYonetici = new TOyunYonetici(Uygulama.Ayarlar.OyunSeviyesi, oyunOlaylari);
        networkYonetici = new FirePistiOyun(oyunYonetici, fireOyunDinleyici);
        oyunYonetici.OyunaBaslaAgdan();
        durumBilgileriniSifirla(null);

        // With a target table id the device joins that table with the password. With an empty id
        // it opens a new table protected by the password.
        if (hedefMasaId.length() > 0) {
            networkYonetici.OyunMasasinaKatil(hedefMasaId, hedefMasaSifre);
        } else {
            networkYonetici.OyunMasasiAc(hedefMasaSifre);
        }
    }

    private void duelloHesabi(TOyunGecmisi buOyunGecmisi) {
        String cekilmeBildirisi = "";
        if (buOyunGecmisi.Neden == TOyunYonetici.EOyunBitisNedeni.Cekilme) {
            Uygulama.DuelloGecmisi.SonMucadele().KaybedenCekildiMi = true;
            // BitisTuru tells who withdrew: 0 adds the "you withdrew" line and 1 adds the
            // "opponent withdrew" line. Any other value adds nothing.
            int cekilen = networkYonetici.BitisTuru();
            if (cekilen == 0) {
                cekilmeBildirisi = anaContext.getString(R.string.msg_cekildiniz) + "\n";
            } else if (cekilen == 1) {
                cekilmeBildirisi = anaContext.getString(R.string.msg_rakipcekildi) + "\n";
            }
        } else {
            Uygulama.DuelloGecmisi.SonMucadele().KaybedenCekildiMi = false;
        }

        // A win increments Galibiyet and reports 1 to the network manager. A loss only sets the
        // label and flag, and Maglubiyet() supplies the loss count shown below.
        if (buOyunGecmisi.InsanPuani > buOyunGecmisi.RakipPuani) {
            ekranBilesenleri.LblDuelloKazanan.setText(cekilmeBildirisi + anaContext.getString(R.string.msg_kazandiniz));
            Uygulama.DuelloGecmisi.SonMucadele().KazananBenMiyim = true;
            Uygulama.DuelloGecmisi.Galibiyet++;
            networkYonetici.OyunBilgileriniYaz(1);
        } else if (buOyunGecmisi.RakipPuani > buOyunGecmisi.InsanPuani) {
            Uygulama.DuelloGecmisi.SonMucadele().KazananBenMiyim = false;
            ekranBilesenleri.LblDuelloKazanan.setText(cekilmeBildirisi + anaContext.getString(R.string.msg_kaybettiniz));
        } else {
            // A draw skips the withdrawal line, increments Beraberlik and reports 0.
            ekranBilesenleri.LblDuelloKazanan.setText(anaContext.getString(R.string.msg_berabere));
            Uygulama.DuelloGecmisi.Beraberlik++;
            networkYonetici.OyunBilgileriniYaz(0);
        }
        Uygulama.DuelloGecmisi.SonMucadele().BenimSayim = buOyunGecmisi.InsanPuani;
        Uygulama.DuelloGecmisi.SonMucadele().RakibinSayisi = buOyunGecmisi.RakipPuani;

        // The whole duel history is saved after the final scores are stored, so the saved record
        // includes them.
        Uygulama.objeyiYaz(anaContext, Uygulama.oyunDuelloGecmisiDosyasi, Uygulama.DuelloGecmisi);

        ekranBilesenleri.LblDuelloGalibiyet.setText(String.format("%d", Uygulama.DuelloGecmisi.Galibiyet));
        ekranBilesenleri.LblDuelloMaglubiyet.setText(String.format("%d", Uygulama.DuelloGecmisi.Maglubiyet()));
        ekranBilesenleri.LblDuelloBeraberlik.setText(String.format("%d", Uygulama.DuelloGecmisi.Beraberlik));
    }

    /**
     * Shows the duel result panel with form code 302. Its exit button stays disabled until the
     * panel has finished animating in.
     */
    private void duelloSonucunuGoster(TOyunGecmisi buOyunGecmisi) {
        gosterimdekiForm = 302;
        kapatmaTusuTiklandiMi = false;

        ekranBilesenleri.TusDuellodanCik.setEnabled(false);
        ekranBilesenleri.TusDuellodanCik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (masaDuyurucu != null) {
                    kapatmaTusuTiklandiMi = true;
                    aktiviteyiKapat();
                }
            }
        });

        ekranBilesenleri.PanelDuelloBitti.setVisibility(View.VISIBLE);
        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.PanelDuelloBitti, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                ekranBilesenleri.TusDuellodanCik.setEnabled(true);
            }

            @Override
            public void onViewTiklandi(View buView) {

            }
        });
        modul.OyunSonucunuGoster(true);

        // The sound is chosen by whether the winner is the local human.
        if (buOyunGecmisi != null) {
            if (buOyunGecmisi.Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
                sesEfektiCal(ESesKodlari.KazandiSen);
            } else {
                sesEfektiCal(ESesKodlari.KazandiRakip);
            }
        }
    }

    /**
     * Leaves the network table first, when there is one, then asks the host to close. masaDuyurucu
     * must not be null here.
     */
    private void aktiviteyiKapat() {
        if (networkYonetici != null) {
            networkYonetici.MasadanCik();
        }
        masaDuyurucu.onAktiviteyiKapatmakIstiyorum();
    }

    /**
     * Shows the local result panel. The rematch and no-rematch buttons are enabled only after the
     * panel has animated in, and each one acts only once.
     */
    private void oyunSonucunuGoster(TOyunGecmisi buOyunGecmisi) {

        gosterimdekiForm = 7;
        kapatmaTusuTiklandiMi = false;

        ekranBilesenleri.TusRovans.setEnabled(false);
        ekranBilesenleri.TusRovans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kapatmaTusuTiklandiMi == false) {
                    kapatmaTusuTiklandiMi = true;
                    rovansOynansinMi = true;
                    oyunSonucunuGizle();
                }
            }
        });

        ekranBilesenleri.TusRovansOynama.setEnabled(false);
        ekranBilesenleri.TusRovansOynama.setVisibility(View.VISIBLE);
        ekranBilesenleri.TusRovansOynama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kapatmaTusuTiklandiMi == false) {
                    kapatmaTusuTiklandiMi = true;
                    rovansOynansinMi = false;
                    oyunSonucunuGizle();
                }
            }
        });

        ekranBilesenleri.OyunSonuPaneli.setVisibility(View.VISIBLE);
        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.OyunSonuPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                ekranBilesenleri.TusRovans.setEnabled(true);
                ekranBilesenleri.TusRovansOynama.setEnabled(true);
            }

            @Override
            public void onViewTiklandi(View buView) {

            }
        });
        modul.OyunSonucunuGoster(true);

        // The record is saved before the report is built, so the streak and maxima in the report
        // already include this game.
        if (buOyunGecmisi != null) {
            gecmisKaydiOlustur(buOyunGecmisi);
            if (buOyunGecmisi.Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
                sesEfektiCal(ESesKodlari.KazandiSen);
            } else {
                sesEfektiCal(ESesKodlari.KazandiRakip);
            }
        }

        sonucAdaptorunuHazirla(buOyunGecmisi);
    }

    /**
     * Builds the rows of the local result report. The winner row is added only when a game record
     * is given.
     */
    private void sonucAdaptorunuHazirla(TOyunGecmisi buOyunGecmisi) {
        ArrayList<TSatirOyunSonucu> satirlar = new ArrayList<TSatirOyunSonucu>();
        if (buOyunGecmisi != null) {
            String oyunKazanan = buOyunGecmisi.Kazanan.getOyuncuAdi();
            switch (buOyunGecmisi.Neden) {
                case Normal:
                    // Normal and SeansBitti endings show the score in brackets, for example "Name
                    // (151 - 98)". Withdrawal and super pisti endings append a label instead.
                    oyunKazanan += " (" + buOyunGecmisi.getKazananinPuani() + " - " + buOyunGecmisi.getKaybedeninPuani() + ")";
                    break;
                case Cekilme:
                    oyunKazanan += " - " + anaContext.getString(R.string.lbl_rakip_cekildi);
                    break;
                case SuperPisti:
                    oyunKazanan += " - " + anaContext.getString(R.string.msg_super_pisti_yapti);
                    break;
                case SeansBitti:
                    oyunKazanan += " (" + buOyunGecmisi.getKazananinPuani() + " - " + buOyunGecmisi.getKaybedeninPuani() + ")";
                    break;
                default:
                    break;
            }

            // The winner text gains a second line with the number of decks played.
            int simdikiSeans = oyunYonetici.getSimdikiSeans();
            oyunKazanan += "\n" + simdikiSeans + " " + anaContext.getString(R.string.lbl_deste_oynandi);

            TSatirOyunSonucu oyunSonu = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_kazanan_oyuncu), oyunKazanan);
            oyunSonu.arkaPlan = R.drawable.gra_sonuc_item_hover;
            if (buOyunGecmisi.Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
                oyunSonu.simge = R.mipmap.sonuc_galibiyet;
            } else {
                oyunSonu.simge = R.mipmap.sonuc_maglubiyet;
            }
            satirlar.add(oyunSonu);
        }

        // This row shows the signed value, so a losing streak of two appears as -2.
        TSatirOyunSonucu guncelseri = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_seri_guncel), "" + guncelIstatistik.GuncelSeri);
        if (guncelIstatistik.GuncelSeri > 0) {
            guncelseri.simge = R.mipmap.sonuc_guncel_pozitif;
        } else {
            guncelseri.simge = R.mipmap.sonuc_guncel_negatif;
        }
        guncelseri.arkaPlan = R.drawable.gra_sonuc_item_hover;
        satirlar.add(guncelseri);

        TSatirOyunSonucu galibiyet_maks = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_seri_galibiyet_max), "" + guncelIstatistik.MaxGalibiyetSerisi);
        galibiyet_maks.simge = R.mipmap.sonuc_galibiyet_enuzun;
        satirlar.add(galibiyet_maks);

        TSatirOyunSonucu maglubiyet_maks = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_seri_maglubiyet_max), "" + guncelIstatistik.MaxMaglubiyetSerisi);
        maglubiyet_maks.simge = R.mipmap.sonuc_maglubiyet_enuzun;
        satirlar.add(maglubiyet_maks);

        // Totals are read again from the database after gecmisKaydiOlustur, so this game is
        // counted.
        oyunSayilariniVeritabanindanOku();
        TSatirOyunSonucu toplamOyunSatiri = new TSatirOyunSonucu("", "");
        toplamOyunSatiri.ilkSatir = String.format(Locale.getDefault(), "%d ", toplamOyun) + anaContext.getString(R.string.lbl_game);
        toplamOyunSatiri.ikinciSatir = String.format(Locale.getDefault(), "%d ", toplamGalibiyet) + anaContext.getString(R.string.lbl_galibiyet);
        toplamOyunSatiri.simge = R.mipmap.skor_fark;
        satirlar.add(toplamOyunSatiri);

        TSatirOyunSonucu guncelAktiviteSatiri = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_etkinlikpuani), "" + oyunYonetici.getAktivitePuani());
        guncelAktiviteSatiri.id = 3000;
        guncelAktiviteSatiri.simge = R.mipmap.sonuc_aktivite;
        guncelAktiviteSatiri.arkaPlan = R.drawable.gra_sonuc_item_hover;

        TSatirOyunSonucu aktiviteMaks = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_etkinlikpuani_max), "" + guncelIstatistik.MaxAktivitePuani);
        aktiviteMaks.simge = R.mipmap.sonuc_aktivite;

        TSatirOyunSonucu gameCenterSatiri = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_google_play_games),
                anaContext.getString(R.string.lbl_google_play_games_aciklama));
        gameCenterSatiri.id = 7;
        gameCenterSatiri.simge = R.mipmap.sonuc_gamecenter;

        //Oyun logu satiri.
        TSatirOyunSonucu oyunLoguSatiri = new TSatirOyunSonucu(anaContext.getString(R.string.lbl_oyunlogu),
                anaContext.getString(R.string.lbl_oyunlogu_aciklama));
        oyunLoguSatiri.id = 8;
        oyunLoguSatiri.simge = R.mipmap.sonuc_log;
        satirlar.add(oyunLoguSatiri);

        AdaptorOyunRaporu oyunSonu = new AdaptorOyunRaporu(anaContext, R.layout.satir_oyun_sonucu, satirlar);
        oyunSonu.setDinleyici(new AdaptorOyunRaporu.ISecilmeIslemleri() {
            @Override
            public void RaporSecildi(AdaptorOyunRaporu sender, TSatirOyunSonucu buRapor, int satirIndex) {
                // As in the pause panel, only rows with a positive id open a form. The log row
                // asks the host for form 8.
                if (buRapor.id > 0) {
                    if (masaDuyurucu != null) {
                        masaDuyurucu.buFormuGoster((int) buRapor.id);
                    }
                }
            }

            @Override
            public void RaporInfoSecildi(AdaptorOyunRaporu sender, TSatirOyunSonucu buRapor, int satirIndex) {
            }
        });
        ekranBilesenleri.ListOyunRaporu.setAdapter(oyunSonu);
    }

    /**
     * After hiding, the host gets control through onReklamArasi when it is set. Without a host,
     * the rematch choice is acted on straight away.
     */
    private void oyunSonucunuGizle() {
        gosterimdekiForm = 0;

        AnimOyunOlaylari modul = new AnimOyunOlaylari(anaContext, ekranBilesenleri.OyunSonuPaneli, ekranGenisligi, ekranYuksekligi, kartGenisligi);
        modul.setDinleyici(new IAnimasyonArayuzu() {
            @Override
            public void onAnimasyonTamamlandi(Object sender) {
                ekranBilesenleri.OyunSonuPaneli.setVisibility(View.GONE);

                if (masaDuyurucu != null) {
                    masaDuyurucu.onReklamArasi(VMasa.this);
                } else {
                    RovansaBasla();
                }
            }

            @Override
            public void onViewTiklandi(View buView) {

            }
        });
        modul.OyunSonucunuGoster(false);
    }

    /**
     * True only when super pisti is enabled (value above 0), the last move was a pisti, and the
     * thrown card's number equals the configured value. For example, with a value of 7, a pisti
     * made with a 7 counts.
     */
    private boolean superPistiYapildiMi(TOyun buOyun) {
        boolean sonuc = false;
        int superPisti = oyunYonetici.getSuperPisti();
        if (superPisti > 0) {
            THareket son = buOyun.getSonHareket();
            if (son != null) {
                if (son.HareketSonucu().HareketTuru() == THareketSonucu.EHareketTuru.Pisti) {
                    if (son.AtilanKart().getSayi() == oyunYonetici.getSuperPisti()) {
                        // A jack is excluded unless the game is played without jacks. With valesiz
                        // off, a jack pisti never counts as super pisti, even when it matches the
                        // configured value.
                        if (! (son.AtilanKart().getSayi() == TPisti.ValeninRakami && oyunYonetici.getValesizOyun() == false)) {
                            sonuc = true;
                        }
                    }
                }
            }
        }
        return sonuc;
    }

    /**
     * Removes every card view from the table and hand panels before the engine ends the game, so
     * nothing stale remains on screen.
     */
    private void superPistiOldu(TOyunGecmisi yeniOyunGecmisi) {
        ekranBilesenleri.AtisPaneli.removeAllViews();
        yerdekiKartlar.clear();

        ekranBilesenleri.OyunPaneli.removeAllViews();
        eldekiKartlar.clear();

        oyunYonetici.OyunuBitir(yeniOyunGecmisi);
    }

    /**
     * The record is built with the SuperPisti reason and the given winner.
     */
    private void superPistiSonucunuHazirla(TOyuncu kazanan) {
        TOyunGecmisi yeniOyunGecmisi = oyunYonetici.GecmisKaydiOlustur(TOyunYonetici.EOyunBitisNedeni.SuperPisti, kazanan, true);
        superPistiOldu(yeniOyunGecmisi);
    }

    /**
     * Totals add the counts from EskiSkorlar to the counts in the database. For example, 40 old
     * games and 12 recorded games show 52. The database is opened and closed on each call.
     */
    private void oyunSayilariniVeritabanindanOku() {
        VtPisti vtPisti = new VtPisti(anaContext);
        vtPisti.Ac();
        toplamOyun = MainActivity.EskiSkorlar.getToplamOyun() + vtPisti.ToplamOyunSayisi();
        toplamGalibiyet = MainActivity.EskiSkorlar.getGalibiyet() + vtPisti.ToplamGalibiyetSayisi();
        vtPisti.Kapat();
    }

    private void gameCenterKontrolu(TOyunGecmisi yeniOyunGecmisi) {
    }
}

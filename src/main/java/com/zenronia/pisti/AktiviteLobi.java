/*
 * Runs the duel lobby screen. Its three lists (received invitations, friends, past duels) are
 * rebuilt on every resume. Searching for an opponent, joining an invitation or inviting a friend
 * each creates a fresh RDLobi with this activity as its event receiver. RDLobi answers through the
 * IRDLobiOlaylari methods at the bottom of the file, which either show a toast or open
 * AktiviteOyunEkrani in network mode. The shared oyuncu object is switched on in onResume and off
 * in onPause. Only the RDLobi held last in lobi is told to leave in onDestroy.
 */
package com.zenronia.pisti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.zenronia.pisti.siniflar.adaptorler.AdaptorDavet;
import com.zenronia.pisti.siniflar.adaptorler.AdaptorDuelloGecmisi;
import com.zenronia.pisti.siniflar.adaptorler.AdaptorNetworkKisiligi;
import com.zenronia.pisti.siniflar.firebase.FirePistiOyuncu;
import com.zenronia.pisti.siniflar.firebase.RDLobi;
import com.zenronia.pisti.siniflar.firebase.TDavet;
import com.zenronia.pisti.siniflar.firebase.TDuelloItem;
import com.zenronia.pisti.siniflar.firebase.TNetworkKisiligi;
import com.zenronia.pisti.siniflar.firebase.TSilinecekMasalar;

import java.util.ArrayList;

/**
 * Duel lobby: finds an opponent, lists received invitations, friends and past duels, and opens
 * the game screen in network mode once a table is matched.
 */
public class AktiviteLobi extends AppCompatActivity implements RDLobi.IRDLobiOlaylari {
    /**
     * Built with null and reused for every call about this device's player. Friends and opponents
     * each get their own FirePistiOyuncu, built from their TNetworkKisiligi.
     */
    private final FirePistiOyuncu oyuncu = new FirePistiOyuncu(null);
    /**
     * Null until the first lobby action. Each new action overwrites it, so only the latest
     * instance is reached by onDestroy.
     */
    private RDLobi lobi;
    private ListView lstDavetler;
    private ListView lstArkadaslar;
    private ListView lstDuelloGecmisi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobi);

        lstDavetler = findViewById(R.id.lstDavetler);
        lstArkadaslar = findViewById(R.id.lstArkadaslar);
        lstDuelloGecmisi = findViewById(R.id.lstDuelloGecmisi);
        Button tusRakipAra = findViewById(R.id.tusRakipAra);
        tusRakipAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new RDLobi is created per tap, so repeated taps replace the reference held in
                // lobi.
                lobi = new RDLobi(AktiviteLobi.this);
                lobi.RakipAra();
            }
        });

        // Started once in onCreate. The history adapter is built later, in onResume through
        // gecmisiGoster, from Uygulama.DuelloGecmisi.
        Uygulama.DuelloGecmisi.DurumuFirebasedenOku();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called in onResume so that all three lists are re-read whenever the screen returns, for
        // example after a duel. Online status is set to true here and back to false in onPause.
        oyuncu.KimlikBilgilerimiYaz();
        oyuncu.OnlineDurumunuDegistir(true);
        davetleriGoster();
        arkadaslariGoster();
        gecmisiGoster();
    }

    @Override
    protected void onPause() {
        super.onPause();
        oyuncu.OnlineDurumunuDegistir(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lobi != null) {
            lobi.LobidenCik();
        }
    }

    private void davetleriGoster() {
        // Each onDataChange rebuilds the whole adapter from the snapshot rather than patching
        // rows. onCancelled does nothing, so the list keeps whatever it showed last.
        oyuncu.DavetleriOku(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                AdaptorDavet adaptor = new AdaptorDavet(AktiviteLobi.this, R.layout.satir_oyun_sonucu, TDavet.snap2Davetler(dataSnapshot));
                adaptor.setDinleyici(new AdaptorDavet.IAdaptorDavet() {
                    @Override
                    public void onDavetSecildi(TDavet davet) {
                        // Joining also starts a new RDLobi. Its outcome comes back through the
                        // callbacks below, such as BuOyunaKatil or DavetErisilemez.
                        lobi = new RDLobi(AktiviteLobi.this);
                        lobi.DaveteKatil(davet);
                    }
                });
                lstDavetler.setAdapter(adaptor);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void arkadaslariGoster() {
        oyuncu.ArkadaslariOku(new FirePistiOyuncu.IFireArkadaslar() {
            @Override
            public void onArkadaslarOkundu(ArrayList<TNetworkKisiligi> arkadaslar) {
                // The friends rows reuse the satir_oyun_sonucu row layout, the same one the
                // invitations list uses.
                AdaptorNetworkKisiligi adaptor = new AdaptorNetworkKisiligi(AktiviteLobi.this, R.layout.satir_oyun_sonucu, arkadaslar);
                adaptor.setDinleyici(new AdaptorNetworkKisiligi.IAdaptorNetworkKisiligi() {
                    @Override
                    public void KisiSecildi(TNetworkKisiligi kisi) {
                        arkadasiDavetEt(kisi);
                    }
                });
                lstArkadaslar.setAdapter(adaptor);
            }
        });
    }

    private void arkadasiDavetEt(final TNetworkKisiligi kisi) {
        // The block check runs on an object built for the chosen friend. A lobby is created only
        // in onEngelliDegilsiniz. The actual sending happens later, in DavetGonderilebilir, which
        // receives the person again.
        new FirePistiOyuncu(kisi).EngelKontrolu(new FirePistiOyuncu.IFireEngelDurumu() {
            @Override
            public void onEngellisiniz() {
                mesajGoster(R.string.msg_engellisiniz);
            }

            @Override
            public void onEngelliDegilsiniz() {
                lobi = new RDLobi(AktiviteLobi.this);
                lobi.OyunDavetiGonder(kisi);
            }
        });
    }

    private void gecmisiGoster() {
        // Built synchronously from the in-memory history. Tapping a past duel adds that opponent
        // as a friend, then re-reads the friends list so the new friend appears without a resume.
        AdaptorDuelloGecmisi adaptor = new AdaptorDuelloGecmisi(this, R.layout.satir_duello_gecmisi, Uygulama.DuelloGecmisi.getGecmisTersten());
        adaptor.setDinleyici(new AdaptorDuelloGecmisi.IAdaptorDuelloGecmisi() {
            @Override
            public void GecmisSecildi(TDuelloItem duello) {
                new FirePistiOyuncu(duello.getRakip()).RakibiArkadasListemeEkle(new FirePistiOyuncu.IFireEkleme() {
                    @Override
                    public void onArkadaslistenizeEklendi(FirePistiOyuncu rakip) {
                        mesajGoster(R.string.msg_arkadas_eklendi);
                        arkadaslariGoster();
                    }
                });
            }
        });
        lstDuelloGecmisi.setAdapter(adaptor);
    }

    private void mesajGoster(int metinId) {
        Toast.makeText(this, metinId, Toast.LENGTH_SHORT).show();
    }

    /**
     * LokalMi=false sends AktiviteOyunEkrani.onCreate into its network branch, which passes these
     * three extras unchanged to VMasa.AgdaOyunBaslat.
     */
    private void oyunEkraniniAc(String kaynakLobi, String masaId, String masaSifre) {
        Intent oyunAktivitesi = new Intent(this, AktiviteOyunEkrani.class);
        oyunAktivitesi.putExtra("LokalMi", false);
        oyunAktivitesi.putExtra("KaynakLobi", kaynakLobi);
        oyunAktivitesi.putExtra("MasaId", masaId);
        oyunAktivitesi.putExtra("MasaSifre", masaSifre);
        startActivity(oyunAktivitesi);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    /**
     * No action on this screen.
     */
    @Override
    public void SilinecekMasalar(RDLobi arabirim, ArrayList<TSilinecekMasalar> silDurumu, Long serverTime) {
    }

    @Override
    public void MasaAcilamadi(RDLobi arabirim) {
        mesajGoster(R.string.msg_masa_acilamadi);
    }

    @Override
    public void MasalarOkunamadi(RDLobi arabirim) {
        mesajGoster(R.string.msg_masalar_okunamadi);
    }

    /**
     * This is the host side. It opens with the given path as KaynakLobi and an empty MasaId, as
     * DuelloTest opens the host. BuOyunaKatil is the joining side, with a table id and no path.
     * etiket is not used.
     */
    @Override
    public void BuOyuncuIleOyna(RDLobi arabirim, String masaId, String etiket, String ozelPath) {
        // The guest's id is the table password on both sides.
        oyunEkraniniAc(ozelPath, "", masaId);
    }

    @Override
    public void BuOyunaKatil(RDLobi arabirim, String masaId, String masaSifre) {
        oyunEkraniniAc("", masaId, masaSifre);
    }

    @Override
    public void DavetMasasiMesaji(RDLobi arabirim, int hataId) {
        // hataId is ignored, so every error id shows the same message.
        mesajGoster(R.string.msg_davet_masasi);
    }

    @Override
    public void DavetErisilemez(RDLobi arabirim, TDavet davet) {
        // The unreachable invitation is deleted by its Id, then the list is re-read so it
        // disappears.
        RDLobi.DavetiSil(davet.Id);
        mesajGoster(R.string.msg_davet_erisilemez);
        davetleriGoster();
    }

    @Override
    public void DavetGonderilebilir(RDLobi arabirim, TDavet davet, TNetworkKisiligi buKisi) {
        // The invitation's Lobi and Sifre are sent to the friend. Both outcomes only show a toast,
        // and the screen stays in the lobby.
        new FirePistiOyuncu(buKisi).RakibeOyunDavetiGonder(davet.Lobi, davet.Sifre, new FirePistiOyuncu.IFireDavetDurumu() {
            @Override
            public void onDavetGerceklesti() {
                mesajGoster(R.string.msg_davet_gonderildi);
            }

            @Override
            public void onDavetGerceklesmedi() {
                mesajGoster(R.string.msg_davet_gonderilemedi);
            }
        });
    }
}

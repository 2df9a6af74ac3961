package com.zenronia.pisti.siniflar.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.zenronia.pisti.Uygulama;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Ana oyun ekranı en azından bu nesneyi kullanır. Lobide buluşmak için durum bilgileri barındırılır.
 * Ana oyun ekranın aracılığı ile oyun açılır.
 */
public class RDLobi {

    /**
     * Lobi durumu bilgisi için kullanılan enum elemanları
     */
    public enum ELobiDurumu {
        /**
         * Bu masa açıldı. Rakip bekleniyor.
         */
        Bekliyor,
        /**
         * Bu masa açıldı ve bir rakip talebi var.
         */
        TalepGeldi,
        /**
         * Bu masaya bağlanan için bırakılan mesaj alındı.
         */
        OnayGeldi
    }

    /**
     * Lobi durumu
     */
    private ELobiDurumu lobiDurumu = ELobiDurumu.Bekliyor;
    /**
     * Seans kimliği.
     */
    private String seansId;
    /**
     * Bağlantı türünü belirtir.
     */
    private FirebaseAraclar.EBaglantiTuru baglantiTuru = FirebaseAraclar.EBaglantiTuru.Tanimsiz;
    /**
     * Bu Masanın veritabanındaki referansı.
     * Sahip olarak kaydolduysa, bu masa referansı olur.
     * Aktif Misafirse bu masaya ait nesne olur.
     */
    private DatabaseReference masaReferans;
    /**
     * Veritabanı ana referansı.
     */
    private DatabaseReference anaReferans;

    /**
     * Olayları bir yere göndereceğiz, bu yüzden duyurucuya ihtiyacımız var
     */
    private IRDLobiOlaylari anaDuyurucu;

    /**
     * oyuna davet gelmişse burada saklanır.
     */
    private TDavet gelenDavet;

    /**
     * Talep gönderen misafirin kimliği.
     */
    private String misafirId;

    // dinleyiciler
    //************************************************************************************
    /**
     * Masa açıkken eklenen alt alanların dinleyicisi.
     */
    private ChildEventListener lobiMasaDinleyici = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            childEklendiSahip(dataSnapshot);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    /**
     * Misafir olunduğunda burası dinlenir. Sahip başvuruyu onayladığında, bir rakip oyuncu olmuş olur.
     */
    private ChildEventListener lobiBasvuruDinleyici = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            childEklendiMisafir(dataSnapshot);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            childGuncellendiMisafir(dataSnapshot);
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    //**********************************************************************************************

    /**
     * Lobi yolu
     */
    private static String lobiYolu = "lobby/";
    /**
     * Masa yolu
     */
    private static String masaYolu = "tables/";
    /**
     * Talep yolu
     */
    private static String talepYolu = "talep/";

    /**
     * Masa satırı dalı
     */
    private static String anahtarEtiket = "etiket";
    private static String anahtarDurum = "durum";
    private static String anahtarAcilis = "acilis";
    private static String anahtarSifre = "sifre";
    private static String anahtarCevap = "cevap";
    private static String anahtarTablolar = "tables";

    /**
     * Ayırıcı
     */
    private static String ayirici = "/";

    /**
     * Talep edilen bir oyunun lobisinin durumu
     */
    private static String degerBekliyor = "bekliyor";
    private static String degerKapandi = "kapandi";
    private static String degerTalepGeldi = "talepgeldi";
    private static String degerKatilamazsin = "katilamazsin";
    private static String degerOyunaGel = "oyunagel:";
    private static String degerSilinebilir = "silinebilir";

    /**
     * Lobi olaylarını yakalamak için kullanılır.
     */
    public interface IRDLobiOlaylari {
        /**
         * Seçili slotlar silinecek olduğunda gönderilir.
         *
         * @param arabirim   Lobi nesnesi.
         * @param silDurumu  Silinmesi gereken masalar. Masa kimliği ile.
         * @param serverTime Firebase server zamanı. Uygulamanın zaman dilimi farklı olabilir.
         */
        void SilinecekMasalar(RDLobi arabirim, ArrayList<TSilinecekMasalar> silDurumu, Long serverTime);

        /**
         * Masa açılamadı.
         *
         * @param arabirim
         */
        void MasaAcilamadi(RDLobi arabirim);

        /**
         * Masalarla ilgili veri alınamadı.
         *
         * @param arabirim
         */
        void MasalarOkunamadi(RDLobi arabirim);

        /**
         * Masa seçili.
         *
         * @param arabirim
         */
        void BuOyuncuIleOyna(RDLobi arabirim, String masaId, String etiket, String ozelPath);

        /**
         * Masa seçili
         *
         * @param arabirim
         * @param masaId
         */
        void BuOyunaKatil(RDLobi arabirim, String masaId, String masaSifre);

        /**
         * Herhangi bir durumdan kaynaklı mesaj yazabilirsiniz.
         *
         * @param arabirim
         * @param hataId   Lobi sınıfı içinde tanımlı sabitlerine göre bir metin yazılmalı.
         */
        void DavetMasasiMesaji(RDLobi arabirim, int hataId);

        /**
         * Bu davet masasına ulaşılamaz. Devam edilebilir. Davet temizlenmelidir.
         *
         * @param arabirim
         * @param davet
         */
        void DavetErisilemez(RDLobi arabirim, TDavet davet);

        /**
         * Bu kişilik için bir davet gönderilebilir.
         *
         * @param arabirim
         * @param davet
         * @param buKisi
         */
        void DavetGonderilebilir(RDLobi arabirim, TDavet davet, TNetworkKisiligi buKisi);
    }

    /**
     * Tanımla ve çalıştır
     *
     * @param duyurucu Olay yakalayıcı kanal
     */
    public RDLobi(IRDLobiOlaylari duyurucu) {
        // All setup runs in inst, so building the object already fixes this instance's session id.
        inst(duyurucu);
    }

    /**
     * Bu lobinin seans yolunu geri döndürür.
     *
     * @return path
     */
    private String seansYolu() {
        // Table path relative to the "lobby/" root. For example, seansId "abc,1700" gives
        // "tables/abc,1700".
        return masaYolu + seansId;
    }

    /**
     * Kurulum
     *
     * @param duyurucu
     */
    private void inst(IRDLobiOlaylari duyurucu) {
        anaDuyurucu = duyurucu;
        // Every other path in this class is resolved under "lobby/".
        anaReferans = FirebaseDatabase.getInstance().getReference(lobiYolu);

        Date d = new Date();
        // The session id is AndroidId, a comma, then the local time in milliseconds. For example
        // "abc" at 1700 gives "abc,1700". Because it starts with the AndroidId, uygunRakipBul can
        // skip this device's own tables with startsWith.
        seansId = Uygulama.EvrenselKisilik.AndroidId() + String.format(Locale.getDefault(), ",%d", d.getTime());
    }

    /**
     * Sahip olarak lobiye kaydol
     */
    public void LobiyeGir(String buSifre) {

        // tanımla
        baglantiTuru = FirebaseAraclar.EBaglantiTuru.Sahip;
        // As owner, the table node is "lobby/tables/<seansId>".
        masaReferans = anaReferans.getRef().child(seansYolu());

        // Başlat
        masaReferans.updateChildren(lobiNode(buSifre), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                // The child listener and the disconnect cleanup are attached only after the table
                // is written, and not once LobidenCik has left the lobby. On an error nothing is
                // attached and MasaAcilamadi is sent.
                if (databaseError == null) {
                    if (masaReferans == null)
                        return;
                    // Tamam tamam
                    databaseReference.addChildEventListener(lobiMasaDinleyici);
                    // If the connection drops, the server deletes the whole table node, so no
                    // stale waiting table stays behind.
                    databaseReference.onDisconnect().removeValue();
                } else if (anaDuyurucu != null) {
                    anaDuyurucu.MasaAcilamadi(RDLobi.this);
                }
            }
        });
    }

    /**
     * Masa girişi için node hazırla
     *
     * @param sifre
     * @return
     */
    private Map<String, Object> lobiNode(String sifre) {
        Map<String, Object> masa = new HashMap<>();
        masa.put(anahtarEtiket, Uygulama.EvrenselKisilik.Etiket);
        masa.put(anahtarDurum, degerBekliyor);
        // A null password is not stored, because Firebase drops null values in updateChildren.
        // uygunRakipBul treats a table with no sifre child as open to anyone.
        masa.put(anahtarSifre, sifre);
        // The server fills in its own time, so the opening time does not depend on this device's
        // clock.
        masa.put(anahtarAcilis, ServerValue.TIMESTAMP);

        return masa;
    }


    /**
     * Misafir olarak masaya kaydol.
     */
    public void LobiyeBaglan(String masaId, String sifre) {
        baglantiTuru = FirebaseAraclar.EBaglantiTuru.Misafir;
        // Points at the host table's durum field, "lobby/tables/<masaId>/durum".
        DatabaseReference durumRef = anaReferans.getRef().child(masaYolu + masaId + ayirici + anahtarDurum);
        // If this guest disconnects, the host table is marked closed. Closed tables are then
        // skipped and deleted by the next uygunRakipBul scan.
        durumRef.onDisconnect().setValue(degerKapandi);

        // tanımla
        masaReferans = anaReferans.getRef().child(masaYolu + masaId + ayirici + talepYolu + Uygulama.EvrenselKisilik.AndroidId());

        // basvur
        masaReferans.updateChildren(talepNode(sifre));

        // Sonuç bekle
        masaReferans.addChildEventListener(lobiBasvuruDinleyici);
    }

    /**
     * Talep gönderme için node hazırla
     *
     * @param sifre
     * @return
     */
    private Map<String, Object> talepNode(String sifre) {
        Map<String, Object> basvuru = new HashMap<>();
        basvuru.put(anahtarEtiket, Uygulama.EvrenselKisilik.Etiket);
        basvuru.put(anahtarSifre, sifre);
        // cevap starts empty so that the host's later write shows up as onChildChanged rather than
        // onChildAdded.
        basvuru.put(anahtarCevap, "");

        return basvuru;
    }


    /**
     * Bir masa bul
     */
    public void RakipAra() {
        // Reads "lobby/tables" once. On a read error no table is joined or opened, and
        // MasalarOkunamadi is sent.
        anaReferans.child(anahtarTablolar).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                uygunRakipBul(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (anaDuyurucu != null)
                    anaDuyurucu.MasalarOkunamadi(RDLobi.this);
            }
        });
    }


    /**
     * Masalar okununca
     *
     * @param dataSnapshot
     */
    private void uygunRakipBul(DataSnapshot dataSnapshot) {
        // silinecekler
        ArrayList<TSilinecekMasalar> kapaliMasalar = new ArrayList<>();
        // Rakip
        String rakipId = null;
        // Keeps the last password read during the scan. It is passed on to LobiyeBaglan.
        String sifre = null;
        // kendi masa kimliğiniz
        String buId = Uygulama.EvrenselKisilik.AndroidId();

        // The scan stops at the first usable table. Closed tables after that one are not collected
        // in this pass.
        for (DataSnapshot item : dataSnapshot.getChildren()) {
            // Masanın durumu
            Object durum = item.child(anahtarDurum).getValue();

            // Değer yok mu? Demek ki, birisi eladı :)
            if (durum == null) {
                // A table with no durum is only partly present. It is queued for deletion with no
                // opening time.
                kapaliMasalar.add(new TSilinecekMasalar(item.getKey(), null));
                continue;
            }
            Object acilis = item.child(anahtarAcilis).getValue();

            // Sadece bekleyenlere bak
            if (durum.toString().equalsIgnoreCase(degerBekliyor)) {
                // Kendisi mi?
                if (item.getKey().startsWith(buId))
                    continue;
                // Şifre var mı?
                Object sif = item.child(anahtarSifre).getValue();
                // No sifre child means the table was opened with LobiyeGir(null), so anyone may
                // join.
                if (sif == null) {
                    // Sifre yok, bu masaya bağlanılabilir
                    rakipId = item.getKey();
                    break;
                }
                sifre = sif.toString();
                // Sİfre var şifre benim şifrem mi?
                if (sifre.equalsIgnoreCase(Uygulama.EvrenselKisilik.FacebookId())) {
                    rakipId = item.getKey();
                    break;
                }
            } else if (durum.toString().startsWith(degerKapandi)) {
                // Tables in other states, such as "talepgeldi", are neither joined nor deleted.
                kapaliMasalar.add(new TSilinecekMasalar(item.getKey(), acilis));
            }
        }
        // Bu masa uygun mu?
        if (rakipId != null) {
            // Exactly one of join or open happens. Cleanup of closed tables runs after it in
            // either case.
            LobiyeBaglan(rakipId, sifre);
        } else {
            // uygun masa yok açalım
            LobiyeGir(null);
        }
        // silinecek olanlar var
        kapananMasalariSil(kapaliMasalar);
    }


    /**
     * Lobiden çıkış
     */
    public void LobidenCik() {
        // With Tanimsiz, nothing happens and masaReferans is kept.
        if (masaReferans != null) {
            switch (baglantiTuru) {
                case Sahip:
                    masaReferans.removeEventListener(lobiMasaDinleyici);
                    // Marking the table "kapandi" makes other clients skip it and delete it during
                    // their scans.
                    masaReferans.child(anahtarDurum).setValue(degerKapandi);
                    masaReferans = null;
                    break;
                case Misafir:
                    // Only the listener is removed. The request node under the host table stays.
                    masaReferans.removeEventListener(lobiBasvuruDinleyici);
                    masaReferans = null;
                    break;
            }
        }
    }

    /**
     * Masa sahibi için
     *
     * @param anlikVeri
     */
    private void childEklendiSahip(DataSnapshot anlikVeri) {
        // Talep mi geldi?
        if (anlikVeri.getKey().equalsIgnoreCase("talep")) {
            // Bu talep şu ana kadar algılandı mı?
            if (lobiDurumu != ELobiDurumu.Bekliyor) {
                // Yeni bir talep daha gelmiş, bunu red et
                String katilimciId = null;
                // Only the last request whose key differs from the accepted misafirId is rejected.
                // Keys are compared ignoring case.
                for (DataSnapshot katilimci : anlikVeri.getChildren()) {
                    katilimciId = katilimci.getKey();
                    if (katilimciId.equalsIgnoreCase(misafirId)) {
                        katilimciId = null;
                    }
                }
                // The answer path is "tables/<seansId>/talep/<katilimciId>/cevap", and writing
                // "katilamazsin" there turns that request away.
                if (katilimciId != null)
                    anaReferans.child(seansYolu() + ayirici + talepYolu + katilimciId + ayirici + anahtarCevap).setValue(degerKatilamazsin);
                return;
            }
            // bir talep geldi lobi el değiştirdi.
            lobiDurumu = ELobiDurumu.TalepGeldi;
            // The state changes before the request is handled, so any later talep event takes the
            // rejection branch above.
            talepGeldiSahip(anlikVeri);
        }
    }


    /**
     * Sahip olarak bir talep gelmiş oldu.
     *
     * @param anlikVeri
     */
    private void talepGeldiSahip(DataSnapshot anlikVeri) {
        String bastanKaydolanEtiket = "";

        // durumu talep geldi yapalım
        masaReferans.child(anahtarDurum).setValue(degerTalepGeldi);

        // misafirin kimliğini alalım.
        for (DataSnapshot item : anlikVeri.getChildren()) {
            // With several requests present, the last child wins.
            misafirId = item.getKey();
            bastanKaydolanEtiket = item.child(anahtarEtiket).getValue().toString();
        }
        // misafir bulunduysa
        if (misafirId != null)
            oyuncuileOyunOynanabilir(misafirId, bastanKaydolanEtiket, lobiYolu + seansYolu() + ayirici + talepYolu + misafirId + ayirici + anahtarCevap);
    }

    /**
     * Misafir olarak lobiye bağlandı.
     *
     * @param s
     */
    private void childEklendiMisafir(DataSnapshot s) {

    }

    /**
     * Misafir olunduğunda rakip belli olur. Burası dinlenir.
     *
     * @param child
     */
    private void childGuncellendiMisafir(DataSnapshot child) {

        // cevap geldi mi?
        if (child.getKey().equalsIgnoreCase(anahtarCevap)) {
            // Eveet geldi
            String cevap = child.getValue().toString();

            // Oyuna gel cevabı mı?
            if (cevap.startsWith(degerOyunaGel)) {
                // For example "oyunagel:xyz" splits to ["oyunagel", "xyz"]. "oyunagel:" alone
                // splits to length 1, and an id containing ':' gives more than 2 parts. Both are
                // ignored, as is "katilamazsin".
                String[] cevaplar = cevap.split(":");
                if (cevaplar.length == 2) {
                    // oyunu kabul ettin.
                    lobiDurumu = ELobiDurumu.OnayGeldi;

                    // Olay gönder == oyunaKatilinabilir
                    oyunaKatilinabilir(cevaplar[1]);
                }
            }
        }
    }

    /**
     * Misafir olarak, artık oyuna katılmaya hazır ol. Burada hala oyun açılmadı.
     *
     * @param masaId
     */
    private void oyunaKatilinabilir(String masaId) {
        // The event is sent before leaving the lobby, so the handler still sees this object in its
        // Misafir state.
        if (anaDuyurucu != null)
            anaDuyurucu.BuOyunaKatil(this, masaId, Uygulama.EvrenselKisilik.AndroidId());

        LobidenCik();
    }

    /**
     * Sahip olarak oyu etiketle ve yolu ile oyna.
     *
     * @param etiket
     * @param ozelYol
     */
    private void oyuncuileOyunOynanabilir(String masaId, String etiket, String ozelYol) {
        if (anaDuyurucu != null)
            anaDuyurucu.BuOyuncuIleOyna(this, masaId, etiket, ozelYol);

        // As owner, leaving marks the table "kapandi". That lets it be cleaned up later.
        LobidenCik();
    }


    /**
     * Kapanmış masaları veritabanından siler.
     */
    private void kapananMasalariSil(ArrayList<TSilinecekMasalar> silDurumu) {
        // An empty list touches the database not at all.
        if (silDurumu.size() > 0) {
            // silme etkinliği başlat.
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference masalarRef = database.getReference(lobiYolu + masaYolu);

            for (TSilinecekMasalar item : silDurumu) {
                // Masayı uçurduğumuz kısım
                masalarRef.child(item.MasaKimligi).removeValue();
            }
        }
    }


    /**
     * Davet başlatmak için.
     *
     * @param buOyuncuya
     */
    public void OyunDavetiGonder(TNetworkKisiligi buOyuncuya) {
        // tanımla
        baglantiTuru = FirebaseAraclar.EBaglantiTuru.Sahip;
        // Same setup as LobiyeGir, but the password is the invitee's FacebookId. That restricts
        // the table to that player.
        masaReferans = anaReferans.getRef().child(seansYolu());

        // Başlat
        masaReferans.updateChildren(lobiNode(buOyuncuya.FacebookId()), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    // Left the lobby meanwhile: LobidenCik has closed the table.
                    if (masaReferans == null)
                        return;
                    // Tamam tamam
                    databaseReference.addChildEventListener(lobiMasaDinleyici);
                    databaseReference.onDisconnect().removeValue();

                    // Davet atabiliriz.
                    if (anaDuyurucu != null) {
                        // Both Lobi and Sifre carry this session id. DaveteKatil later uses Lobi
                        // as the table to reach.
                        TDavet davet = new TDavet(Uygulama.EvrenselKisilik.FacebookId(), Uygulama.EvrenselKisilik.Etiket, seansId, seansId, 0L);
                        anaDuyurucu.DavetGonderilebilir(RDLobi.this, davet, buOyuncuya);
                    }
                } else {
                    // Hata var
                    if (anaDuyurucu != null) {
                        // As in LobiyeGir, a failed write is reported to the listener.
                        anaDuyurucu.MasaAcilamadi(RDLobi.this);
                    }
                }
            }
        });
    }


    /**
     * Davete katıl, Misafir edilgen biçimde olarak lobiye kaydolur.
     *
     * @param buDavet
     */
    public void DaveteKatil(TDavet buDavet) {
        // davet masasının kimliği zaten hazır.
        gelenDavet = buDavet;
        // Replacing seansId points seansYolu at the inviter's table instead of this device's own
        // session.
        seansId = buDavet.Lobi;

        // Davet lobisi aktif mi?
        baglantiTuru = FirebaseAraclar.EBaglantiTuru.Misafir;
        davetMasasiAktifMi();
    }

    /**
     * Bu lobi geçerli mi?
     */
    private void davetMasasiAktifMi() {
        // geçerli mi öğrenmek için okuma yapalım
        masaReferans = anaReferans.getRef().child(seansYolu());
        masaReferans.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Veri var mı?
                boolean bekleyenVar = false;

                // A missing table comes back as a snapshot with no durum. It is therefore treated
                // as not accessible.
                if (dataSnapshot != null) {
                    // Lobinin durumunu öğrenelim.

                    Object masaDurumu = dataSnapshot.child(anahtarDurum).getValue();

                    if (masaDurumu != null) {
                        if (masaDurumu.toString().equalsIgnoreCase(degerBekliyor)) {
                            // bekleyenler var.
                            bekleyenVar = true;
                        }
                    }
                }

                if (bekleyenVar) {
                    // basvur
                    LobiyeBaglan(dataSnapshot.getKey(), Uygulama.EvrenselKisilik.AndroidId());

                    // Davet silinebilsin
                    RDLobi.DavetiSil(gelenDavet.Id);
                } else {
                    // burada uyarı mesajı verebiliriz
                    if (anaDuyurucu != null)
                        anaDuyurucu.DavetErisilemez(RDLobi.this, gelenDavet);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (anaDuyurucu != null)
                    anaDuyurucu.DavetErisilemez(RDLobi.this, gelenDavet);
            }
        });
    }

    /**
     * Verilen kimlikteki daveti siler.
     *
     * @param duelloKimligi
     */
    public static void DavetiSil(String duelloKimligi) {
        // DavetiSil runs on a FirePistiOyuncu created with null.
        FirePistiOyuncu fp = new FirePistiOyuncu(null);
        fp.DavetiSil(duelloKimligi);
    }


    /**
     * Gelen daveti siler.
     */
    private void davetiSil() {
        if (gelenDavet != null) {
            FirePistiOyuncu fp = new FirePistiOyuncu(null);
            fp.DavetiSil(gelenDavet.Id);
        }
    }

}

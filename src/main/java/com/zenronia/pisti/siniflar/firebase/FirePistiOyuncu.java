/*
 * Reads and writes one player's records in the Firebase Realtime Database for the local user
 * (Uygulama.EvrenselKisilik) and one opponent fixed at construction. Each path helper joins
 * segments onto oyuncuAdresi, keyed by a FacebookId, or onto the online/ list, keyed by an
 * AndroidId. Every call then builds a fresh FirebaseAraclar or DatabaseReference for that path.
 * Reads are single-shot and report through the small listener interfaces at the end, and counters
 * are raised with transactions so increments from different clients are not lost. Every method
 * that touches the opponent's data uses guncelRakip.FacebookId() in its path.
 */
package com.zenronia.pisti.siniflar.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.zenronia.pisti.Uygulama;
import com.zenronia.pisti.siniflar.GenelFonksiyonlar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirePistiOyuncu {
    private static String firebaseAdresi = "";
    /**
     * Computed once from firebaseAdresi when the class loads; player nodes sit under it, keyed by
     * FacebookId.
     */
    private static String oyuncuAdresi = firebaseAdresi + "oyuncu/";
    /**
     * The opponent that every rakip* path and opponent-related call reads; only the constructor
     * sets it.
     */
    private TNetworkKisiligi guncelRakip;

    public TNetworkKisiligi getRakip() {
        return guncelRakip;
    }

    /**
     * The local player's node is oyuncuAdresi plus the local FacebookId plus a trailing slash; the
     * helpers below append their child segment to it.
     */
    private String adresim() {
        return oyuncuAdresi + Uygulama.EvrenselKisilik.FacebookId() + "/";
    }

    private String bilgiAdresim() {
        return adresim() + "bilgi/";
    }

    /**
     * The online list is keyed by the device's AndroidId rather than the FacebookId used for
     * player nodes.
     */
    private String onlineAdresim() {
        return firebaseAdresi + "online/" + Uygulama.EvrenselKisilik.AndroidId() + "/";
    }

    private String arkadasAdresim() {
        return adresim() + "arkadaslar/";
    }

    private String engelliAdresim() {
        return adresim() + "engelliler/";
    }

    private String oyunAdresim() {
        return adresim() + "oyunlar/";
    }

    /**
     * The head-to-head counters against each opponent live under oyunlar/rakip/<opponent
     * FacebookId>/.
     */
    private String rakipAdresim() {
        return oyunAdresim() + "rakip/";
    }

    private String davetAdresim() {
        return adresim() + "davetler/";
    }

    /**
     * Same layout as adresim() but keyed by the opponent, so methods using it read or write the
     * other player's node.
     */
    private String rakipBazAdresi() {
        return oyuncuAdresi + guncelRakip.FacebookId() + "/";
    }

    private String rakipEngelliAdresi() {
        return rakipBazAdresi() + "engelliler/";
    }

    private String rakipDavetAdresi() {
        return rakipBazAdresi() + "davetler/";
    }

    private String rakipDurumAdresi() {
        return rakipBazAdresi() + "oyunlar/durum/";
    }

    public FirePistiOyuncu(TNetworkKisiligi buRakip) {
        guncelRakip = buRakip;
    }

    /**
     * Merges the identity map into bilgi/kimlik; davetSahibiOnlineMi reads kimlik/onesignalid from
     * this same shape on the opponent's node.
     */
    public void KimlikBilgilerimiYaz() {
        new FirebaseAraclar(bilgiAdresim()).Guncelle("kimlik", Uygulama.EvrenselKisilik.KimlikMap(), null);
    }

    /**
     * Sets the flag in two places, the device entry under online/ and the player's bilgi/ node. On
     * every call it also registers a server-side onDisconnect update that sets both back to
     * "false". The values are the strings "true" and "false", which snap2OnlineKisilik and
     * davetSahibiOnlineMi compare against.
     */
    public void OnlineDurumunuDegistir(boolean cevrimici) {
        FirebaseAraclar onlineBilgileri = new FirebaseAraclar(onlineAdresim());
        if (cevrimici) {
            // An empty path makes Guncelle merge the whole online map into the device entry
            // itself, and only then is the flag written.
            onlineBilgileri.Guncelle("", Uygulama.EvrenselKisilik.OnlineMap(), null);
            onlineBilgileri.Guncelle("online", "true", null);
        } else {
            onlineBilgileri.Guncelle("online", "false", null);
        }

        Map<String, Object> baglantiKesilirkenIstenecekler = new HashMap<>();
        baglantiKesilirkenIstenecekler.put("online", "false");
        // Registered even when going offline; the server applies it when this client's connection
        // drops.
        onlineBilgileri.BaglantiVer().onDisconnect().updateChildren(baglantiKesilirkenIstenecekler);//online:false

        FirebaseAraclar oyuncuBilgileri = new FirebaseAraclar(bilgiAdresim());
        if (cevrimici) {
            oyuncuBilgileri.Guncelle("online", "true", null);
        } else {
            oyuncuBilgileri.Guncelle("online", "false", null);
        }

        Map<String, Object> baglantiKesilirkenIstenecekler2 = new HashMap<>();
        baglantiKesilirkenIstenecekler2.put("online", "false");
        oyuncuBilgileri.BaglantiVer().onDisconnect().updateChildren(baglantiKesilirkenIstenecekler2);//online:false

    }

    /**
     * Takes one snapshot of the whole online list and passes the listener one person per device
     * entry; on cancel the listener is not called.
     */
    public void OnlineOyunculariOku(final IFireArkadaslar buDinleyici) {
        new FirebaseAraclar(firebaseAdresi).Oku("online/", new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<TNetworkKisiligi> arkadaslar = new ArrayList<>();
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    arkadaslar.add(snap2OnlineKisilik(dsp));
                }
                buDinleyici.onArkadaslarOkundu(arkadaslar);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Adds a live child listener; removal in OnlineleriDinleme matches by listener instance, so
     * the same object must be passed there.
     */
    public void OnlineleriDinle(ChildEventListener buDinleyici) {
        new FirebaseAraclar(firebaseAdresi + "online/").BaglantiVer().addChildEventListener(buDinleyici);
    }

    public void OnlineleriDinleme(ChildEventListener buDinleyici) {
        new FirebaseAraclar(firebaseAdresi + "online/").BaglantiVer().removeEventListener(buDinleyici);
    }

    /**
     * A missing counter reads as 0, and the last argument is true if at least one of the three
     * existed. For example, only galibiyet=3 stored gives (0, 3, 0, true), and no record gives (0,
     * 0, 0, false). A null listener is skipped.
     */
    public void OyunDurumunuOku(final IFirePistiOyunDurumu durumDinleyici) {
        new FirebaseAraclar(oyunAdresim()).Oku("durum/", new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean oyundurumuOkundu = false;
                int _oynanan;
                int _galibiyet;
                int _beraberlik;
                if (dataSnapshot.child("oynanan").getValue() != null) {
                    oyundurumuOkundu = true;
                    _oynanan = GenelFonksiyonlar.GuvenliInt(dataSnapshot.child("oynanan").getValue().toString());
                } else {
                    _oynanan = 0;
                }
                if (dataSnapshot.child("galibiyet").getValue() != null) {
                    oyundurumuOkundu = true;
                    _galibiyet = GenelFonksiyonlar.GuvenliInt(dataSnapshot.child("galibiyet").getValue().toString());
                } else {
                    _galibiyet = 0;
                }
                if (dataSnapshot.child("beraberlik").getValue() != null) {
                    oyundurumuOkundu = true;
                    _beraberlik = GenelFonksiyonlar.GuvenliInt(dataSnapshot.child("beraberlik").getValue().toString());
                } else {
                    _beraberlik = 0;
                }

                if (durumDinleyici != null) {
                    durumDinleyici.onOyunDurumu(
                            FirePistiOyuncu.this,
                            _oynanan,
                            _galibiyet,
                            _beraberlik,
                            oyundurumuOkundu);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * updateChildren replaces only these three keys under durum/ and leaves other children alone.
     */
    public void OyunDurumunuYaz(int oynanan, int galibiyet, int beraberlik) {
        Map<String, Object> durumSayaclari = new HashMap<>();
        durumSayaclari.put("galibiyet", galibiyet);
        durumSayaclari.put("beraberlik", beraberlik);
        durumSayaclari.put("oynanan", oynanan);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference dizinBaslangic = database.getReference(oyunAdresim() + "durum/");
        dizinBaslangic.updateChildren(durumSayaclari);
    }

    /**
     * mucadeleTuru -1, 0 and 1 select the oynanan, beraberlik and galibiyet counters respectively.
     */
    public void OyunDurumumuArttir(int mucadeleTuru) {
        String durumYolu = oyunAdresim() + "durum/";
        switch (mucadeleTuru) {
            case -1:
                durumYolu += "oynanan/";
                break;
            case 0:
                durumYolu += "beraberlik/";
                break;
            case 1:
                durumYolu += "galibiyet/";
                break;
        }
        // Inside the transaction an absent counter becomes 1 and an existing one is raised by one.
        // Firebase reruns doTransaction when another client changed the value first, so two
        // simultaneous increments from 4 end at 6.
        FirebaseDatabase.getInstance().getReference(durumYolu).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                if (mutableData.getValue() == null)
                    mutableData.setValue(1);
                else
                    mutableData.setValue((Long) mutableData.getValue() + 1);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

            }
        });
    }

    /**
     * Reads the opponent's own overall oyunlar/durum totals, not the head-to-head record.
     */
    public void RakibinDurumu(final IFireDurum buDinleyici) {
        new FirebaseAraclar(rakipDurumAdresi()).Oku("", new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                buDinleyici.onMucadeleDurumu(snap2Gecmis(dataSnapshot));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the local player's record against this opponent, stored at oyunlar/rakip/<opponent
     * FacebookId>.
     */
    public void RakipIleRekabetiminDurumu(final IFireDurum buDinleyici) {
        new FirebaseAraclar(rakipAdresim()).Oku(guncelRakip.FacebookId(), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                buDinleyici.onMucadeleDurumu(snap2Gecmis(dataSnapshot));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * A field whose child is absent keeps TDuelloGecmisi's default; present values are read as
     * strings through GuvenliInt.
     */
    private TDuelloGecmisi snap2Gecmis(DataSnapshot ds) {
        TDuelloGecmisi mevcutDurum = new TDuelloGecmisi();
        if (ds.child("oynanan").getValue() != null)
            mevcutDurum.OynananOyun = GenelFonksiyonlar.GuvenliInt(ds.child("oynanan").getValue().toString());
        if (ds.child("galibiyet").getValue() != null)
            mevcutDurum.Galibiyet = GenelFonksiyonlar.GuvenliInt(ds.child("galibiyet").getValue().toString());
        if (ds.child("beraberlik").getValue() != null)
            mevcutDurum.Beraberlik = GenelFonksiyonlar.GuvenliInt(ds.child("beraberlik").getValue().toString());
        return mevcutDurum;
    }

    /**
     * Same counter selection and transaction as OyunDurumumuArttir, but on the per-opponent
     * record, and only in the local player's copy.
     */
    public void RakipIleRekabetimiArttir(int mucadeleTuru) {
        String durumYolu = rakipAdresim() + guncelRakip.FacebookId() + "/";
        switch (mucadeleTuru) {
            case -1:
                durumYolu += "oynanan/";
                break;
            case 0:
                durumYolu += "beraberlik/";
                break;
            case 1:
                durumYolu += "galibiyet/";
                break;
        }

        FirebaseDatabase.getInstance().getReference(durumYolu).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                if (mutableData.getValue() == null)
                    mutableData.setValue(1);
                else
                    mutableData.setValue((Long) mutableData.getValue() + 1);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

            }
        });
    }

    /**
     * Stores the opponent as FacebookId -> Etiket under arkadaslar, overwriting any entry with the
     * same id; the listener is told only on success.
     */
    public void RakibiArkadasListemeEkle(final IFireEkleme buDinleyici) {
        new FirebaseAraclar(arkadasAdresim()).Guncelle(guncelRakip.FacebookId(), guncelRakip.Etiket, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null)
                    buDinleyici.onArkadaslistenizeEklendi(FirePistiOyuncu.this);
            }
        });
    }

    public void ArkadaslariOku(final IFireArkadaslar buDinleyici) {
        // orderByValue sorts friends by their stored label, and the list is built in that order.
        new FirebaseAraclar(arkadasAdresim()).BaglantiVer().orderByValue().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<TNetworkKisiligi> arkadaslar = new ArrayList<>();
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    arkadaslar.add(snap2Kisilik(dsp));
                }
                buDinleyici.onArkadaslarOkundu(arkadaslar);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * A friend entry holds only the label as its value and the FacebookId as its key.
     */
    private TNetworkKisiligi snap2Kisilik(DataSnapshot ds) {
        TNetworkKisiligi yeni = new TNetworkKisiligi();
        yeni.Etiket = ds.getValue().toString();
        yeni.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, ds.getKey());
        return yeni;
    }

    /**
     * The key is the AndroidId. The label and the other ids are added only when present, and
     * Online is set only when the stored value equals "true", ignoring case.
     */
    private TNetworkKisiligi snap2OnlineKisilik(DataSnapshot ds) {
        TNetworkKisiligi yeni = new TNetworkKisiligi();
        yeni.IdEkle(TNetworkKisiligi.EIdTuru.AndroidId, ds.getKey());
        if (ds.child("etiket").getValue() != null)
            yeni.Etiket = ds.child("etiket").getValue().toString();
        if (ds.child("facebookid").getValue() != null)
            yeni.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, ds.child("facebookid").getValue().toString());
        if (ds.child("onesignalid").getValue() != null)
            yeni.IdEkle(TNetworkKisiligi.EIdTuru.OneSignalId, ds.child("onesignalid").getValue().toString());
        if (ds.child("online").getValue() != null)
            if (ds.child("online").getValue().toString().equalsIgnoreCase("true"))
                yeni.Online = true;
        return yeni;
    }

    /**
     * Skips the delete when the opponent's FacebookId is null or blank, since an empty id would
     * make the path point at the whole arkadaslar node.
     */
    public void RakibiArkadasListemdenSil() {
        if (guncelRakip.FacebookId() != null && guncelRakip.FacebookId().trim().length() > 0) {
            FirebaseDatabase.getInstance().getReference(arkadasAdresim() + guncelRakip.FacebookId()).removeValue();
        }
    }

    /**
     * Invitations are keyed by the sender's FacebookId, as RakibeOyunDavetiGonder writes them.
     */
    public void DavetleriOku(ValueEventListener dinleyici) {
        new FirebaseAraclar(davetAdresim()).Oku("", dinleyici);
    }

    public void DavetleriDinle(ChildEventListener buDinleyici) {
        new FirebaseAraclar(davetAdresim()).BaglantiVer().addChildEventListener(buDinleyici);
    }

    public void DavetleriDinleme(ChildEventListener buDinleyici) {
        new FirebaseAraclar(davetAdresim()).BaglantiVer().removeEventListener(buDinleyici);
    }

    /**
     * Writes the invitation to the opponent's davetler/<own FacebookId>, so a later invitation to
     * the same opponent merges over the earlier one. acilis is filled with the server's time.
     * After a successful write, it checks whether the opponent is offline.
     */
    public void RakibeOyunDavetiGonder(String lobi, String oyunSifre, final IFireDavetDurumu davetDinleyici) {
        Map<String, Object> davet = new HashMap<>();
        davet.put("etiket", Uygulama.EvrenselKisilik.Etiket);
        davet.put("lobi", lobi);
        davet.put("sifre", oyunSifre);
        davet.put("acilis", ServerValue.TIMESTAMP);

        new FirebaseAraclar(rakipDavetAdresi()).Guncelle(Uygulama.EvrenselKisilik.FacebookId(), davet, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null)
                    davetDinleyici.onDavetGerceklesmedi();
                else {
                    davetDinleyici.onDavetGerceklesti();
                    davetSahibiOnlineMi();
                }
            }
        });
    }

    /**
     * Acts only when bilgi/online is explicitly "false" and a kimlik/onesignalid exists; a missing
     * flag or "true" does nothing.
     */
    private void davetSahibiOnlineMi() {
        new FirebaseAraclar(rakipBazAdresi()).Oku("bilgi", new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("online").getValue() != null && dataSnapshot.child("online").getValue().toString().equalsIgnoreCase("false")) {
                    Object oneSignalKimlik = dataSnapshot.child("kimlik/onesignalid").getValue();
                    if (oneSignalKimlik != null)
                        rakibePushMesajgonder(oneSignalKimlik.toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void rakibePushMesajgonder(String _rakipKimligi) {
        String oyuncuAdi = Uygulama.EvrenselKisilik.Etiket;
        String gonderilecekMesaj = String.format(Locale.getDefault(), "'en':'You have a duel invitation from %s', 'tr':'%s sizi düelloya çağırıyor'", oyuncuAdi, oyuncuAdi);
    }

    /**
     * davetAdi is the invitation's key, that is, the sender's FacebookId.
     */
    public void DavetiSil(String davetAdi) {
        FirebaseDatabase.getInstance().getReference(davetAdresim() + davetAdi + "/").removeValue();
    }

    /**
     * Removes another device's entry from the online list by its AndroidId.
     */
    public void OfflineiSil(String androidId) {
        FirebaseDatabase.getInstance().getReference(firebaseAdresi + "online/" + androidId).removeValue();
    }

    /**
     * The local player counts as blocked if its FacebookId exists under the opponent's engelliler;
     * a failed read calls neither method.
     */
    public void EngelKontrolu(final IFireEngelDurumu engelDinleyici) {
        new FirebaseAraclar(rakipEngelliAdresi()).Oku(Uygulama.EvrenselKisilik.FacebookId(), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null)
                    engelDinleyici.onEngellisiniz();
                else
                    engelDinleyici.onEngelliDegilsiniz();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Stores id -> name under the local player's engelliler, the same shape EngelKontrolu looks up
     * on the other player's node.
     */
    public void RakibiEngelle(String rakipKimligi, String rakipAdi, final IFireEngelleme buDinleyici) {
        new FirebaseAraclar(engelliAdresim()).Guncelle(rakipKimligi, rakipAdi, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null)
                    buDinleyici.onRakipEngellendi();
            }
        });
    }

    /**
     * _kayitBulundu is false only when none of the three counters was stored.
     */
    public interface IFirePistiOyunDurumu {
        void onOyunDurumu(FirePistiOyuncu mevcutRakip, int _oynanan, int _galibiyet, int _beraberlik, boolean _kayitBulundu);
    }

    public interface IFireArkadaslar {
        void onArkadaslarOkundu(ArrayList<TNetworkKisiligi> arkadaslar);
    }

    public interface IFireDurum {
        void onMucadeleDurumu(TDuelloGecmisi _durum);
    }

    public interface IFireEkleme {
        void onArkadaslistenizeEklendi(FirePistiOyuncu rakip);
    }

    public interface IFireEngelDurumu {
        void onEngellisiniz();

        void onEngelliDegilsiniz();
    }

    public interface IFireDavetDurumu {
        void onDavetGerceklesti();

        void onDavetGerceklesmedi();
    }

    public interface IFireEngelleme {
        void onRakipEngellendi();
    }

}

/*
 * Runs one two-player card table over the Firebase Realtime Database: both devices listen for
 * changed children under oyun/masalar/<seansId>/ and react to each other's writes. The host
 * creates the node with OyunMasasiAc and the guest joins with OyunMasasinaKatil. The handshake
 * then passes through the mesajlasma, oyuncuular, ilkoyuncu, deste and mod children, and each side
 * writes the next value only after it sees the previous one. Once mod reads basladi, moves and
 * departures travel through the aksiyon child and are applied to the game held by the shared
 * TOyunYonetici. oyunModu decides which messages are still accepted.
 */
package com.zenronia.pisti.siniflar.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.zenronia.pisti.Uygulama;
import com.zenronia.pisti.siniflar.TKart;
import com.zenronia.pisti.siniflar.TOyun;
import com.zenronia.pisti.siniflar.TOyunYonetici;
import com.zenronia.pisti.siniflar.TOyuncu;
import com.zenronia.pisti.siniflar.TOyuncuI;
import com.zenronia.pisti.siniflar.TPuan;
import com.zenronia.pisti.siniflar.verierisimi.TOyunGecmisi;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class FirePistiOyun {

    /**
     * Local progress of the table. The host moves to CagriGeldi on a correct password and the
     * guest on the host's reply; both move to OyunBasladi when mod becomes basladi, and to
     * OyunBitti when someone leaves.
     */
    public enum EOyunModu {
        Acildi,
        CagriGeldi,
        OyunBasladi,
        OyunBitti,
    }

    private IOyunOlaylari oyunDuyurucu;
    private FirebaseAraclar.EBaglantiTuru baglantiTuru;
    private String erisimSifresi;

    private TOyunYonetici anaYonetici;
    /**
     * Holds the local AndroidId until the first player is chosen. The host sets it from
     * ilkOyuncuyuTespitEt and the guest from the ilkoyuncu child.
     */
    private String ilkOyuncu;
    private String seansId;
    /**
     * Keyed by each child key under oyuncular, and cleared and refilled on every change of that
     * child.
     */
    private Map<String, TNetworkKisiligi> oyuncuHash;
    private EOyunModu oyunModu;
    /**
     * Index in the player list of the player who left, or -1 while the game has not ended that
     * way.
     */
    private int bitisTuru;

    public FirePistiOyun(TOyunYonetici anaYonetici, IOyunOlaylari oyunDuyurucu) {
        this.oyunModu = EOyunModu.Acildi;
        this.ilkOyuncu = Uygulama.EvrenselKisilik.AndroidId();
        this.oyuncuHash = new HashMap<>();
        this.bitisTuru = -1;
        this.erisimSifresi = "jp";
        this.baglantiTuru = FirebaseAraclar.EBaglantiTuru.Tanimsiz;

        this.anaYonetici = anaYonetici;
        this.oyunDuyurucu = oyunDuyurucu;

        Date simdi = new Date();
        // The host's session id is "<AndroidId>,<epoch millis>", e.g. "abc,12345". A guest
        // replaces it in OyunMasasinaKatil.
        this.seansId = String.format(Locale.getDefault(), "%s,%d", Uygulama.EvrenselKisilik.AndroidId(), simdi.getTime());
    }

    public EOyunModu getOyunModu() {
        return this.oyunModu;
    }

    private TOyun anaOyun() {
        return this.anaYonetici.getOyun();
    }

    public int BitisTuru(){
        return bitisTuru;
    }

    private String seansAdresi() {
        return "oyun/masalar/" + this.seansId + "/";
    }

    public void KimseYokMu() {
        aksiyonDurumunuDegistir("defol");
    }

    public void SureBitti() {
        aksiyonDurumunuDegistir("terk");
    }

    /**
     * Overwrites only the aksiyon child's three fields. The listener accepts an aksiyon change
     * only when it has exactly three children. "000" only fills the hamle slot.
     */
    private void aksiyonDurumunuDegistir(String durum) {
        Map<String, Object> aksiyonMap = new HashMap<>();
        aksiyonMap.put("durum", durum);
        aksiyonMap.put("hamle", "000");
        aksiyonMap.put("oynayan", Uygulama.EvrenselKisilik.AndroidId());

        DatabaseReference masaBaglantisi = FirebaseDatabase.getInstance().getReference(seansAdresi() + "aksiyon");
        masaBaglantisi.updateChildren(aksiyonMap);
    }

    public void OyunMasasinaKatil(String seansId, String erisimSifresi) {
        this.seansId = seansId;
        this.erisimSifresi = erisimSifresi;
        this.baglantiTuru = FirebaseAraclar.EBaglantiTuru.Misafir;
        // The listener is attached before the password is written, so the guest already hears the
        // host's answer on mesajlasma.
        this.masayiDinle(seansAdresi());

        DatabaseReference masaBaglantisi = FirebaseDatabase.getInstance().getReference(seansAdresi());
        // The host only reacts when mesajlasma changes. This write replaces the host's "hazir"
        // value.
        masaBaglantisi.child("mesajlasma").setValue("sifre:" + this.erisimSifresi);
    }

    public void OyunMasasiAc(String erisimSifresi) {
        this.erisimSifresi = erisimSifresi;
        this.baglantiTuru = FirebaseAraclar.EBaglantiTuru.Sahip;
        this.masayiDinle(seansAdresi());

        // Every child starts with a placeholder because the listener handles only changed
        // children. The later writes to deste, ilkoyuncu, mod, mesajlasma and aksiyon therefore
        // arrive as changes and not as additions.
        Map<String, Object> aksiyonMap = new HashMap<>();
        aksiyonMap.put("durum", "bekliyor");
        aksiyonMap.put("hamle", "yok");
        aksiyonMap.put("oynayan", "yok");

        Map<String, Object> baglantiMap = new HashMap<>();
        baglantiMap.put("deste", "");
        baglantiMap.put("acilis", ServerValue.TIMESTAMP);
        baglantiMap.put("mod", "acildi");
        baglantiMap.put("mesajlasma", "hazir");
        baglantiMap.put("erisimsifresi", this.erisimSifresi);
        baglantiMap.put("ilkoyuncu", "yok");
        baglantiMap.put("aksiyon", aksiyonMap);
        // Writes the host's own entry. When the guest adds its entry later, it is seen as a change
        // of the existing oyuncular child.
        baglantiMap.put("oyuncular/" + Uygulama.EvrenselKisilik.AndroidId(), Uygulama.EvrenselKisilik.KimlikMap());

        DatabaseReference masaBaglantisi = FirebaseDatabase.getInstance().getReference(seansAdresi());
        masaBaglantisi.updateChildren(baglantiMap);

        if (oyunDuyurucu != null)
            oyunDuyurucu.MasaAcildi(this, this.seansId);
    }

    private void masayiDinle(String seansAdresi) {
        FirebaseAraclar baglanti = new FirebaseAraclar(seansAdresi);
        DatabaseReference seansReferansi = baglanti.BaglantiVer();
        // Only onChildChanged does any work, so the initial children this device creates are not
        // interpreted.
        seansReferansi.addChildEventListener(oyunDinleyici);

        // Masa sahibinin bağlantısı koparsa masa kapandı olarak işaretlenir
        if (this.baglantiTuru == FirebaseAraclar.EBaglantiTuru.Sahip) {
            Map<String, Object> terkEtmeHaberiMap = new HashMap<>();
            terkEtmeHaberiMap.put("mod", "kapandi");

            seansReferansi.onDisconnect().updateChildren(terkEtmeHaberiMap);
        }
    }

    /**
     * Each handled change goes through oyunDegisiminiYorumla.
     */
    private ChildEventListener oyunDinleyici = new ChildEventListener() {

        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            oyunDegisiminiYorumla(snapshot);
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Applies the parts both roles share first, then hands the same snapshot to the role-specific
     * handler. For example, an oyuncular change rebuilds the player list before the host checks
     * its size.
     */
    private void oyunDegisiminiYorumla(DataSnapshot snapshot) {
        String anahtar = snapshot.getKey();
        if (anahtar == null)
            return;

        if (anahtar.equalsIgnoreCase("oyuncular")) {
            // Both lists are rebuilt from the full snapshot, so a repeated or changed entry never
            // duplicates a player.
            anaOyun().Oyuncular().clear();
            oyuncuHash.clear();
            for (DataSnapshot current : snapshot.getChildren()) {
                TNetworkKisiligi oyuncu = oyuncuyuHashaEkle(current);
                String kimlik = current.getKey();
                if (benimKimligimMi(kimlik)) {
                    TOyuncu yeniOyuncu = new TOyuncu(oyuncu.Etiket, TOyuncuI.EOyuncuTuru.Insan, kimlik);
                    // The local player is always put at index 0 and remote players after it. The
                    // scoring in oyunuTerkEt relies on this order.
                    anaOyun().Oyuncular().add(0, yeniOyuncu);
                } else {
                    TOyuncu yeniOyuncu = new TOyuncu(oyuncu.Etiket, TOyuncuI.EOyuncuTuru.UzaktakiInsan, kimlik);
                    anaOyun().Oyuncular().add(yeniOyuncu);
                }
            }
        } else if (anahtar.equalsIgnoreCase("aksiyon")) {
            // Moves are ignored before the game starts and after it ends. A partial aksiyon write
            // with fewer than three children is also ignored.
            if (oyunModu == EOyunModu.OyunBasladi && snapshot.getChildrenCount() == 3) {
                String durum = snapshot.child("durum").getValue().toString();
                if (durum.equalsIgnoreCase("kartatildi")) {
                    String oynayanId = snapshot.child("oynayan").getValue().toString();
                    String kartKodu = snapshot.child("hamle").getValue().toString();
                    // Both devices receive every move. Only the opponent's card is replayed
                    // locally; for the local card, only the wait indicator changes, with argument
                    // 0 after an opponent move and 1 after our own.
                    if (!oynayanId.equalsIgnoreCase(Uygulama.EvrenselKisilik.AndroidId())) {
                        TKart hamle = new TKart(kartKodu);
                        anaOyun().Oyna(hamle);
                        benimIcinBeklemeGoster();
                    } else {
                        rakipIcinBeklemeGoster();
                    }
                } else if (durum.equalsIgnoreCase("terk")){
                    // For terk, the writer is the one leaving. SureBitti writes this with its own
                    // id, so a timed-out player forfeits.
                    String oyunuTerkEden = snapshot.child("oynayan").getValue().toString();
                    int bitisTuru = oyuncununIndexi(oyunuTerkEden);
                    oyunuTerkEt(oyunuTerkEden, bitisTuru);
                }
                else if (durum.equalsIgnoreCase("defol")){
                    // For defol, the writer stays and the other player counts as the leaver, e.g.
                    // KimseYokMu from A marks B as gone.
                    String oynayan = snapshot.child("oynayan").getValue().toString();
                    String oyunuTerkEden = digerOyuncu(oynayan).Oyuncu().OyuncuKimligi();
                    int bitisTuru = oyuncununIndexi(oyunuTerkEden);
                    oyunuTerkEt(oyunuTerkEden, bitisTuru);
                }
            }
        } else if (anahtar.equalsIgnoreCase("mod")) {
            String durum = snapshot.getValue().toString();
            // Both devices get this change. The game starts from the network state, and the first
            // player sees indicator 0 while the other sees 1.
            if (durum.equalsIgnoreCase("basladi")) {
                this.oyunModu = EOyunModu.OyunBasladi;
                anaOyun().BaslaAgdan();

                if (oyunDuyurucu != null)
                    oyunDuyurucu.OyunBasladi(this);

                if (ilkOyuncuBenMiyim()) {
                    benimIcinBeklemeGoster();
                } else {
                    rakipIcinBeklemeGoster();
                }
            }
        }

        switch (baglantiTuru) {
            case Sahip:
                oyunDegisiminiYorumlaMasaSahibi(snapshot, anahtar);
                break;
            case Misafir:
                oyunDegisiminiYorumlaMisafir(snapshot, anahtar);
                break;
            default:
                break;
        }
    }

    /**
     * Host side of the handshake. It checks the password, asks the guest to sit, answers once both
     * players are listed, picks the first player when the guest is ready, and starts the game once
     * the deck arrives.
     */
    private void oyunDegisiminiYorumlaMasaSahibi(DataSnapshot snapshot, String anahtar) {
        if (anahtar.equalsIgnoreCase("mesajlasma")) {
            String mesaj = snapshot.getValue().toString();
            if (mesaj.startsWith("sifre:")) {
                // "sifre:ab" splits into two parts and is checked. A password with a colon in it
                // splits into more parts and is ignored.
                String[] ayrismis = mesaj.split(":");
                if (ayrismis.length == 2) {
                    String erisimSifresi = ayrismis[1];
                    // The comparison ignores case. The Acildi check means only the first correct
                    // request is accepted; later ones arrive in CagriGeldi and are dropped.
                    if (erisimSifresi.equalsIgnoreCase(this.erisimSifresi) && oyunModu == EOyunModu.Acildi) {
                        oyunModu = EOyunModu.CagriGeldi;
                        moduGuncelle("cagrigeldi");
                        mesajlasmayiGuncelle("masayaoturabilirsin");

                        if (oyunDuyurucu != null)
                            oyunDuyurucu.OyuncuKatildi(this);
                    }
                }
            } else if (mesaj.equalsIgnoreCase("misafirhazir")) {
                // Each player is equally likely to go first, e.g. nextInt(2) with two players.
                ilkOyuncu = ilkOyuncuyuTespitEt();
                DatabaseReference baglanti = FirebaseDatabase.getInstance().getReference(seansAdresi() + "ilkoyuncu");
                baglanti.setValue(ilkOyuncu);
            }
        } else if (anahtar.equalsIgnoreCase("oyuncular")) {
            // Fires on each oyuncular change, but only once the guest's entry has joined the
            // host's.
            if (anaOyun().Oyuncular().size() > 1) {
                mesajlasmayiGuncelle("masasahibihazir");
            }
        } else if (anahtar.equalsIgnoreCase("deste")) {
            // The table is set up for the chosen first player before the guest's deck signature is
            // loaded. mod becomes basladi only after that.
            masayiHazirla();

            String deste = snapshot.getValue().toString();
            anaOyun().Masa().ImzayiYukle(deste);

            moduGuncelle("basladi");
        }
    }

    /**
     * Guest side of the handshake. It registers its identity, confirms readiness, and prepares and
     * publishes the deck once the first player is known.
     */
    private void oyunDegisiminiYorumlaMisafir(DataSnapshot snapshot, String anahtar) {
        if (anahtar.equalsIgnoreCase("mesajlasma")) {
            String mesaj = snapshot.getValue().toString();
            if (mesaj.equalsIgnoreCase("masayaoturabilirsin")) {
                oyunModu = EOyunModu.CagriGeldi;

                String yol = "oyuncular/" + Uygulama.EvrenselKisilik.AndroidId();
                // Adding the guest under oyuncular is what triggers the host's player-count check.
                new FirebaseAraclar(seansAdresi()).Guncelle(yol, Uygulama.EvrenselKisilik.KimlikMap(), null);
            } else if (mesaj.equalsIgnoreCase("masasahibihazir")) {
                mesajlasmayiGuncelle("misafirhazir");
            }
        } else if (anahtar.equalsIgnoreCase("ilkoyuncu")) {
            // Written by the host, so both sides use the same first player.
            ilkOyuncu = snapshot.getValue().toString();
            masayiHazirla();

            // The guest's deck signature becomes the one both sides play with. The host loads it
            // in its deste branch.
            DatabaseReference baglanti = FirebaseDatabase.getInstance().getReference(seansAdresi() + "deste");
            baglanti.setValue(anaOyun().Masa().DesteninImzasi());
        }
    }

    private void moduGuncelle(String yeniMod){
        String adres = seansAdresi();
        new FirebaseAraclar(adres).Guncelle("mod", yeniMod, null);
    }

    private void mesajlasmayiGuncelle(String yeniMesaj) {
        String adres = seansAdresi();
        new FirebaseAraclar(adres).Guncelle("mesajlasma", yeniMesaj, null);
    }

    private void benimIcinBeklemeGoster() {
        if (oyunDuyurucu != null)
            oyunDuyurucu.BeklemeGoster(0);
    }

    private void rakipIcinBeklemeGoster() {
        if (oyunDuyurucu != null)
            oyunDuyurucu.BeklemeGoster(1);
    }

    /**
     * Both sides apply the same settings before the deal. If the first player's id is not in the
     * player list, the listener is told the table cannot be joined instead.
     */
    private void masayiHazirla() {
        anaYonetici.setValesizOyun(false);
        anaYonetici.setSuperPisti(0);
        anaYonetici.setBitisPuani(1);
        anaYonetici.setSeansSiniri(1);

        int ilkOyuncuIndex = oyuncununIndexi(ilkOyuncu);
        if (ilkOyuncuIndex > -1) {
            anaOyun().AgIcinHazirla(ilkOyuncuIndex);
        } else {
            if (oyunDuyurucu != null)
                oyunDuyurucu.MasayaBaglanilamadi(this);
        }
    }

    public void HamleyiBildir(TKart kart) {
        Map<String, Object> aksiyonMap = new HashMap<>();
        aksiyonMap.put("durum", "kartatildi");
        aksiyonMap.put("hamle", kart.getKod());
        aksiyonMap.put("oynayan", Uygulama.EvrenselKisilik.AndroidId());

        DatabaseReference masaBaglantisi = FirebaseDatabase.getInstance().getReference(seansAdresi() + "aksiyon");
        masaBaglantisi.updateChildren(aksiyonMap);
    }

    /**
     * Falls back to the local id when the player list is empty.
     */
    private String ilkOyuncuyuTespitEt() {
        String secilenOyuncu = Uygulama.EvrenselKisilik.AndroidId();
        int oyuncuSayisi = anaOyun().Oyuncular().size();
        if (oyuncuSayisi > 0) {
            Random rastgele = new Random();
            int indis = rastgele.nextInt(oyuncuSayisi);
            TOyuncu oyuncu = anaOyun().Oyuncular().get(indis);
            secilenOyuncu = oyuncu.OyuncuKimligi();
        }
        return secilenOyuncu;
    }

    /**
     * Searches the game's player list, ignoring case, and returns -1 when the id is not found.
     */
    private int oyuncununIndexi(String kimlik) {
        int bulunan = -1;
        int oyuncuSayisi = anaOyun().Oyuncular().size();
        for (int i = 0; i < oyuncuSayisi; i++) {
            TOyuncu oyuncu = anaOyun().Oyuncular().get(i);
            if (oyuncu.OyuncuKimligi().equalsIgnoreCase(kimlik)) {
                bulunan = i;
                break;
            }
        }
        return bulunan;
    }

    public Boolean ilkOyuncuBenMiyim() {
        return (ilkOyuncu.equalsIgnoreCase(Uygulama.EvrenselKisilik.AndroidId())) ? true : false;
    }

    /**
     * Ends the game for a departure. The mode and bitisTuru are set even when the leaver is not
     * found in the standings, and passing -1 to BeklemeGoster clears the wait indicator.
     */
    private void oyunuTerkEt(String oyunuTerkEden, int bitisTuru) {
        oyunModu = EOyunModu.OyunBitti;
        this.bitisTuru = bitisTuru;

        if (oyunDuyurucu != null)
            oyunDuyurucu.BeklemeGoster(-1);

        if (kimliginOyuncusu(oyunuTerkEden) != null) {
            TPuan kalanOyuncu = digerOyuncu(oyunuTerkEden);
            if (kalanOyuncu != null) {
                TOyunGecmisi sonuc = new TOyunGecmisi();
                // Index 0 is taken as the local player's score and index 1 as the opponent's,
                // matching the order used for the player list.
                sonuc.InsanPuani = anaOyun().Masa().Puanlar().get(0).Puan();
                sonuc.RakipPuani = anaOyun().Masa().Puanlar().get(1).Puan();

                int galibPuani = 0;
                int maglupPuani = 0;
                if (kalanOyuncu.Oyuncu().getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
                    galibPuani = sonuc.InsanPuani;
                    maglupPuani = sonuc.RakipPuani;
                } else {
                    galibPuani = sonuc.RakipPuani;
                    maglupPuani = sonuc.InsanPuani;
                }

                // Masada kalan oyuncu her durumda kazanan sayılır
                if (galibPuani <= maglupPuani) {
                    // For example, if the remaining local player has 3 and the leaver has 5, the
                    // local score becomes 6. Equal scores of 4 and 4 give 5.
                    galibPuani = maglupPuani + 1;
                    if (kalanOyuncu.Oyuncu().getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan)
                        sonuc.InsanPuani = galibPuani;
                    else
                        sonuc.RakipPuani = galibPuani;
                }

                // The finishing score is the winner's possibly raised total.
                sonuc.BitisPuani = galibPuani;

                sonuc.Kazanan = kalanOyuncu.Oyuncu();
                sonuc.RakipTuru = TOyuncuI.EOyuncuTuru.UzaktakiInsan;
                sonuc.Neden = TOyunYonetici.EOyunBitisNedeni.Cekilme;

                anaYonetici.OyunuBitir(sonuc);
            }
        }
    }

    /**
     * Looks up the standing entry for an id, ignoring case, or returns null.
     */
    private TPuan kimliginOyuncusu(String kimlik) {
        TPuan bulunan = null;
        for (TPuan puan : anaYonetici.PuanDurumu()) {
            if (puan.Oyuncu().OyuncuKimligi().equalsIgnoreCase(kimlik)) {
                bulunan = puan;
                break;
            }
        }
        return bulunan;
    }

    /**
     * Returns the first standing whose id differs, which with two players is the opponent. It
     * returns null when every entry matches.
     */
    private TPuan digerOyuncu(String kimlik) {
        TPuan bulunan = null;
        for (TPuan puan : anaYonetici.PuanDurumu()) {
            if (!puan.Oyuncu().OyuncuKimligi().equalsIgnoreCase(kimlik)) {
                bulunan = puan;
                break;
            }
        }
        return bulunan;
    }

    private Boolean benimKimligimMi(String kimlik) {
        return (Uygulama.EvrenselKisilik.AndroidId().equalsIgnoreCase(kimlik)) ? true : false;
    }

    /**
     * Stops listening on this session path, then marks the table closed for the other side.
     */
    public void MasadanCik() {
        DatabaseReference baglanti = FirebaseDatabase.getInstance().getReference(seansAdresi());
        baglanti.removeEventListener(oyunDinleyici);

        moduGuncelle("kapandi");
    }

    /**
     * Id types recognised by Str2Tur are stored as ids, an etiket child becomes the display label,
     * and any other child is skipped.
     */
    private TNetworkKisiligi oyuncuyuHashaEkle(DataSnapshot oyuncuSnapShot) {
        String oyuncuAnahtari = oyuncuSnapShot.getKey();
        TNetworkKisiligi kisilik = new TNetworkKisiligi();
        for (DataSnapshot alt : oyuncuSnapShot.getChildren()) {
            TNetworkKisiligi.EIdTuru altTur = TNetworkKisiligi.Str2Tur(alt.getKey());
            if (altTur != TNetworkKisiligi.EIdTuru.Tanimsiz)
                kisilik.IdEkle(altTur, alt.getValue().toString());
            else if (alt.getKey().equalsIgnoreCase("etiket"))
                kisilik.Etiket = alt.getValue().toString();
        }
        // Marks the entry whose key matches this device, ignoring case, so rakipHashiBul can skip
        // it.
        kisilik.LokalOyuncuMu = oyuncuAnahtari.equalsIgnoreCase(Uygulama.EvrenselKisilik.AndroidId());
        this.oyuncuHash.put(oyuncuAnahtari, kisilik);
        return kisilik;
    }

    public void BaslayanOyunBilgileriniYaz() {
        OyunBilgileriniYaz(-1);
    }

    /**
     * Does nothing unless the local player has a Facebook id. The rivalry count is updated only if
     * the opponent has one too.
     */
    public void OyunBilgileriniYaz(int sonuc) {
        if (Uygulama.EvrenselKisilik.FacebookId() != null) {
            TNetworkKisiligi rakip = this.rakipHashiBul();
            if (rakip != null) {
                FirePistiOyuncu rakipOyuncu = new FirePistiOyuncu(rakip);
                rakipOyuncu.OyunDurumumuArttir(sonuc);
                if (rakip.FacebookId() != null) {
                    rakipOyuncu.RakipIleRekabetimiArttir(sonuc);
                }
            }
        }
    }

    public TNetworkKisiligi RakipOyuncu() {
        return rakipHashiBul();
    }

    /**
     * Returns the first non-null entry not marked local. With two players this is the single
     * remote entry, and it is null before any oyuncular snapshot.
     */
    private TNetworkKisiligi rakipHashiBul() {
        TNetworkKisiligi bulunan = null;
        Iterator<Map.Entry<String, TNetworkKisiligi>> iterator = this.oyuncuHash.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TNetworkKisiligi> entry = iterator.next();
            TNetworkKisiligi kisilik = entry.getValue();
            if (kisilik == null) continue;
            if (!kisilik.LokalOyuncuMu) {
                bulunan = kisilik;
                break;
            }
        }
        return bulunan;
    }
}

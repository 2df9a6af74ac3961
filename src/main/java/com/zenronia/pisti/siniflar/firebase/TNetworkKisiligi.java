package com.zenronia.pisti.siniflar.firebase;

import com.zenronia.pisti.siniflar.GenelFonksiyonlar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Kişiliklerin ortak veri yapısı. Çoklu ortamlardaki tüm kişiliklerin kimlik bilgilerini barındırır.
 */
public class TNetworkKisiligi implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Çoklu kimlikler için tür
     */
    public enum EIdTuru {
        Tanimsiz,
        AndroidId,
        GoogleId,
        AppleId,
        FacebookId,
        TwitterId,
        OneSignalId,
        FirebaseId
    }

    /**
     * Bu kişiliğin tanıtım etiketi
     */
    public String Etiket = "İsim";

    /**
     * Profil resmi. Facebook kaydolmuş olan kişilerde facebook verisinden gelir. Bunun olmaması durumunda kendi kaynağından gelir.
     */
    public String ResimLinki = null;

    /**
     * Mevcut anda çevrim içi mi anlık bir bilgi alanı.
     */
    public transient boolean Online = false;

    /**
     * Id ler
     */
    public Map<EIdTuru, String> Idler = new HashMap<>();

    /**
     * yerel bir oyuncu mu?
     */
    public boolean LokalOyuncuMu=true;

    /**
     * Resim linki facebook verisinden gelir. Olmaması durumunda kendi kaynağından döner.
     *
     * @return
     */
    public String getResimLinki(int genislik, int yukseklik, String erisimAnahtari) {
        // A FacebookId, when present, always takes precedence over the stored ResimLinki.
        String sonuc = ResimLinki;
        // Facebookta olabilir
        if (FacebookId() != null)
            sonuc = GenelFonksiyonlar.FacebookProfilResmi(FacebookId(), genislik, yukseklik, erisimAnahtari);
        return sonuc;
    }

    /**
     * The strings here must stay in step with Str2Tur and with the keys written by KimlikMap and
     * OnlineMap. Tanimsiz maps to null.
     */
    public static String Tur2Str(EIdTuru tur) {
        String bilgi = null;
        switch (tur) {
            case AndroidId:
                bilgi = "androidid";
                break;
            case GoogleId:
                bilgi = "googleid";
                break;
            case AppleId:
                bilgi = "appleid";
                break;
            case FacebookId:
                bilgi = "facebookid";
                break;
            case TwitterId:
                bilgi = "twitterid";
                break;
            case OneSignalId:
                bilgi = "onesignalid";
                break;
            case FirebaseId:
                bilgi = "firebaseid";
                break;
        }
        return bilgi;
    }

    public static EIdTuru Str2Tur(String tur) {
        EIdTuru bilgi = EIdTuru.Tanimsiz;
        // Matching ignores case. An unknown string gives Tanimsiz, and a null argument throws
        // NullPointerException.
        if (tur.equalsIgnoreCase("androidid")) {
            bilgi = EIdTuru.AndroidId;
        } else if (tur.equalsIgnoreCase("googleid")) {
            bilgi = EIdTuru.GoogleId;
        } else if (tur.equalsIgnoreCase("appleid")) {
            bilgi = EIdTuru.AppleId;
        } else if (tur.equalsIgnoreCase("facebookid")) {
            bilgi = EIdTuru.FacebookId;
        } else if (tur.equalsIgnoreCase("twitterid")) {
            bilgi = EIdTuru.TwitterId;
        } else if (tur.equalsIgnoreCase("onesignalid")) {
            bilgi = EIdTuru.OneSignalId;
        } else if (tur.equalsIgnoreCase("firebaseid")) {
            bilgi = EIdTuru.FirebaseId;
        }

        return bilgi;
    }

    /**
     * Değer ekle yoksa güncelle
     *
     * @param tur
     * @param deger
     */
    public void IdEkle(EIdTuru tur, String deger) {
        // An existing id of the same type is replaced.
        Idler.put(tur, deger);
    }

    /**
     * Bu kullanıcının cihazdan gelen Android Idsi.
     *
     * @return
     */
    public String AndroidId() {
        return Idler.get(EIdTuru.AndroidId);
    }

    /**
     * Bu kullanıcının eğer google profili var ise google Idsir.
     *
     * @return
     */
    public String GoogleId() {
        return Idler.get(EIdTuru.GoogleId);
    }

    /**
     * Bu kullanıcının eğer apple profili var ise apple Idsir.
     *
     * @return
     */
    public String AppleId() {
        return Idler.get(EIdTuru.AppleId);
    }

    /**
     * Bu kullanıcının eğer facebook profili var ise facebook Idsir.
     *
     * @return
     */
    public String FacebookId() {
        return Idler.get(EIdTuru.FacebookId);
    }

    /**
     * Bu kullanıcının eğer twitter profili var ise twitter Idsir.
     *
     * @return
     */
    public String TwitterId() {
        return Idler.get(EIdTuru.TwitterId);
    }

    /**
     * Bu kullanıcının eğer onesignal kaydı var ise onesignal Idsir.
     *
     * @return
     */
    public String OneSignalId() {
        return Idler.get(EIdTuru.OneSignalId);
    }

    /**
     * Bu kullanıcının eğer firebase profili var ise firebase Idsir.
     *
     * @return
     */
    public String FirebaseId() {
        return Idler.get(EIdTuru.FirebaseId);
    }


    /**
     * Kendisini Map olarak geri döndürür.
     *
     * @return Map
     */
    public Map<String, Object> KimlikMap() {
        Map<String, Object> benimIdlerim = new HashMap<>();
        benimIdlerim.put("etiket", this.Etiket);
        for (Map.Entry<EIdTuru, String> item : this.Idler.entrySet()) {
            String anlikDeger = item.getValue();
            // Ids with null values are left out, so only the ids actually held appear in the map.
            if (anlikDeger != null) {
                String idTuru = Tur2Str(item.getKey());
                benimIdlerim.put(idTuru, anlikDeger);
            }
        }
        return benimIdlerim;
    }

    /**
     * Online statüsü için olası Idler
     *
     * @return Map
     */
    public Map<String, Object> OnlineMap() {
        Map<String, Object> benimIdlerim = new HashMap<>();
        benimIdlerim.put("etiket", this.Etiket);
        // Unlike KimlikMap, these two keys are always present, even when their value is null.
        benimIdlerim.put("facebookid", this.FacebookId());
        benimIdlerim.put("onesignalid", this.OneSignalId());

        return benimIdlerim;
    }

    @Override
    public String toString() {
        return Etiket;
    }
}

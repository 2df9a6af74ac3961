/*
 * Holds process-wide state as static fields shared by all screens: the player's network identity,
 * settings and duel history, plus fixed file names for saved data. onCreate runs before any
 * activity, registering the device's Android ID in the identity and starting the Facebook SDK that
 * MainActivity checks for. The static helpers save, load, delete and test for Java-serialized
 * objects stored in the app's private files directory.
 */
package com.zenronia.pisti;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseUser;
import com.zenronia.pisti.siniflar.firebase.TDuelloGecmisi;
import com.zenronia.pisti.siniflar.firebase.TNetworkKisiligi;
import com.zenronia.pisti.siniflar.verierisimi.TAyarlar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Uygulama  extends Application{
    public static final String oyunKayitDosyasi = "yonetici.ser";
    public static final String oyunAyarDosyasi = "ayarlar.ser";
    public static final String oyunDuelloGecmisiDosyasi = "duellogecmisi.ser";
    public static final String oyunLokalGecmisiDosyasi = "lokalgecmisi.ser";

    public static FirebaseUser AnaKullanici;
    /**
     * Filled at startup: Uygulama.onCreate adds the Android ID, MainActivity adds the Facebook id
     * and sets Etiket.
     */
    public static TNetworkKisiligi EvrenselKisilik = new TNetworkKisiligi();
    /**
     * Defaults used until MainActivity replaces them with the objects read from their files.
     */
    public static TAyarlar Ayarlar = new TAyarlar();
    public static TDuelloGecmisi DuelloGecmisi = new TDuelloGecmisi();

    public static final boolean ReklamGorunsun = true;
    public static final int versiyonKodu = 9;
    public static final String reklam_admob_ana_ust = "ca-app-pub-0000000000000000/0000000001";
    public static final String reklam_admob_gecis_lobi = "ca-app-pub-0000000000000000/0000000002";
    public static final String reklam_admob_gecis_oyun_sonu = "ca-app-pub-0000000000000000/0000000003";
    public static final String reklam_admob_gecis_oyun_sonu_duello = "ca-app-pub-0000000000000000/0000000004";

    public static int GameCenterPuani(int key) {
        return 0;
    }

    public static String GameCenterEtiketi(Context context, int key) {
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.AndroidId, androidId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    public static Object objeyiOku(Context context, String dosyaAdi) {
        Object gelen = null;
        File fileDir = context.getFilesDir();
        File seriFile = new File(fileDir, dosyaAdi);
        try (FileInputStream serFIS = new FileInputStream(seriFile);
             ObjectInputStream serOIS = new ObjectInputStream(serFIS)) {
            // Any failure, including a missing file, a stream that holds no serialized object or a
            // class that no longer matches, yields null; callers must cast the result to the
            // expected type.
            gelen = serOIS.readObject();
        } catch (Exception e) {
            gelen = null;
        }
        return gelen;
    }

    public static boolean objeyiYaz(Context context, String dosyaAdi, Object nesne) {
        File fileDir = context.getFilesDir();
        File seriFile = new File(fileDir, dosyaAdi);
        // The old file is removed first and the stream opens with append false, so the file ends
        // up holding only the new object.
        if (seriFile.exists()) {
            seriFile.delete();
        }
        boolean tamamdir = false;
        try (FileOutputStream serFOS = new FileOutputStream(seriFile, false);
             ObjectOutputStream serOOS = new ObjectOutputStream(serFOS)) {
            serOOS.writeObject(nesne);
            // Set before the streams close; a failure while closing still reaches the catch and
            // returns false.
            tamamdir = true;
        } catch (Exception e1) {
            tamamdir = false;
        }
        return tamamdir;
    }

    public static boolean objeyiSil(Context context, String dosyaAdi) {
        boolean tamamdir = false;
        File fileDir = context.getFilesDir();
        File seriFile = new File(fileDir, dosyaAdi);
        if (seriFile.exists()) {
            // Returns false when there was no file, so false does not mean a deletion failed.
            tamamdir = seriFile.delete();
        }
        return tamamdir;
    }

    public static boolean objeOradami(Context context, String dosyaAdi) {
        File fileDir = context.getFilesDir();
        File seriFile = new File(fileDir, dosyaAdi);
        // Only existence is tested; an empty or corrupt file still counts as present.
        return seriFile.exists();
    }

}

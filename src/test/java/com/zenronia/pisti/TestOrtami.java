package com.zenronia.pisti;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.zenronia.pisti.siniflar.firebase.FirebaseAraclar;
import com.zenronia.pisti.siniflar.firebase.TDuelloGecmisi;
import com.zenronia.pisti.siniflar.verierisimi.TAyarlar;
import com.zenronia.pisti.siniflar.verierisimi.TEskiIstatistik;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Test helpers: the app keeps its state in static fields, which outlive one Robolectric test, so
 * each test starts from the app's defaults; and the looper is run for time, since the game deals
 * through a worker thread and its animations end only when time passes.
 */
public final class TestOrtami {
    private TestOrtami() {
    }

    /** Defaults of every static the app keeps, an empty database tree and no picture downloads. */
    public static void sifirla() {
        FirebaseDatabase.reset();
        FirebaseAraclar.FireServerOffset = 0L;
        Uygulama.Ayarlar = new TAyarlar();
        Uygulama.DuelloGecmisi = new TDuelloGecmisi();
        MainActivity.EskiSkorlar = new TEskiIstatistik();
        MainActivity.DavetPushuVarMi = false;
        MainActivity.DuelloAktivitesiHicAcildiMi = false;
        Context context = RuntimeEnvironment.getApplication();
        try {
            // Rows show Facebook pictures; here nothing is fetched from outside.
            Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    throw new IOException("no network in tests");
                }

                @Override
                public void shutdown() {
                }
            }).build());
        } catch (IllegalStateException zatenKurulu) {
            // Set by an earlier test in this sandbox.
        }
    }

    /** Runs the main looper for the given time in small steps, letting worker threads post. */
    public static void bekle(long milisaniye) {
        for (long gecen = 0; gecen < milisaniye; gecen += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Writes a value into the database stand-in, as another device would. */
    public static void yaz(String yol, Object deger) {
        FirebaseDatabase.getInstance().getReference(yol).setValue(deger);
    }

    /** Reads a value from the database stand-in. */
    public static Object oku(String yol) {
        Object[] deger = new Object[1];
        FirebaseDatabase.getInstance().getReference(yol).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot veri) {
                deger[0] = veri.getValue();
            }

            @Override
            public void onCancelled(DatabaseError hata) {
            }
        });
        ShadowLooper.idleMainLooper();
        return deger[0];
    }
}

/*
 * Wraps a base path in the Firebase Realtime Database and offers single reads, writes and a cached
 * server clock. Each reference is made by appending a relative path to the base. Guncelle with a
 * String replaces the node's value, while Guncelle with a Map merges only the given keys. The
 * server clock offset is static and shared by all instances.
 */
package com.zenronia.pisti.siniflar.firebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Date;
import java.util.Map;

public class FirebaseAraclar {
    /**
     * Milliseconds to add to the device clock to get server time; it stays 0 until ServerZamaniAl
     * reads .info/serverTimeOffset.
     */
    public static Long FireServerOffset = 0L;
    private String firebaseAdresi = "";

    public enum EBaglantiTuru {
        Tanimsiz,
        Sahip,
        Misafir
    }

    public FirebaseAraclar(String _firebaseAdresi) {
        firebaseAdresi = _firebaseAdresi;
    }

    public DatabaseReference BaglantiVer() {
        return FirebaseDatabase.getInstance().getReference(firebaseAdresi);
    }

    /**
     * Plain string concatenation with no separator added; an empty dizinYolu gives the base node
     * itself.
     */
    public DatabaseReference BaglantiVer(String dizinYolu) {
        return FirebaseDatabase.getInstance().getReference(firebaseAdresi + dizinYolu);
    }

    /**
     * Reads once; a null listener is allowed, and the result is then dropped.
     */
    public void Oku(String dizinYolu, final ValueEventListener buDinleyici) {
        BaglantiVer(dizinYolu).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (buDinleyici != null)
                    buDinleyici.onDataChange(dataSnapshot);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (buDinleyici != null)
                    buDinleyici.onCancelled(databaseError);
            }
        });
    }

    public void Guncelle(String dizinYolu, String yeniDeger, final DatabaseReference.CompletionListener buDinleyici) {
        DatabaseReference dizin = BaglantiVer(dizinYolu);
        Guncelle(dizin, yeniDeger, buDinleyici);
    }

    /**
     * setValue overwrites everything at dizin, children included.
     */
    public void Guncelle(DatabaseReference dizin, String yeniDeger, final DatabaseReference.CompletionListener buDinleyici) {
        if (buDinleyici != null) {
            dizin.setValue(yeniDeger, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    buDinleyici.onComplete(databaseError, databaseReference);
                }
            });
        } else {
            dizin.setValue(yeniDeger);
        }
    }

    public void Guncelle(String dizinYolu, Map<String, Object> yeniBilgiler, final DatabaseReference.CompletionListener buDinleyici) {
        DatabaseReference dizin = BaglantiVer(dizinYolu);
        Guncelle(dizin, yeniBilgiler, buDinleyici);
    }

    /**
     * updateChildren changes only the keys in the map; sibling keys stay.
     */
    public void Guncelle(DatabaseReference dizin, Map<String, Object> yeniBilgiler, final DatabaseReference.CompletionListener buDinleyici) {
        if (buDinleyici != null) {
            dizin.updateChildren(yeniBilgiler, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    buDinleyici.onComplete(databaseError, databaseReference);
                }
            });
        } else {
            dizin.updateChildren(yeniBilgiler);
        }
    }

    /**
     * Only a positive cached offset counts as known, so an offset of 0 or below is read from the
     * server again on every call. On a failed read or a non-numeric value, the listener gets (0,
     * false).
     */
    public void ServerZamaniniAl(final IFirebaseServerBilgileri olayDinleyici) {
        if (FireServerOffset > 0) {
            if (olayDinleyici != null)
                olayDinleyici.ServerZamaniOkundu(ServerZamani(), true);
        } else {
            DatabaseReference offsetRef = FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset");
            offsetRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Object offsetO = dataSnapshot.getValue();
                    boolean bulundu = false;
                    if (offsetO != null)
                        try {
                            FireServerOffset = Long.parseLong(offsetO.toString());
                            bulundu = true;
                            if (olayDinleyici != null)
                                olayDinleyici.ServerZamaniOkundu(ServerZamani(), true);
                        } catch (NumberFormatException ignored) {

                        }

                    if (!bulundu && olayDinleyici != null)
                        olayDinleyici.ServerZamaniOkundu(0L, false);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (olayDinleyici != null)
                        olayDinleyici.ServerZamaniOkundu(0L, false);
                }
            });
        }
    }

    /**
     * Device time plus offset; for example, local 1000 ms and offset 250 give 1250.
     */
    public Long ServerZamani() {
        return (new Date().getTime()) + FireServerOffset;
    }

}

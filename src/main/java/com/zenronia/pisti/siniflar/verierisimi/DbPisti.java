package com.zenronia.pisti.siniflar.verierisimi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps the single "istatistik" table in database VtPisti2. Helper and database fields are static,
 * so every DbPisti instance shares the most recently created helper and opened database.
 */
public class DbPisti {
    /////////////////////////////////////////////////////// VERİTABANI SABİTLERİ ///////////////////////////////////////////////////
    private static final String VT_AD = "VtPisti2";                       // Veritabanı adı
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs. That only reruns
     * the create statement; if the table exists, the SQLException is caught and printed and
     * existing rows stay.
     */
    private static final int VT_VERSION = 3;                              // Veritabanı sürüm numarası

    /////////////////////////////////////////////////////// TABLOLAR //////////////////////////////////////////////////////////////
    private static final String ANAHTAR_ID = "_id";                       // Tüm tablolar aynı kolon isminin farklı kullanımları
    private static final String TABLO_ISTATISTIK = "istatistik";          // Yeni istatistik bilgilerini tutan tablo
    /**
     * Column names here must match kolonlarFull, cursor2Istatistik and the ContentValues keys in
     * ekleIstatistik. A rename in only one place makes getColumnIndex return -1.
     */
    private static final String YAP_TABLO_ISTATISTIK = "create table " + TABLO_ISTATISTIK
            + " (" + ANAHTAR_ID + " integer primary key autoincrement, "
            + "galibiyet long not null, "
            + " maglubiyet long not null, "
            + "beraberlik long not null, "
            + "streak long not null, "
            + "streakwin long not null, "
            + "streaklost long not null, "
            + "toplamsure long not null); ";

    ///////////////////////////////////////////////////////////////// NESNELER ///////////////////////////////////////////////////////////////
    private static SQLiteDatabase buVt;                                       // Veri tabanı nesnesi
    /**
     * Static, so constructing another DbPisti replaces the helper for all instances.
     */
    private static VeriMotoru buMotor;                                        // Veri motoru nesnesi

    /**
     * Yapıcı metot
     */
    public DbPisti(Context buContext) {
        // Creating the helper opens nothing; the file is created or upgraded on the first
        // getWritableDatabase call in Ac.
        buMotor = new VeriMotoru(buContext);
    }

    /**
     * Veri tabanı motoruyla bağlanma ve veri tabanı nesnesi oluşturmayı sağlayan metot.
     */
    public DbPisti Ac() throws SQLException {
        // Ac must run before Ekle, Sil or Bul, since the helper methods all use buVt.
        buVt = buMotor.getWritableDatabase();
        return this;
    }

    /**
     * Veri tabanını kapatan metot.
     */
    public void Kapat() {
        // The helper's overridden close only closes buVt.
        buMotor.close();
    }

    /**
     * Veri tabanına bir istatistik nesnesini ekleyen metot.
     */
    public long EkleIstatistik(TEskiIstatistik buIstatistik) {
        // Returns the row id, or 0 when an update matched no row; insert itself returns -1 on
        // failure.
        return buMotor.ekleIstatistik(buIstatistik);
    }

    /**
     * Veri tabanından istatistik nesnesini silen metot.
     */
    public boolean SilIstatistik(long buId) {
        return buMotor.silIstatistik(buId);
    }

    /**
     * Veri tabanındaki ilk istatistiği TEskiIstatistik nesnesi olarak döndüren metot.
     */
    public TEskiIstatistik BulIstatistik() {
        TEskiIstatistik bulunanIstatistik = null;

        // The cursor is already moved to its first row.
        Cursor c = buMotor.ilkIstatistik();
        if (c != null) {
            bulunanIstatistik = cursor2Istatistik(c);
            c.close();
        }

        return bulunanIstatistik;
    }

    /**
     * Cursor nesnesinini TEskiIstatistik nesnesine çeviren metot.
     */
    private TEskiIstatistik cursor2Istatistik(Cursor buCursor) {
        TEskiIstatistik buIstatistik = new TEskiIstatistik();

        // An empty table gives count 0. The default object with id 0 is then returned, so passing
        // it to EkleIstatistik inserts a new row.
        if (buCursor.getCount() > 0) {
            buIstatistik.setId(buCursor.getLong(buCursor.getColumnIndex(ANAHTAR_ID)));
            buIstatistik.setGalibiyet(buCursor.getLong(buCursor.getColumnIndex("galibiyet")));
            buIstatistik.setMaglubiyet(buCursor.getLong(buCursor.getColumnIndex("maglubiyet")));
            buIstatistik.setBeraberlik(buCursor.getLong(buCursor.getColumnIndex("beraberlik")));
            buIstatistik.setStreak(buCursor.getLong(buCursor.getColumnIndex("streak")));
            buIstatistik.setStreak_win(buCursor.getLong(buCursor.getColumnIndex("streakwin")));
            buIstatistik.setStreak_lost(buCursor.getLong(buCursor.getColumnIndex("streaklost")));
            buIstatistik.setToplamsure(buCursor.getLong(buCursor.getColumnIndex("toplamsure")));
        }

        return buIstatistik;
    }

    /**********************************************************************************************************************
     * Veri tabanına dair özel metotları içeren ve bağlantıyı açan sınıf.
     **********************************************************************************************************************/
    private class VeriMotoru extends SQLiteOpenHelper {
        /**
         * Yapıcı metot
         */
        VeriMotoru(Context buContext) {
            // A null factory gives the default cursor type.
            super(buContext, VT_AD, null, VT_VERSION);
        }

        /**
         * "create table" gibi temel sql işlemlerini çalıştıran metot. Tablolar bu metotta oluşturulur.
         */
        @Override
        public void onCreate(SQLiteDatabase buVt) {
            try {
                buVt.execSQL(YAP_TABLO_ISTATISTIK);
            } catch (SQLException ex) {
                // The error is only printed, so the table may be absent afterwards.
                ex.printStackTrace();
            }
        }

        /**
         * Veri tabanı güncellemelerinde veri tabanını tekrar üreten metot.
         */
        @Override
        public void onUpgrade(SQLiteDatabase buVt, int buEskiSurum, int buYeniSurum) {
            onCreate(buVt);
        }

        /**
         * Veri tabanı sınıfı tarafından çağrılarak motoru açan metot.
         */
        public VeriMotoru open() throws SQLException {
            buVt = buMotor.getWritableDatabase();
            return this;
        }

        /**
         * Veri tabanı sınıfı tarafından çağrılarak motoru kapatan metot.
         */
        @Override
        public void close() {
            buVt.close();
        }

        /**
         * Verilen bir istatistik nesnesini veri tabanına yazan metot.
         */
        public long ekleIstatistik(TEskiIstatistik buIstatistik) {
            long sonuc = 0;
            ContentValues yeniDegerler = new ContentValues();

            yeniDegerler.put("galibiyet", buIstatistik.getGalibiyet());
            yeniDegerler.put("maglubiyet", buIstatistik.getMaglubiyet());
            yeniDegerler.put("beraberlik", buIstatistik.getBeraberlik());
            yeniDegerler.put("streak", buIstatistik.getStreak());
            yeniDegerler.put("streakwin", buIstatistik.getStreak_win());
            yeniDegerler.put("streaklost", buIstatistik.getStreak_lost());
            yeniDegerler.put("toplamsure", buIstatistik.getToplamsure());

            // A positive id updates that row. Otherwise a new row is inserted; its id is returned
            // but not written back into the object.
            if (buIstatistik.getId() > 0) {
                // The id is a long, so concatenation yields a plain numeric literal in the where
                // clause.
                if (buVt.update(TABLO_ISTATISTIK, yeniDegerler, ANAHTAR_ID + "=" + buIstatistik.getId(), null) > 0) {
                    sonuc = buIstatistik.getId();
                }
            } else {
                sonuc = buVt.insert(TABLO_ISTATISTIK, null, yeniDegerler);
            }

            return sonuc;
        }

        /**
         * Veri tabanı sınıfı tarafından çağrılarak veri tabanından istatistik silmeyi sağlayan metot.
         */
        public boolean silIstatistik(long buId) {
            return buVt.delete(TABLO_ISTATISTIK, ANAHTAR_ID + "=" + buId, null) > 0;
        }

        /**
         * Veri tabanı sınıfı tarafından çağrılarak veri tabanından istatistik seçmeyi sağlayan metot.
         */
        public Cursor ilkIstatistik() throws SQLException {
            // There is no where clause or order, so the first row is whatever SQLite returns
            // first.
            Cursor cursor = buVt.query(true, TABLO_ISTATISTIK, kolonlarFull(), null, null, null, null, null, null);
            if (cursor != null) {
                // On an empty result moveToFirst returns false and the cursor stays before the
                // first row.
                cursor.moveToFirst();
            }
            return cursor;
        }

        /**
         * Veri tabanı sınıfı tarafından çağrılarak veri tabanından belli bir kriteri karşılayan istatistik seçilmesini sağlayan metot.
         */
        public Cursor bulIstatistik(long buId) throws SQLException {
            Cursor cursor = buVt.query(true, TABLO_ISTATISTIK, kolonlarFull(), ANAHTAR_ID + "=" + buId, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        }

        /**
         * Veri tabanı sınıfı tarafından çağrılarak veri tabanındaki verileri sorgulamayı sağlayan metot.
         */
        public Cursor sorguOku(String buSql, String[] buArgs) {
            Cursor buCursor = null;
            try {
                // Returns null when the query throws SQLException.
                buCursor = buVt.rawQuery(buSql, buArgs);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            return buCursor;
        }

        /**
         * Veri tabanı sınıfı tarafından çağrılarak istatistiklerde kullanılan bütün kolon isimlerini çağıran metot.
         */
        private String[] kolonlarFull() {
            return new String[]{ANAHTAR_ID,
                    "galibiyet",
                    "maglubiyet",
                    "beraberlik",
                    "streak",
                    "streakwin",
                    "streaklost",
                    "toplamsure"};
        }
    }
}

/*
 * Stores pisti game results, four score rows and one statistics row in an SQLite database, and
 * maps rows to and from TOyunGecmisi, TPuanSatiri and TIstatistik objects. The inner VtOlusturucu
 * helper creates the three tables and seeds the score and statistics rows when the database file
 * is first made. When VT_VERSIYON rises it drops and rebuilds everything, so stored rows are lost
 * on upgrade. Callers must call Ac or OkumakIcinAc before any query or update, since those methods
 * go through anaVeritabani, and call Kapat afterward. Dates are written as yyyy-MM-dd HH:mm:ss
 * text and parsed back with the same pattern.
 */
package com.zenronia.pisti.siniflar.verierisimi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenronia.pisti.R;
import com.zenronia.pisti.siniflar.TOyunYonetici;
import com.zenronia.pisti.siniflar.TOyuncu;
import com.zenronia.pisti.siniflar.TOyuncuI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class VtPisti 
{
	// Veritabanı 
	private SQLiteDatabase anaVeritabani ;
	
	/**
	 * Needed by VtOlusturucu.ilkVerileriYukle to read the string resources used as labels for the
	 * seeded score rows.
	 */
	private Context anaContext ;
	
	/**
	 * Owns the open database; Kapat closes it through this helper, which leaves anaVeritabani
	 * pointing at a closed database until Ac is called again.
	 */
	private VtOlusturucu anaOlusturucu ;
	
	// Veritabanı sabitleri
	protected static final int VT_VERSIYON = 4;
	/**
	 * Changing the file name makes the helper create a new empty database rather than reuse the
	 * old file.
	 */
	protected static final String VT_AD = "vtpisti.db";
	/**
	 * These names are concatenated straight into the SQL strings below, so they must stay valid
	 * unquoted identifiers.
	 */
	protected static final String 
		VT_Tablo_OyunGecmis = "tablo_oyun_gecmis" ,
		VT_Tablo_Puan = "tablo_oyun_puan" ,
		VT_Tablo_Istatistik = "tablo_oyun_istatistik";
		
	// Oyun Geçmişi 
	private static final String key_gecmis_id = "gec_id";
	private static final String key_gecmis_tarih = "gec_Tarih";
	private static final String key_gecmis_puan_bitis = "gec_PuanBitis";
	private static final String key_gecmis_puan_insan = "gec_PuanInsan";
	private static final String key_gecmis_puan_rakip = "gec_PuanRakip";
	/**
	 * Stores the ordinal of TOyuncuI.EOyuncuTuru, as does the kazanan column, so reordering that
	 * enum changes the meaning of rows already saved.
	 */
	private static final String key_gecmis_rakip_turu = "gec_RakipTuru";
	/**
	 * Holds the ordinal of TOyunYonetici.EOyunBitisNedeni, with the same dependence on enum order.
	 */
	private static final String key_gecmis_neden = "gec_Neden";
	private static final String key_gecmis_kazanan = "gec_Kazanan";
	/**
	 * The CURRENT_TIMESTAMP default only applies when no date is given, but OyunGecmisiKayitEt
	 * always writes the date explicitly.
	 */
	protected static final String STR_TABLO_OYUN_GECMIS = "create table "+VT_Tablo_OyunGecmis+"("
		+key_gecmis_id+" integer primary key autoincrement, "
    	+key_gecmis_tarih+" DATETIME default CURRENT_TIMESTAMP, "
		+key_gecmis_puan_bitis+" integer default 0, "
    	+key_gecmis_puan_insan+" integer default 0, "
    	+key_gecmis_puan_rakip+" integer default 0, "
    	+key_gecmis_rakip_turu+" integer default 0, "
    	+key_gecmis_neden+" integer default 0, "
		+key_gecmis_kazanan+" integer default 0 "
		+");";
	
	// Puanlar
	private static final String key_puan_id = "puan_id";
	private static final String key_puan_deger = "puan_deger";
	private static final String key_puan_etiket = "puan_etiket";
	private static final String key_puan_kimlik = "puan_kimlik";
	/**
	 * Kimlik and etiket are not null, so an insert that leaves either out is rejected.
	 */
	protected static final String STR_TABLO_OYUN_PUAN = "create table "+VT_Tablo_Puan+"("
		+key_puan_id+" integer primary key autoincrement, "
    	+key_puan_deger+" integer default 0, "
		+key_puan_kimlik+" text not null, "
		+key_puan_etiket+" text not null "
		+");";

	// Oyun İstatistiği 
	private static final String key_ist_id = "ist_id";
	private static final String key_ist_seri_guncel = "ist_guncel";
	private static final String key_ist_seri_galibiyet_max = "ist_galibiyet_max";
	private static final String key_ist_seri_maglubiyet_max = "ist_maglubiyet_max";
	private static final String key_ist_aktivite_max = "ist_aktivite_max";
	/**
	 * Holds a single row, seeded in ilkVerileriYukle; reads take the first row and updates target
	 * it by its id.
	 */
	protected static final String STR_TABLO_OYUN_ISTATISTIK = "create table "+VT_Tablo_Istatistik+"("
		+key_ist_id+" integer primary key autoincrement, "
    	+key_ist_seri_guncel+" integer default 0, "
    	+key_ist_seri_galibiyet_max+" integer default 0, "
    	+key_ist_seri_maglubiyet_max+" integer default 0, "
    	+key_ist_aktivite_max+" integer default 0 "
		+");";
		    
	// constructor
	public VtPisti(Context context) 
	{
		// Building the object does not open the database; the helper opens or creates the file on
		// the first Ac or OkumakIcinAc.
		anaContext = context;
		anaOlusturucu = new VtOlusturucu(anaContext);
    }

	// Veritabanını aç
	public VtPisti Ac() throws SQLException
	{
		// The first call creates or upgrades the file, running onCreate or onUpgrade. Returning
		// this allows chaining such as new VtPisti(ctx).Ac().
		anaVeritabani = anaOlusturucu.getWritableDatabase();
		return this;
	}
	
	// Okumak için aç
	public VtPisti OkumakIcinAc() throws SQLException
	{
		anaVeritabani = anaOlusturucu.getReadableDatabase();
		return this;
	}
	
	// Kapat
	public void Kapat()
	{
		anaOlusturucu.close();
	}

	// Tabloları oluşturur ve ilk verileri yükler
	private class VtOlusturucu extends SQLiteOpenHelper 
	{
		public VtOlusturucu(Context context) 
		{
			// A null cursor factory makes SQLite return its default cursors.
			super(context, VT_AD, null, VT_VERSIYON);
		}
	
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// Tables must exist before seeding, because ilkVerileriYukle inserts into the puan and
			// istatistik tables.
			try
			{
	    	// ** Oyun Geçmişi **
			db.execSQL(STR_TABLO_OYUN_GECMIS);
	    	
	    	// ** Oyun Puanları **
			db.execSQL(STR_TABLO_OYUN_PUAN);
	    	
	    	// ** Oyun İstatistiği **
			db.execSQL(STR_TABLO_OYUN_ISTATISTIK);
			
		    // ** Puanlar içerik **
			ilkVerileriYukle(db); 
			}
			catch (Exception e )
			{
			}
	    } 
	
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int eskiVersiyon, int yeniVersiyon) 
	    {   
	    	// Every version change drops all three tables, whatever the old and new numbers are,
	    	// and onCreate then rebuilds and reseeds them.
	    	db.execSQL("DROP TABLE IF EXISTS "+VT_Tablo_OyunGecmis);
			db.execSQL("DROP TABLE IF EXISTS "+VT_Tablo_Puan);
			db.execSQL("DROP TABLE IF EXISTS "+VT_Tablo_Istatistik);
			onCreate(db);
	    }
	    
		private void ilkVerileriYukle(SQLiteDatabase db)
		{
	    	// Each of the four rows pairs a kimlik string with the label from the string resource
	    	// of the same name; puan_deger takes its default of 0.
	    	ContentValues satirPuan = new ContentValues();
	    	satirPuan.put(key_puan_etiket, anaContext.getString(R.string.CgkIsOCm7_0QEAIQCQ));
	    	satirPuan.put(key_puan_kimlik, "CgkIsOCm7_0QEAIQCQ");
	    	db.insert(VT_Tablo_Puan, null, satirPuan);
	    	
	    	satirPuan = new ContentValues();
	    	satirPuan.put(key_puan_etiket, anaContext.getString(R.string.CgkIsOCm7_0QEAIQDA));
	    	satirPuan.put(key_puan_kimlik, "CgkIsOCm7_0QEAIQDA");
	    	db.insert(VT_Tablo_Puan, null, satirPuan);
	    	
	    	satirPuan = new ContentValues();
	    	satirPuan.put(key_puan_etiket, anaContext.getString(R.string.CgkIsOCm7_0QEAIQHw));
	    	satirPuan.put(key_puan_kimlik, "CgkIsOCm7_0QEAIQHw");
	    	db.insert(VT_Tablo_Puan, null, satirPuan);

	    	satirPuan = new ContentValues();
	    	satirPuan.put(key_puan_etiket, anaContext.getString(R.string.CgkIsOCm7_0QEAIQIA));
	    	satirPuan.put(key_puan_kimlik, "CgkIsOCm7_0QEAIQIA");
	    	db.insert(VT_Tablo_Puan, null, satirPuan);

	    	// istatistik içerik
			ContentValues satirIst = new ContentValues();
			// An insert needs at least one column value, so only this one is given and the other
			// counters take their defaults; in a fresh table the row gets ist_id 1.
			satirIst.put(key_ist_aktivite_max, "0");
			db.insert(VT_Tablo_Istatistik, null, satirIst);
		}
	}

	
    	////////////////////////////////////////////////////////////////////////////////
		//
		// Tablolara erişim
		//
		////////////////////////////////////////////////////////////////////////////////
	
	public long ToplamOyunSayisi()
	{
		long toplam = 0 ;
		Cursor c = toplamOyunSayisi();
		if (c!=null)
		{
			if (c.moveToFirst())
			{	
				// COUNT always returns exactly one row, which holds 0 when the table is empty.
				int colIndex = c.getColumnIndex(key_sanal_adet) ;
				toplam = c.getLong(colIndex);
			}
			c.close();
		}
		return toplam;
	}
	
	/**
	 * The alias names the count column so getColumnIndex can find it in the result.
	 */
	private final static String key_sanal_adet = "SanalAdet";
	private Cursor toplamOyunSayisi()
	{
		String query = "SELECT count("+key_gecmis_id+") AS "+key_sanal_adet+" FROM "+VT_Tablo_OyunGecmis;
		
		return anaVeritabani.rawQuery(query,null);
	}
	
	public long ToplamGalibiyetSayisi()
	{
		long toplam = 0 ;
		Cursor c = toplamGalibiyetSayisi();
		if (c!=null)
		{
			if (c.moveToFirst())
			{	
				int colIndex = c.getColumnIndex(key_sanal_adet) ;
				toplam = c.getLong(colIndex);
			}
			c.close();
		}
		return toplam;
	}
	
	private Cursor toplamGalibiyetSayisi()
	{
		// Counts rows whose winner ordinal equals Insan; if Insan were ordinal 0, the clause would
		// read where gec_Kazanan=0.
		String query = "SELECT count("+key_gecmis_id+") AS "+key_sanal_adet+" FROM "+VT_Tablo_OyunGecmis
				+ " where "+key_gecmis_kazanan+"="+TOyuncuI.EOyuncuTuru.Insan.ordinal();
		
		return anaVeritabani.rawQuery(query,null);
	}
	
	public boolean OyunGecmisiSil(long id)
	{
		String idStr = Long.toString(id);
		// delete returns the number of rows removed, so the result is true only when a row with
		// this id existed.
		return anaVeritabani.delete(VT_Tablo_OyunGecmis, key_gecmis_id + "=" + idStr, null) > 0;
	}
	
	// Bir oyunu kaydet
	public long OyunGecmisiKayitEt(TOyunGecmisi gecmis)             {
		ContentValues satir = new ContentValues();
		satir.put(key_gecmis_puan_bitis, gecmis.BitisPuani);
		satir.put(key_gecmis_puan_insan, gecmis.InsanPuani);
		satir.put(key_gecmis_puan_rakip, gecmis.RakipPuani);
		satir.put(key_gecmis_rakip_turu, gecmis.RakipTuru.ordinal());
		// RakipTuru, Kazanan and Neden are dereferenced here, so a TOyunGecmisi with any of them
		// null throws a NullPointerException.
		satir.put(key_gecmis_kazanan, gecmis.Kazanan.getOyuncuTuru().ordinal());
		satir.put(key_gecmis_neden, gecmis.Neden.ordinal());
		
		// Written in the same pattern that cursorToOyunGecmisi parses back.
		satir.put(key_gecmis_tarih, getDateTime(gecmis.Tarih));
		
        // Returns the new row id, or -1 if the insert failed.
        return anaVeritabani.insert(VT_Tablo_OyunGecmis, null, satir);
    }

	// Bir oyunu oku
	public TOyunGecmisi OyunGecmisiGetir(long rowId)
	{
		TOyunGecmisi r = null ;
		
		// The result stays null when no row has this id.
		String sorgu = "select * from "+VT_Tablo_OyunGecmis+" where "+key_gecmis_id+"="+Long.toString(rowId);
		try
		{
			Cursor c = anaVeritabani.rawQuery(sorgu, null);
			if (c != null) {
				if (c.moveToFirst())
					r = cursorToOyunGecmisi(c);
				c.close();
			}
		}
		catch (SQLException e)
		{
		}

		return r;
	} 
	
	// Bütün oyun geçmişleri listesi
	public ArrayList<TOyunGecmisi> TumOyunGecmisleri() 
	{
		TOyunGecmisi sonBirey = null; 
		ArrayList<TOyunGecmisi> dizi = new ArrayList<TOyunGecmisi>(); 

		Cursor c = tumOyunGecmisleri();
		// The query sorts by id descending, so the list starts with the most recently saved game.
		if (c.moveToFirst())
			do {
				sonBirey = cursorToOyunGecmisi(c);
				if (sonBirey != null)
				{
					dizi.add(sonBirey);
				}
			} while (c.moveToNext());
		c.close();
		return dizi;
	}
	
	private Cursor tumOyunGecmisleri()
	{
		String sorgu = "select * from "+VT_Tablo_OyunGecmis +" Order By " + key_gecmis_id +" desc";

		return anaVeritabani.rawQuery(sorgu, null);
	}
	
	/**
	 * Fields whose stored ordinal is past the end of its enum are left at the TOyunGecmisi
	 * defaults. The winner is rebuilt as a TOyuncu with empty strings, so only its player type
	 * survives the round trip.
	 */
	private TOyunGecmisi cursorToOyunGecmisi(Cursor c) 
	{
		TOyunGecmisi r = new TOyunGecmisi();
				
		int colIndex = c.getColumnIndex(key_gecmis_id) ;
		r.GecmisId = c.getLong(colIndex);
		
		colIndex = c.getColumnIndex(key_gecmis_puan_bitis) ;
		r.BitisPuani = c.getInt(colIndex);
		colIndex = c.getColumnIndex(key_gecmis_puan_insan) ;
		r.InsanPuani = c.getInt(colIndex);
		colIndex = c.getColumnIndex(key_gecmis_puan_rakip) ;
		r.RakipPuani = c.getInt(colIndex);

		colIndex = c.getColumnIndex(key_gecmis_rakip_turu) ;
		int val = c.getInt(colIndex);
		// For example, if EOyuncuTuru had three constants, a stored 5 would skip the assignment
		// instead of throwing.
		if (val<TOyuncuI.EOyuncuTuru.values().length)
			r.RakipTuru = TOyuncuI.EOyuncuTuru.values()[val] ;

		colIndex = c.getColumnIndex(key_gecmis_kazanan) ;
		val = c.getInt(colIndex);
		if (val<TOyuncuI.EOyuncuTuru.values().length)
			r.Kazanan = new TOyuncu("", TOyuncuI.EOyuncuTuru.values()[val], "");

		colIndex = c.getColumnIndex(key_gecmis_neden) ;
		val = c.getInt(colIndex);
		if (val<TOyunYonetici.EOyunBitisNedeni.values().length)
			r.Neden = TOyunYonetici.EOyunBitisNedeni.values()[val];

		colIndex = c.getColumnIndex(key_gecmis_tarih) ;
		String dt = c.getString(colIndex) ;
		// A date that fails to parse comes back as the current time from getDateTime, not as null.
		if (dt != null)
			r.Tarih = getDateTime(dt);
		return r ;
	}	
	
	
	// Puanları oku
	public ArrayList<TPuanSatiri> PuanlariOku() 
	{
		TPuanSatiri sonBirey = null; 
		ArrayList<TPuanSatiri> dizi = new ArrayList<TPuanSatiri>(); 

		Cursor c = tumPuanlar();
		if (c.moveToFirst())
			do {
				sonBirey = cursorToPuanSatiri(c);
				if (sonBirey != null)
				{
					dizi.add(sonBirey);
				}
			} while (c.moveToNext());
		c.close();
		return dizi;
	}
	
	private Cursor tumPuanlar()
	{
		String sorgu = "select * from "+VT_Tablo_Puan;
		return anaVeritabani.rawQuery(sorgu, null);
	}
	
	private TPuanSatiri cursorToPuanSatiri(Cursor c) 
	{
		TPuanSatiri r = new TPuanSatiri();
				
		int colIndex = c.getColumnIndex(key_puan_id) ;
		r.Id = c.getLong(colIndex);
		
		colIndex = c.getColumnIndex(key_puan_deger) ;
		r.Puan = c.getLong(colIndex);

		colIndex = c.getColumnIndex(key_puan_kimlik) ;
		r.Kimlik = c.getString(colIndex);

		colIndex = c.getColumnIndex(key_puan_etiket) ;
		r.Etiket = c.getString(colIndex);
		
		return r ;
	}

	public boolean PuanSatiriniGuncelle(TPuanSatiri satir) 
    {
        ContentValues args = new ContentValues();
        args.put(key_puan_deger, satir.Puan);
        // The id check short-circuits, so a row without a positive id is never updated; false also
        // comes back when no row matched.
        return (satir.Id>0) && (anaVeritabani.update(VT_Tablo_Puan, args, key_puan_id + "=" + String.valueOf(satir.Id), null) > 0);
    }
	
	public TIstatistik IstatistikOku() 
	{
		TIstatistik sonuc = new TIstatistik(); 
		Cursor c = tumIstatistikler();
		// Only the first row is read; on an empty table the fresh TIstatistik created above is
		// returned.
		if (c.moveToFirst())
		{	
			sonuc = cursorToIstatistik(c);
		}
		c.close();
		return sonuc;
	}

	private Cursor tumIstatistikler()
	{
		String sorgu = "select * from "+VT_Tablo_Istatistik;
		return anaVeritabani.rawQuery(sorgu, null);
	}

	private TIstatistik cursorToIstatistik(Cursor c) 
	{
		TIstatistik r = new TIstatistik();
				
		int colIndex = c.getColumnIndex(key_ist_id) ;
		r.Id = c.getLong(colIndex);
		
		colIndex = c.getColumnIndex(key_ist_seri_guncel) ;
		r.GuncelSeri = c.getInt(colIndex);
		
		colIndex = c.getColumnIndex(key_ist_seri_galibiyet_max) ;
		r.MaxGalibiyetSerisi = c.getInt(colIndex);

		colIndex = c.getColumnIndex(key_ist_seri_maglubiyet_max) ;
		r.MaxMaglubiyetSerisi = c.getInt(colIndex);

		colIndex = c.getColumnIndex(key_ist_aktivite_max) ;
		r.MaxAktivitePuani = c.getInt(colIndex);
				
		return r ;
	}
	
	public boolean IstatistikleriGuncelle(TIstatistik istat) 
    {
        ContentValues args = new ContentValues();
        args.put(key_ist_seri_guncel, istat.GuncelSeri);
        args.put(key_ist_seri_galibiyet_max, istat.MaxGalibiyetSerisi);
        args.put(key_ist_seri_maglubiyet_max, istat.MaxMaglubiyetSerisi);
        args.put(key_ist_aktivite_max, istat.MaxAktivitePuani);
        
        // Writes all four counters at once, so the caller must pass the full current values, not
        // only the changed ones.
        return (istat.Id>0) && (anaVeritabani.update(VT_Tablo_Istatistik, args, key_ist_id + "=" + String.valueOf(istat.Id), null) > 0);
    }
	
	////////////////////////////////////////////////////////////////////////////////
	//
	//  Tarih zamanı araçları 
	//
	////////////////////////////////////////////////////////////////////////////////
	
	public String getDateTime(Date date) {
	    // The pattern must match the one in the parsing overload below, or saved dates would fail
	    // to parse.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	    return dateFormat.format(date);
	}		    
	
	private Date getDateTime(String dateString)
	{
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	    Date mDate ; 
	    try
	    {
	    	mDate = dateFormat.parse(dateString);
	    } catch (ParseException e) 
	    {
		    mDate = null;
	    }
	    // Parse failures become the current time, so this method never returns null.
	    mDate = (mDate == null) ? new Date() : mDate ;
	    return mDate; 
	}
}

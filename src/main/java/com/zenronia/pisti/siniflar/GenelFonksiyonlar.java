/*
 * Static helpers used without an instance: number parsing that falls back to false or 0,
 * human-readable byte sizes, URL decoding with a fallback, a profile-picture URL builder, and
 * splitting a millisecond span into seconds, minutes, hours and days. SureFarkiTekDeger builds on
 * SureFarki; the other helpers stand alone.
 */
package com.zenronia.pisti.siniflar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.AbstractMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GenelFonksiyonlar
{
    /**
     * Integer.parseInt throws NumberFormatException for null too, so null gives false.
     */
    public static boolean isIntNumber(String num)
    {
        try
        {
            Integer.parseInt(num);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

    /**
     * Null, non-numeric and out-of-int-range text all give 0, which cannot be told apart from a
     * real "0".
     */
    public static int GuvenliInt(String integerDegeri)
    {
        int val = 0;
        if (integerDegeri != null)
        {
            try
            {
                val = Integer.parseInt(integerDegeri);
            }
            catch (NumberFormatException e)
            {
            }
        }
        return val;
    }

    /**
     * Float.parseFloat throws NullPointerException on null, which is why null is checked before
     * the call.
     */
    public static float GuvenliFloat(String floatDegeri)
    {
        float val = 0;
        if (floatDegeri != null)
        {
            try
            {
                val = Float.parseFloat(floatDegeri);
            }
            catch (NumberFormatException nfe)
            {
            }
        }
        return val;
    }

    /**
     * Thresholds are strict: 1024 prints "1024 B", 1536 prints "1.5 KB", and 1048576 prints
     * "1024.0 KB"; the decimal separator follows the default locale.
     */
    public static String BuyuklugeGore(int val)
    {
        final Locale locale = Locale.getDefault();
        if (val > 1024 * 1024)
            return String.format(locale, "%.1f MB", val / (1024 * 1024f));
        else if (val > 1024)
            return String.format(locale, "%.1f KB", val / 1024f);
        else
            return String.format(locale, "%d B", val);
    }

    public static String UrlCoz(String sMetin)
    {
        return UrlCoz(sMetin, "UTF-8");
    }

    /**
     * Null input returns null and an unknown encoding returns the text unchanged; malformed %
     * escapes make URLDecoder throw IllegalArgumentException, which is not caught.
     */
    public static String UrlCoz(String sMetin, String encoding)
    {
        if (sMetin == null)
            return null;
        try
        {
            sMetin = URLDecoder.decode(sMetin, encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            // Çözülemezse metin olduğu gibi döner
        }
        return sMetin;
    }

    public static String FacebookProfilResmi(String kullaniciId, int width, int height, String sAccessToken)
    {
        String sUrl = String.format(Locale.getDefault(), "https://graph.facebook.com/" + kullaniciId + "/picture?width=%d&height=%d", width, height);
        // The access token is appended only when it is not null.
        if (sAccessToken != null)
            sUrl += "&access_token=" + sAccessToken;

        return sUrl;
    }

    public static String SureFarki2Saniye(Long milliSaniye)
    {
        // Milliseconds are truncated to whole seconds, so 1999 ms gives "1 saniye".
        long nSeconds = TimeUnit.MILLISECONDS.toSeconds(milliSaniye);
        return String.format(Locale.getDefault(), "%d saniye", nSeconds);
    }

    public static Long[] SureFarki(Long milliSaniye)
    {
        // Example: 90061000 ms is 90061 s, giving 1 second, 1 minute, 1 hour and 1 day.
        Long[] durations = new Long[4];
        long diffInSec = TimeUnit.MILLISECONDS.toSeconds(milliSaniye);

        durations[0] = diffInSec % 60; // seconds
        durations[1] = (diffInSec / 60) % 60; // minutes
        durations[2] = (diffInSec / (60 * 60)) % 24; // hours
        durations[3] = (diffInSec / (24 * 60 * 60)); // days

        return durations;
    }

    public static Map.Entry<Integer, Long> SureFarkiTekDeger(Long milliSaniye)
    {
        // The key is the index into the SureFarki array (0 seconds up to 3 days); 90061000 ms
        // gives (3, 1) and anything under one second gives (0, 0).
        Long SecMinHourDay[] = SureFarki(milliSaniye);
        Map.Entry<Integer, Long> ret = new AbstractMap.SimpleEntry<>(0, 0L);

        // En büyük sıfırdan farklı birimi ve değerini döndürür
        if (SecMinHourDay[3] > 0)
            ret = new AbstractMap.SimpleEntry<>(3, SecMinHourDay[3]);
        else if (SecMinHourDay[2] > 0)
            ret = new AbstractMap.SimpleEntry<>(2, SecMinHourDay[2]);
        else if (SecMinHourDay[1] > 0)
            ret = new AbstractMap.SimpleEntry<>(1, SecMinHourDay[1]);
        else if (SecMinHourDay[0] > 0)
            ret = new AbstractMap.SimpleEntry<>(0, SecMinHourDay[0]);

        return ret;
    }
}

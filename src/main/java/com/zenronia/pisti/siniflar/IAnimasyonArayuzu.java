/*
 * Callbacks for tapped card views and finished animations, carrying a related object.
 */
package com.zenronia.pisti.siniflar;

import android.view.View;

public interface IAnimasyonArayuzu
{
    void onViewTiklandi(View v);

    void onAnimasyonTamamlandi(Object nesne);
}

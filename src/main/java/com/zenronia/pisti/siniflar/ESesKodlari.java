/*
 * Seven sound-code constants; no values or behaviour are attached to them.
 */
package com.zenronia.pisti.siniflar;

public enum ESesKodlari
{
    KagitAtma,
    KagitAtmaRakip,
    KagitAlma,
    PistiSen,
    PistiRakip,
    KazandiSen,
    KazandiRakip
}

/*
 * Receives ServerZamaniAl's result, with time 0 and false on failure.
 */
package com.zenronia.pisti.siniflar.firebase;

public interface IFirebaseServerBilgileri {
    void ServerZamaniOkundu(Long serverZamani, boolean basarili);
}

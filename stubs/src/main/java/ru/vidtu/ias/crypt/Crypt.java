// Stand-in for IAS's ru.vidtu.ias.crypt.Crypt: only the members this project calls.
package ru.vidtu.ias.crypt;

public interface Crypt {
    boolean insecure();
}

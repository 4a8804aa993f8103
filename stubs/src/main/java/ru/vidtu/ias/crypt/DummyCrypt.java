// Stand-in for IAS's ru.vidtu.ias.crypt.DummyCrypt (no encryption): only the members this project calls.
package ru.vidtu.ias.crypt;

public final class DummyCrypt implements Crypt {
    public static final DummyCrypt INSTANCE = new DummyCrypt();

    private DummyCrypt() {
    }

    @Override
    public boolean insecure() {
        return true;
    }
}

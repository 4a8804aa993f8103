// Stand-in for IAS's device-code answer (DeviceAuth): only the members this project calls.
package ru.vidtu.ias.auth.microsoft.fields;

import java.net.URI;

public record DeviceAuth(String user, URI uri) {
}

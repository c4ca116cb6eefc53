// Stand-in for the a_vcard (android-vcard) library, which no Maven repository serves.
// Thrown by VCardComposer when a contact cannot be written as a vCard.
package a_vcard.android.syncml.pim.vcard;

public class VCardException extends Exception {
    public VCardException(String message) {
        super(message);
    }
}

// Stand-in for the a_vcard (android-vcard) library, which no Maven repository serves.
// Writes one ContactStruct as a vCard 3.0 (or 2.1) text: FN/N, ORG, TITLE, NOTE and one TEL per
// number.
package a_vcard.android.syncml.pim.vcard;

public class VCardComposer {
    public static final int VERSION_VCARD21_INT = 1;
    public static final int VERSION_VCARD30_INT = 2;

    public String createVCard(ContactStruct struct, int vcardversion) throws VCardException {
        String end;
        String version;
        if (vcardversion == VERSION_VCARD21_INT) {
            version = "2.1";
            end = "\r\n";
        } else if (vcardversion == VERSION_VCARD30_INT) {
            version = "3.0";
            end = "\n";
        } else {
            throw new VCardException("Unknown vCard version: " + vcardversion);
        }
        if (isBlank(struct.name)) {
            throw new VCardException("A vCard needs a name");
        }
        boolean v30 = vcardversion == VERSION_VCARD30_INT;
        StringBuilder out = new StringBuilder();
        out.append("BEGIN:VCARD").append(end);
        out.append("VERSION:").append(version).append(end);
        out.append("FN:").append(escape(struct.name)).append(end);
        out.append("N:").append(escape(struct.name)).append(";;;;").append(end);
        if (struct.organizationList != null) {
            for (ContactStruct.OrganizationData org : struct.organizationList) {
                if (!isBlank(org.companyName)) {
                    out.append("ORG:").append(escape(org.companyName)).append(end);
                }
                if (!isBlank(org.positionName)) {
                    out.append("TITLE:").append(escape(org.positionName)).append(end);
                }
            }
        }
        if (struct.notes != null) {
            for (String note : struct.notes) {
                if (!isBlank(note)) {
                    out.append("NOTE:").append(escape(note)).append(end);
                }
            }
        }
        if (struct.phoneList != null) {
            for (ContactStruct.PhoneData phone : struct.phoneList) {
                if (isBlank(phone.data)) {
                    continue;
                }
                String type = phoneType(phone.type);
                out.append(v30 ? "TEL;TYPE=" + type : "TEL;" + type).append(':')
                        .append(escape(phone.data)).append(end);
            }
        }
        out.append("END:VCARD").append(end);
        return out.toString();
    }

    private static String phoneType(int type) {
        switch (type) {
            case 1:
                return "HOME";
            case 2:
                return "CELL";
            case 3:
                return "WORK";
            default:
                return "VOICE";
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == ',' || c == ';') {
                b.append('\\').append(c);
            } else if (c == '\r') {
                if (i + 1 < s.length() && s.charAt(i + 1) == '\n') {
                    i++;
                }
                b.append("\\n");
            } else if (c == '\n') {
                b.append("\\n");
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}

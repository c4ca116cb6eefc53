// Stand-in for the a_vcard (android-vcard) library, which no Maven repository serves.
// Holds one contact (name, notes, phone numbers, organisations) for VCardComposer.
package a_vcard.android.syncml.pim.vcard;

import java.util.ArrayList;
import java.util.List;

public class ContactStruct {
    public String name;
    public List<String> notes = new ArrayList<String>();
    public List<PhoneData> phoneList;
    public List<OrganizationData> organizationList;

    /** A phone number; type uses the ContactsContract Phone types (1 home, 2 mobile, 3 work). */
    public static class PhoneData {
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    public static class OrganizationData {
        public int type;
        public String companyName;
        public String positionName;
        public boolean isPrimary;
    }

    public void addPhone(int type, String data, String label, boolean isPrimary) {
        if (phoneList == null) {
            phoneList = new ArrayList<PhoneData>();
        }
        PhoneData phoneData = new PhoneData();
        phoneData.type = type;
        phoneData.data = data == null ? null : data.trim();
        phoneData.label = label;
        phoneData.isPrimary = isPrimary;
        phoneList.add(phoneData);
    }
}

package com.selneto.privacyvault.greenDao;

import android.content.Context;

import java.util.List;

/**
 * Reads and writes the stored contacts (PhoneEntry) in the app's one greenDAO database.
 */
public class PhoneDaoManager {

    private final PhoneEntryDao phoneEntryDao;

    public PhoneDaoManager(Context context) {
        phoneEntryDao = DaoMaster.getSession(context).getPhoneEntryDao();
    }

    /**
     * All contacts of one vault, in their order (sequence). Never null.
     */
    public List<PhoneEntry> queryAllPhone(boolean fake) {
        return phoneEntryDao.queryBuilder()
                .where(PhoneEntryDao.Properties.Fake.eq(fake))
                .orderAsc(PhoneEntryDao.Properties.Sequence, PhoneEntryDao.Properties.Id)
                .list();
    }

    /**
     * The contact with this id, as a list of zero or one element.
     */
    public List<PhoneEntry> queryPhoneAtId(long id) {
        return phoneEntryDao.queryBuilder()
                .where(PhoneEntryDao.Properties.Id.eq(id))
                .list();
    }

    public void deletePhone(long id) {
        phoneEntryDao.deleteByKey(id);
    }

    /**
     * Stores a new contact; its id is set from the new row.
     */
    public void setPhoneDao(PhoneEntry phoneEntry) {
        phoneEntryDao.insert(phoneEntry);
    }

    /**
     * Writes the changed contact back under its id.
     */
    public void upPhoneEntry(PhoneEntry phoneEntry) {
        phoneEntryDao.update(phoneEntry);
    }
}

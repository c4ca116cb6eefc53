/*
 * Moves contacts between the system contacts provider, the app's own phone store and a vCard file,
 * and starts phone calls. selectPhone reads the rows of a given contacts uri and runs further
 * provider queries for each contact's organization, numbers, street and note. It collects these
 * into a PhoneBean and hands it to EntryInsert, which stores it with the next sequence number in
 * its private or non-private group. phoneInsert goes the other way, writing a PhoneBean into the
 * provider as a new raw contact. exportAsVCF writes stored entries to contacts.vcf, and playPhone
 * either dials a contact's only number or lets the user pick from several.
 */
package com.selneto.privacyvault.util;

import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardComposer;
import a_vcard.android.syncml.pim.vcard.VCardException;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.bean.PhoneBean;
import com.selneto.privacyvault.greenDao.PhoneDaoManager;
import com.selneto.privacyvault.greenDao.PhoneEntry;
import com.selneto.privacyvault.view.PhoneNumberPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhoneUtil {

    /**
     * Reads every row of uri and stores each one as a PhoneEntry with the given fake flag. For
     * each row it fills a new phoneBean with the name, the first organization, up to three
     * numbers, the first street and the note, then stores it.
     */
    public static void selectPhone(Context context, Uri uri, boolean isPrivacy) {
        // 联系人uri
        ContentResolver resolver = context.getContentResolver();
        // The value read from the _ID column is used as CONTACT_ID in every follow-up query, so
        // the organization, number, street and note lookups match only when uri's _ID holds
        // contact ids.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        while (cursor.moveToNext()) {
            PhoneBean phoneBean = new PhoneBean();
            // 获得id并且在其他表中根据id找到对应信息
            int idInDex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            int nameInDex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            String id = cursor.getString(idInDex);
            // The bean keeps the provider's id as a string; phoneInsert later overwrites it with a
            // raw contact id.
            phoneBean.setId(id);

            // 姓名
            String name = cursor.getString(nameInDex);
            phoneBean.setName(name);

            //查询公司和职位:
            Cursor orgCursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Organization.COMPANY,
                            ContactsContract.CommonDataKinds.Organization.TITLE},
                    ContactsContract.Data.CONTACT_ID + "=?" + " AND " + ContactsContract.Data.MIMETYPE + "='" +
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'",
                    new String[]{id}, null);
            // Only the first organization row is used, and with none, company and job stay unset.
            // Organization.DATA is the same column as COMPANY, which the projection includes.
            if (orgCursor.moveToNext()) {
                //获取公司名字
                String company = orgCursor.getString(orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                //获取职位
                String title = orgCursor.getString(
                        orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));

                phoneBean.setCompany(company);
                phoneBean.setJob(title);
            }
            orgCursor.close();

            // 判断此联系人是否有电话号码，如果没有：得0，有：大于0
            int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is 0 when the contact has no number, and the number slots are then
            // left empty.
            if (hasPhoneNumber > 0) {
                //根据联系人的ID，查找出它的电话号码
                Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                        null, null);

                // 最多取前三个号码
                int count = 1;
                // count starts at 1 and goes up once per row, so rows 1 to 3 fill number1 to
                // number3, and the break at the third row skips the rest. A contact with five
                // numbers keeps the first three; one with two leaves number3 unset.
                while (phones.moveToNext()) {
                    if (count == 1) {
                        //拿到电话，输出即可
                        phoneBean.setNumber1(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    } else if (count == 2) {
                        phoneBean.setNumber2(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    } else if (count == 3) {
                        phoneBean.setNumber3(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        break;
                    }

                    count++;
                }
                phones.close();
            }

            //查询地址数据
            Cursor postal = resolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID +
                            " = " + id,
                    null, null);
            // Only the STREET field of the first postal row is taken; city, postcode and any later
            // addresses are not read.
            if (postal.moveToNext()) {
                String address = postal.getString(postal.getColumnIndex(
                        ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                phoneBean.setAddress(address);
            }
            postal.close();

            //查询备注数据
            Cursor noteCursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[] {ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Note.NOTE},
                    ContactsContract.Data.CONTACT_ID + "=?" + " AND " + ContactsContract.Data.MIMETYPE + "='" +
                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE + "'",
                    new String[] {id}, null);
            // Each note row overwrites remarks, so when a contact has several notes, the last row
            // the cursor returns is the one kept.
            while (noteCursor.moveToNext()) {
                String noteString = noteCursor.getString(
                        noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)
                );
                phoneBean.setRemarks(noteString);
            }
            noteCursor.close();

            // 新增数据
            EntryInsert(context, phoneBean, isPrivacy);
        }
        cursor.close();
    }

    /**
     * Creates one raw contact, then inserts eight data rows linked to it: name, organization,
     * three phone numbers, email, street and note. Each row is inserted whatever the bean holds,
     * so fields the bean leaves null are written as null values.
     */
    public static void phoneInsert(Context context, PhoneBean phoneBean) {
        ContentValues values = new ContentValues();
        //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        //往data表插入姓名数据
        phoneBean.setId("" + rawContactId);
        // values is reused for every row, so each clear() stops the columns of one kind of data
        // from carrying over into the next row.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // The whole stored name goes into GIVEN_NAME only; no family name is split out.
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, phoneBean.getName());
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //往data表插入公司职位数据
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, phoneBean.getCompany());
        values.put(ContactsContract.CommonDataKinds.Organization.TITLE, phoneBean.getJob());

        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //往data表插入第一个电话数据
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneBean.getNumber1());
        // All three numbers are tagged TYPE_MOBILE, whatever slot they came from.
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //往data表插入第二个电话数据
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneBean.getNumber2());
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //往data表插入第三个电话数据
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneBean.getNumber3());
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //往data表插入email数据
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Email.DATA, phoneBean.getEmail());
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //往data表插入地址数据
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, phoneBean.getAddress());
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //往data表插入备注数据
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Note.NOTE, phoneBean.getRemarks());
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Appends phoneBean to the app store with the next sequence number within its isPrivacy
     * group.
     */
    public static void EntryInsert(Context context, PhoneBean phoneBean, boolean isPrivacy) {
        PhoneDaoManager phoneDaoManager = new PhoneDaoManager(context);
        // Current wall-clock time in milliseconds, stored in the new entry together with its group
        // flag and sequence.
        long time = new Date().getTime();
        List<PhoneEntry> phoneEntryList = phoneDaoManager.queryAllPhone(isPrivacy);

        int sequence;
        // sequence continues from the last element of queryAllPhone(isPrivacy). If that entry
        // has sequence 7, the new one gets 8. An empty group starts at 1.
        if (phoneEntryList.size() == 0) {
            sequence = 1;
        } else {
            sequence = phoneEntryList.get(phoneEntryList.size() - 1).getSequence() + 1;
        }
        PhoneEntry phoneEntry = new PhoneEntry(null, phoneBean, time, isPrivacy, sequence);

        phoneDaoManager.setPhoneDao(phoneEntry);
    }

    /**
     * Writes each entry as a vCard 3.0 record into contacts.vcf in the app's "phone" directory and
     * returns the path. Opening the stream without append truncates the file, so each export
     * replaces the previous one. If any step throws, the method returns "" instead.
     */
    public static String exportAsVCF(List<PhoneEntry> phoneEntryList, Context context) {
        String chooseExportFilePath = FileUtil.getMyFilePath(context, "phone") + "/contacts.vcf";
        File file = new File(chooseExportFilePath);
        OutputStreamWriter osw = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            // The encoding is fixed to UTF-8, so non-ASCII names are written the same way on every
            // device.
            osw = new OutputStreamWriter(new FileOutputStream(chooseExportFilePath), "UTF-8");
            VCardComposer composer = new VCardComposer();

            for (PhoneEntry phoneEntry : phoneEntryList) {
                ContactStruct contact = new ContactStruct();

                contact.name = phoneEntry.getPhoneBean().getName();

                // The phone type in the card comes from the slot alone: number1 is written as
                // home, number2 as mobile and number3 as work, and empty slots are left out.
                if (!TextUtils.isEmpty(phoneEntry.getPhoneBean().getNumber1())) {//家庭电话
                    contact.addPhone(ContactsContract.CommonDataKinds.Phone.TYPE_HOME, phoneEntry.getPhoneBean().getNumber1(), null, true);
                }

                if (!TextUtils.isEmpty(phoneEntry.getPhoneBean().getNumber2())) {//手机
                    contact.addPhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, phoneEntry.getPhoneBean().getNumber2(), null, true);

                }

                if (!TextUtils.isEmpty(phoneEntry.getPhoneBean().getNumber3())) {//工作电话
                    contact.addPhone(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, phoneEntry.getPhoneBean().getNumber3(), null, true);
                }
                List<String> notesList = new ArrayList<String>();
                // Remarks are added even when empty, so every card gets one note entry and one
                // work organization entry.
                notesList.add(phoneEntry.getPhoneBean().getRemarks());
                contact.notes = notesList;
                List<ContactStruct.OrganizationData> organizationDataList = new ArrayList<ContactStruct.OrganizationData>();
                ContactStruct.OrganizationData organizationData = new ContactStruct.OrganizationData();
                organizationData.companyName = phoneEntry.getPhoneBean().getCompany();
                organizationData.positionName = phoneEntry.getPhoneBean().getJob();
                organizationData.isPrimary = true;
                organizationData.type = ContactsContract.CommonDataKinds.Organization.TYPE_WORK;
                organizationDataList.add(organizationData);
                contact.organizationList = organizationDataList;

                // Each card is followed by a newline and flushed right away, so the cards written
                // before a failure are already in the file.
                osw.write(composer.createVCard(contact, VCardComposer.VERSION_VCARD30_INT));
                osw.write("\n");

                osw.flush();
            }
            osw.close();

            return chooseExportFilePath;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (VCardException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an exception was caught; callers can treat "" as the sign that the
        // export failed.
        return "";
    }

    /**
     * Gathers the non-empty numbers in slot order. With none, it shows a toast; with one, it dials
     * that number; with two or three, it opens a popup listing them. The popup branch casts
     * context to Activity, so the context must be one.
     */
    public void playPhone(Context context, PhoneBean phoneBean) {
        ArrayList<String> phoneList = new ArrayList<>();
        if (!TextUtils.isEmpty(phoneBean.getNumber1())) {
            phoneList.add(phoneBean.getNumber1());
        }
        if (!TextUtils.isEmpty(phoneBean.getNumber2())) {
            phoneList.add(phoneBean.getNumber2());
        }
        if (!TextUtils.isEmpty(phoneBean.getNumber3())) {
            phoneList.add(phoneBean.getNumber3());
        }


        if (phoneList.size() < 1) {
            Toast.makeText(context, R.string.phone_number_null, Toast.LENGTH_SHORT).show();
        } else {
            if (phoneList.size() == 1) {
                // The ISPHONE marker is written before the call is attempted, and the catch below
                // sets it back to "null".
                SharePreferenceUtil.put(context, "ISPHONE", "phone");
                // phoneApply only starts the permission request; the call below is sent without
                // waiting for its result, and any failure to start it lands in the catch.
                PrivilegeUtil.phoneApply(context);
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Builds a tel: uri from the single number, for example "tel:5550100", which
                    // ACTION_CALL dials directly without showing the dialer first.
                    Uri data = Uri.parse("tel:" + phoneList.get(0));
                    intent.setData(data);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // 无法拨号时: no return from the dialer follows, so the mark is taken back
                    SharePreferenceUtil.put(context, "ISPHONE", "null");
                }
            } else {

                View view = LayoutInflater.from(context).inflate(R.layout.phone_number_popupwindow, null);
                //  2. 得到PopupWindow的对象
                PhoneNumberPopupWindow popupWindow = new PhoneNumberPopupWindow(context, view, phoneList);
                //3. 显示
                View rootView = ((Activity) context).getWindow().getDecorView();

                // Anchored to the activity's decor view with zero offsets, so the popup sits at
                // the bottom of the window.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }
}

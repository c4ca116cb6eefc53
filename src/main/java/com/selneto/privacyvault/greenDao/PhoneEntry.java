package com.selneto.privacyvault.greenDao;

import com.alibaba.fastjson.JSON;
import com.selneto.privacyvault.bean.PhoneBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A stored contact (table PHONE_ENTRY). fake is the vault the contact belongs to, as given by
 * FileUtil.getIsPrivacy; sequence is its 1-based order inside that vault. The PhoneBean is kept as one
 * JSON column.
 */
public class PhoneEntry {
    private Long id;
    private PhoneBean phoneBean;
    private long time;
    private boolean fake;
    private int sequence;

    public PhoneEntry(Long id, PhoneBean phoneBean, long time, boolean fake, int sequence) {
        this.id = id;
        this.phoneBean = phoneBean;
        this.time = time;
        this.fake = fake;
        this.sequence = sequence;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PhoneBean getPhoneBean() {
        return phoneBean;
    }

    public void setPhoneBean(PhoneBean phoneBean) {
        this.phoneBean = phoneBean;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getFake() {
        return fake;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Turns the PhoneBean into its JSON column and back.
     */
    public static class PhoneBeanConverter implements PropertyConverter<PhoneBean, String> {
        @Override
        public PhoneBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return JSON.parseObject(databaseValue, PhoneBean.class);
        }

        @Override
        public String convertToDatabaseValue(PhoneBean entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            return JSON.toJSONString(entityProperty);
        }
    }
}

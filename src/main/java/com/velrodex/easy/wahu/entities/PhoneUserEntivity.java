/*
 * Holds one phone contact, set once through the constructor. No setters exist, so a changed
 * contact needs a new object.
 */
package com.velrodex.easy.wahu.entities;

import android.graphics.Bitmap;

/**
 * 手机通讯录里的一个联系人.
 */
public class PhoneUserEntivity {
    private String name;
    /**
     * A string, so leading zeros and signs such as + are kept as entered.
     */
    private String number;
    private Bitmap photo;

    public PhoneUserEntivity(String name, String number, Bitmap photo) {
        this.name = name;
        this.number = number;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

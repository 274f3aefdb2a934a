/*
 * An immutable pair of display name and locale code; the language list shows only the name.
 */
package com.jalreria.volume.booster.mega.constant;

/**
 * A language the user can pick: the name shown in the list and the locale code it sets.
 */
public class MyLanguage {
    private String name;
    private String strCode;

    public MyLanguage(String name, String strCode) {
        this.name = name;
        this.strCode = strCode;
    }

    public String getName() {
        return name;
    }

    public String getStrCode() {
        return strCode;
    }
}

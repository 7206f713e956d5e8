/*
 * The host activity implements it; screens call it to toggle back and set the title.
 */
package jp.telnovik.smpapp.ejje.viewer.common;

/**
 * The older MainActivity's action bar, as its screens set it: the back button and the title.
 */
public interface NavigationHost {
    void setBackButtonVisible(boolean visible);

    void setActionBarTitle(String text);
}

/*
 * Callback with one method for each of a dialog's two answers.
 */
package com.example.aaniads.i;

public interface DialogClicker {

    void yesClicked();

    void noClicked();

}

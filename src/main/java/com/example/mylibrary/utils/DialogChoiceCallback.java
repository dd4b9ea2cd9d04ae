/*
 * Receives which of the two confirm-dialog buttons the user tapped.
 */
package com.example.mylibrary.utils;

public interface DialogChoiceCallback {
    void onCancelBtn();

    void onSureBtn();
}

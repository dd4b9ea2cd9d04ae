/*
 * Receives the tap on a single-button dialog's confirm button.
 */
package com.example.mylibrary.utils;

public interface DialogSureCallback {
    void sure();
}

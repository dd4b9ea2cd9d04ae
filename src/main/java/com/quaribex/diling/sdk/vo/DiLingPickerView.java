package com.quaribex.diling.sdk.vo;

import android.content.Context;

import com.bigkoo.pickerview.MyOptionsPickerView;

/**
 * The SDK's one-column picker of past numbers.
 */
public class DiLingPickerView extends MyOptionsPickerView<String> {

    public DiLingPickerView(Context context) {
        super(context);
    }
}

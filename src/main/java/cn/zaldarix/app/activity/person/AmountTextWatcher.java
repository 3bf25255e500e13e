/*
 * Cuts any digits beyond two after the decimal point.
 */
package cn.zaldarix.app.activity.person;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 小数点后最多保留两位
 */
final class AmountTextWatcher implements TextWatcher {

    AmountTextWatcher(WithdrawalsActivity activity) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * "12.345" has its dot at 2 and a length of 6, which is more than 5, so everything from 5
     * onward is cut, leaving "12.34".
     */
    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf('.');
        if (dot >= 0 && s.length() > dot + 3) {
            // The delete makes afterTextChanged run again; the shorter text is then within the
            // limit, so the second pass does nothing.
            s.delete(dot + 3, s.length());
        }
    }
}

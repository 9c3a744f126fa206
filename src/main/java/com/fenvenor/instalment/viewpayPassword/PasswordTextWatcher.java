/*
 * Forwards each finished edit of the password EditText to its GridPasswordView; deletions trigger
 * it too, so the dots follow backspace. Only afterTextChanged acts, after the input filters have
 * run.
 */
package com.fenvenor.instalment.viewpayPassword;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {

    final GridPasswordView view;

    PasswordTextWatcher(GridPasswordView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        view.onPasswordChanged(s.toString());
    }
}

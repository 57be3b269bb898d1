/*
 * Declares one callback, refreshActivity, which receives an untyped object.
 */
package com.zalrador.labour.ShouXieSign2;

public interface DialogListener {

    public void refreshActivity(Object object);
}

// Stand-in for UMP's FormError: consent forms never fail here, so none is ever made.
package com.google.android.ump;

public abstract class FormError {

    public abstract String getMessage();
}

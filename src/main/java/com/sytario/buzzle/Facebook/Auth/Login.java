/*
 * An Activity subclass that declares nothing and inherits all of its behaviour from Activity.
 */
package com.sytario.buzzle.Facebook.Auth;

import android.app.Activity;

public class Login extends Activity
{
}

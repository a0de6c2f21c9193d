/*
 * Abstract binding for a login screen. The constructor receives thirteen views of the layout and
 * stores eleven of them, under field names that differ from the argument names. The container and
 * loginForm arguments are not kept.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class LoginFormBinding extends ViewDataBinding {
  public final TextView title;

  public final LinearLayout container;

  public final TextView subtitle;

  public final EditText input;

  public final AppCompatEditText passwordInput;

  public final TextView footer;

  public final ImageView logo;

  public final ImageView background;

  public final FrameLayout form;

  public final ImageView menuIcon;

  public final TextView hint;

  protected LoginFormBinding(Object localFieldObject, View root, int localFieldCount, TextView btnLogin,
      LinearLayout changeDomain, LinearLayout container, TextView domainTv, EditText editPassword,
      AppCompatEditText editUsername, TextView forgottenPassword, ImageView loader,
      ImageView loginBackground, LinearLayout loginForm, FrameLayout loginLayout, ImageView loginLogo,
      TextView notMember) {
    super(localFieldObject, root, localFieldCount);
    // title holds btnLogin, container holds changeDomain, subtitle holds domainTv, input holds
    // editPassword, passwordInput holds editUsername, and footer holds forgottenPassword. Locate a
    // view by these assignments, not by the field name.
    this.title = btnLogin;
    this.container = changeDomain;
    this.subtitle = domainTv;
    this.input = editPassword;
    this.passwordInput = editUsername;
    this.footer = forgottenPassword;
    // logo holds loader, background holds loginBackground, form holds loginLayout, menuIcon holds
    // loginLogo and hint holds notMember.
    this.logo = loader;
    this.background = loginBackground;
    this.form = loginLayout;
    this.menuIcon = loginLogo;
    this.hint = notMember;
  }
}

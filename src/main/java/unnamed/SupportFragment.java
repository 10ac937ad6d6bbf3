/*
 * Reuses the password change screen, then logs the session out once the password changes.
 */
package unnamed;

public class SupportFragment extends ModifyPasswordFragment
{

    @Override
    protected void onPasswordChanged()
    {
        SessionManager.logout(getActivity());
    }

}

/*
 * Maps the provider's role code to a role name: 311 gives student, 312 teacher, 313 admin, and any
 * other code "unknown".
 */
package unnamed;

public class UserRoleHelper {

    public static String getRoleName() {
        int roleCode = AppEnvironment.getProvider().getRoleCode();

        switch (roleCode) {
            case 311:
                return "student";

            case 312:
                return "teacher";

            case 313:
                return "admin";

            default:
                return "unknown";
        }

    }

}

/*
 * Pairs a Login String with a Logout String. The fields are public, so direct writes and the
 * setters update the same values.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

public class ProfileInfo {
    public String Login;
    public String Logout;

    public ProfileInfo(String Login, String Logout) {
        this.Login = Login;
        this.Logout = Logout;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public String getLogout() {
        return Logout;
    }

    public void setLogout(String logout) {
        Logout = logout;
    }
}

/*
 * Wraps the app's private SharedPreferences file named GamePay, with a setter and getter for each
 * stored string: name, email, mobile number, notification token, MID, user name and password.
 * Setters write synchronously with commit. The SharedPreferences handle is a static field, so
 * every instance shares the handle assigned most recently.
 */
package lanrania.com.gamepay;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * Reassigned by each constructor call. Every call opens the same GamePay file, so reassigning
     * it leaves existing instances reading the same data.
     */
    public static SharedPreferences pref;

    public PreferenceUtils(Context context) {
        pref = context.getSharedPreferences("GamePay", Context.MODE_PRIVATE);
    }

    public void setName(String name) {
        pref.edit().putString("Name", name).commit();
    }

    public String getName() {
        // A missing key reads as an empty string.
        return pref.getString("Name", "");
    }

    public void setEmail(String email) {
        pref.edit().putString("Email", email).commit();
    }

    public String getEmail() {
        return pref.getString("Email", "");
    }

    public void setMobileNo(String mobileno) {
        pref.edit().putString("MobileNo", mobileno).commit();
    }

    public String getMobileNo() {
        return pref.getString("MobileNo", "");
    }

    public void setNotifiToken(String NotificationToken) {
        pref.edit().putString("notifiToken", NotificationToken).commit();
    }
    public String getNotifiToken() {
        return pref.getString("notifiToken", "");
    }
    public void setMID(String MID) {
        pref.edit().putString("MID", MID).commit();
    }
    public String getMID() {
        return pref.getString("MID", "");
    }

    public void setUserName(String UserName) {
        pref.edit().putString("UName", UserName).commit();
    }

    public String getUserName() {
        // Unlike the other getters, user name and password return "none" when unset.
        return pref.getString("UName", "none");
    }
    public void setPassword(String Password) {
        pref.edit().putString("Pass", Password).commit();
    }

    public String getPassword() {
        return pref.getString("Pass", "none");
    }

    public void remove_data() {
        // The clear() call below also removes Name and any other stored key, so after this method
        // every getter returns its default.
        pref.edit().remove("Email").apply();
        pref.edit().remove("MobileNo").apply();
        pref.edit().remove("notifiToken").apply();
        pref.edit().remove("MID").apply();
        pref.edit().remove("UName").apply();
        pref.edit().remove("Pass").apply();
        pref.edit().clear().apply();
        pref.edit().apply();
        pref.edit().commit();
    }
}

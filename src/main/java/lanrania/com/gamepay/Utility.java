/*
 * Holds the server base address, shared user-facing message strings and a set of getters that each
 * append a fixed endpoint name to MAIN_URL. Activities pass these URLs to their HTTP posts; for
 * example, TopEarners uses getTopEarners and VerifyOtp uses apiOtp and apiLogin. getJSONString is
 * a separate blocking GET helper that returns a response body as a string, or null when anything
 * throws.
 */
package lanrania.com.gamepay;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Utility {
    /**
     * Read once when the class initialises, from the "gamepay.server" system property or the
     * default. The getters append endpoint names with no separator, so the base must end in "/".
     */
    static String MAIN_URL = System.getProperty("gamepay.server", "https://server.example/");
    public static String str_internet = "Sorry, Please check your Internet Connection!";
    public static String str_empty = "Please Enter Registered Mail id or Mobile No. !";
    /**
     * Shown in a Toast by TopEarners and VerifyOtp whenever parsing a response throws.
     */
    public static String str_error_msg = "Sorry, something went wrong.Please try again";

    /**
     * Blocking network I/O, so callers on Android must run it off the main thread. A first GET is
     * sent only to read its status code, and then the same HttpGet is executed again; the returned
     * body comes from that second response. Both branches return the second body, so a non-200
     * reply yields its error body, not null. Any exception, including a failure of the first
     * request, returns null.
     */
    public static String getJSONString(String apiURL) {
        String responseJSON = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse = null;
        System.out.println("url is" + apiURL);
        HttpGet httpGet = new HttpGet(apiURL);
        httpGet.setHeader("Content-type", "application/json");
        try {

            HttpResponse myResponse = httpClient.execute(httpGet);

            int code = myResponse.getStatusLine().getStatusCode();

            if (code == 200) {

                // ParseException and IOException from the second request are caught here and
                // return null directly. Other exceptions fall through to the outer catch, which
                // also returns null.
                try {
                    httpResponse = httpClient.execute(httpGet);
                    System.out.println("status code"
                            + httpResponse.getStatusLine().getStatusCode());
                    httpResponse.getEntity().toString();

                    responseJSON = EntityUtils.toString(httpResponse
                            .getEntity());
                    System.out.println("get json response :"
                            + responseJSON);

                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

            } else {

                // On a non-200 first reply, the request is repeated here too, and its body is
                // returned without the inner catch.
                httpResponse = httpClient.execute(httpGet);
                System.out.println("status code"
                        + httpResponse.getStatusLine().getStatusCode());
                responseJSON = EntityUtils.toString(httpResponse.getEntity());

                System.out.println("Status Code is====>>>>>"
                        + httpResponse.getStatusLine().getStatusCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return responseJSON;

    }

    /**
     * Each getter concatenates at call time, so every URL follows MAIN_URL if that
     * package-visible, non-final field is reassigned.
     */
    public static String apiForogt() {
        return MAIN_URL + "api_forgot_password";
    }

    /**
     * VerifyOtp.LoginTask also posts here, with only the username, when the user asks for the code
     * again.
     */
    public static String apiLogin() {
        return MAIN_URL + "api_login";
    }

    public static String apiStatus() {
        return MAIN_URL + "api_check_user";
    }
    /**
     * Target of VerifyOtp.OtpTask, which sends the username and the entered code.
     */
    public static String apiOtp(){
        return MAIN_URL + "api_check_otp";
    }
    public static String apiRegister(){
        return MAIN_URL + "api_register";
    }
    public static String getProfile(){
        return MAIN_URL + "api_profile";
    }
    public static String getAllGames(){
        return MAIN_URL + "api_list_matches";
    }
    public static String getAllLives(){
        return MAIN_URL + "api_ongoing_matches";
    }
    public static String getAllResults(){
        return MAIN_URL + "api_completed_matches";
    }
    public static String getGameInfo(){
        return MAIN_URL + "api_view_match";
    }
    public static String getAmount(){
        return MAIN_URL + "api_wallet";
    }
    public static String addAmountAPI(){
        return MAIN_URL + "api_update_wallet";
    }
    public static String apiUpdateProfile(){
        return MAIN_URL + "api_update_profile";
    }
    public static String apiUploadProfilepic(){
        return MAIN_URL + "api_upload.php";
    }
    public static String apiStatusSend(){
        return MAIN_URL + "api_join_match";
    }
    public static String apiLogout(){
        return MAIN_URL + "api_logout";
    }
    public static String apiStats(){
        return MAIN_URL + "api_total_statistics";
    }
    public static String getStatsList(){
        return MAIN_URL + "api_statistics";
    }
    public static String getwinnerlist(){
        return MAIN_URL + "api_match_winners";
    }
    public static String getfullwinnerlist(){
        return MAIN_URL + "api_match_participants";
    }
    /**
     * Target of the TopEarner task in TopEarners.
     */
    public static String getTopEarners(){
        return MAIN_URL + "api_top10_wallet";
    }
    public static String apiTransferAmount(){
        return MAIN_URL + "api_transfer";
    }
    public static String apiTransactionHistory(){
        return MAIN_URL + "api_transaction_history";
    }
    public static String getReferHistory(){
        return MAIN_URL + "api_refer_history";
    }
    public static String getNewStats(){
        return MAIN_URL + "api_match_statistics";
    }
    public static String getFilterList(){
        return MAIN_URL + "api_filter_match";
    }
    public static String getwithdraw(){
        return MAIN_URL + "api_withdraw";
    }
    public static String getversion(){
        return MAIN_URL + "api_versions";
    }
    public static String apiToken(){
        return MAIN_URL + "api_token";
    }
    public static String getBanners(){
        return MAIN_URL + "api_banners";
    }
    public static String generateChecksum(){
        return MAIN_URL + "generateChecksum.php";
    }
}

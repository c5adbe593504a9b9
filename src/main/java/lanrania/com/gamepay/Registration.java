/*
 * Runs a sign-up screen. onCreate wires the views: a date picker fills the birth-date field, a
 * checkbox enables or disables the register button, and the register click checks the inputs in a
 * fixed order before starting RegistrationTask. The click handler copies the field values into
 * instance fields and the static mGender. The background task reads those fields to build a
 * multipart POST, so they must be set before execute is called. onPostExecute parses the JSON
 * reply and maps its status code to a toast, a field error, or, on success, the OTP screen. With
 * no network connection the user is sent to NoInternetConnectNew instead.
 */
package lanrania.com.gamepay;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends BaseActivity {
    EditText e_fname, e_lname, e_mobile, e_email, e_age,e_refNo;
    Button register;
    TextView t_dob,t_dob1;
    /**
     * Filled from the form in the register click handler and read later by RegistrationTask on its
     * background thread. respRegData keeps the last raw response body.
     */
    String namef,namel,mobile,email,age,refCODE,respRegData;
    PreferenceUtils pref;
    /**
     * Static, so its value is shared by every Registration instance. The register click handler
     * resets or overwrites it on each press.
     */
    public static String mGender="";
    public static CheckBox checkTermsCond;
    RadioGroup radioGroup1;
    RadioButton radio0, radio1;
    ImageView menu_back;
    TextView txt_termCondtn;
    /**
     * matches() in checkEmail requires the whole string to fit. The part before "@" can hold 1 to
     * 256 allowed characters, and the domain needs a label starting with a letter or digit
     * followed by at least one more group of a dot and a label.
     */
    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@" + "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9-]{0,25}" + ")+");

    /**
     * Set to today's date each time the birth-date field is clicked and used as the picker's
     * starting date. onDateSet does not write back to them.
     */
    int mYear = 0;
    int mMonth = 0;
    int mDay = 0;

    DatePickerDialog datePickerDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);

        menu_back=(ImageView)findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Login without finishing this activity, unlike onBackPressed.
                Intent mainIntent = new Intent(getApplicationContext(), lanrania.com.gamepay.Login.class);
                startActivity(mainIntent);
            }
        });


        pref = new PreferenceUtils(getApplicationContext());

        e_fname = (EditText) findViewById(R.id.e_fname);
        e_lname = (EditText) findViewById(R.id.e_lname);

        e_mobile = (EditText) findViewById(R.id.e_mobile);
        // Pre-fills the mobile number from stored preferences. On success RegistrationTask saves
        // the submitted number back to the same preference.
        e_mobile.setText(pref.getMobileNo());

        e_email = (EditText) findViewById(R.id.e_email);
        e_age = (EditText) findViewById(R.id.e_age);
        e_refNo=(EditText)findViewById(R.id.e_refNo);
        t_dob=(TextView)findViewById(R.id.t_dob);
        t_dob1=(TextView)findViewById(R.id.t_dob1);

        // The birth-date field opens a picker rather than taking typed input. Its text is what
        // dobdateValidate later parses.
        e_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(Registration.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                t_dob.setVisibility(View.GONE);
                                t_dob1.setVisibility(View.GONE);
                                e_age.setError(null);
                                // DatePicker months are 0-based, hence the +1. The result is not
                                // zero-padded: day 5 with monthOfYear 2 in year Y gives 5-3-Y. The
                                // dd-MM-yyyy parser in dobdateValidate still accepts this, because
                                // the separators keep the fields apart.
                                e_age.setText(String.valueOf(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year));
                            }
                        }, mYear, mMonth, mDay);
                // Blocks future dates. The 18-year limit is checked only on submit.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });

        checkTermsCond=(CheckBox)findViewById(R.id.checkBox);
        // Reads register, which is assigned further down in onCreate. Each check enables the
        // button and styles it pink; each uncheck disables it and restores the primary colour.
        // getColor(int) needs API 23, hence the annotation.
        checkTermsCond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = 23)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    register.setEnabled(true);
                    register.setTextColor(getColor(R.color.white));
                    register.setBackgroundResource(R.drawable.buttonshape_pink);

                }
                else {
                    register.setEnabled(false);
                    register.setTextColor(getColor(R.color.colorPrimary));
                    register.setBackgroundResource(R.drawable.buttonshape);
                }
            }
        });

        txt_termCondtn=(TextView)findViewById(R.id.txt_termCondtn);
        txt_termCondtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens TermsActivity when checkInternetConnection reports a connection, otherwise
                // the no-connection screen.
                if (checkInternetConnection()) {

                    Intent mainIntent = new Intent(getApplicationContext(), TermsActivity.class);
                    startActivity(mainIntent);
                } else {

                    Intent mainIntent = new Intent(getApplicationContext(), NoInternetConnectNew.class);
                    startActivity(mainIntent);
                    return;
                }
            }
        });

        register = (Button) findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                if (checkInternetConnection()) {
                    // get selected radio button from radioGroup
                    int selectedId = radioGroup1.getCheckedRadioButtonId();

                    // -1 means no radio button is checked. mGender is static, so it is cleared here
                    // and a gender picked on an earlier screen is not sent.
                    if (selectedId==-1){
                        Toast.makeText(lanrania.com.gamepay.Registration.this, "Select Gender", Toast.LENGTH_SHORT).show();
                        mGender = "";

                    }else {

                        // The text of the checked radio button becomes the gender value sent to
                        // the server.
                        radio0 = (RadioButton) findViewById(selectedId);
                         mGender = String.valueOf(radio0.getText());



                    }

                    namef = e_fname.getText().toString();
                    namel = e_lname.getText().toString();
                    mobile = e_mobile.getText().toString();
                    email = e_email.getText().toString();
                    refCODE = e_refNo.getText().toString();

                    age = e_age.getText().toString();

                    Calendar userAge = new GregorianCalendar(mYear, mMonth, mDay);
                    Calendar minAdultAge = new GregorianCalendar();
                    minAdultAge.add(Calendar.YEAR, -18);

                    Log.d("userAge---------------", String.valueOf(userAge));
                    Log.d("minAdultAge------------", String.valueOf(minAdultAge));



                    // Checks run in order and stop at the first failure, so each press shows only
                    // one field error. The mobile check tests length only: exactly 10 characters.
                    // With no gender chosen, the user already saw the Select Gender toast above,
                    // and gets a second one here once the fields before it pass.
                    if (e_fname.getText().toString().isEmpty()) {
                        e_fname.setError("Please Enter First Name");
                    } else if (e_lname.getText().toString().isEmpty()) {
                        e_lname.setError("Please Enter Last Name");
                    } else if (e_mobile.getText().toString().isEmpty()) {
                        e_mobile.setError("Please Enter Mobile number");
                    } else if (e_mobile.getText().toString().length() != 10) {
                        e_mobile.setError("Enter Valid Mobile Number");
                    }
                    else if (e_email.getText().toString().isEmpty()) {
                        e_email.setError("Please Enter Email Id");
                    }
                    else if (!checkEmail(e_email.getText().toString())){
                        e_email.setError("Invalid Email");
                    }

                    else if (mGender.equals("")){
                        Toast.makeText(Registration.this, "Please Select Gender", Toast.LENGTH_SHORT).show();
                    }
                    else if (e_age.getText().toString().isEmpty()) {
                        // An empty birth date shows the t_dob hint. onDateSet hides both hints
                        // again.
                        t_dob.setVisibility(View.VISIBLE);
                    }
                    else if (!dobdateValidate(e_age.getText().toString())) {
                        t_dob1.setVisibility(View.VISIBLE);
                        e_age.setError("Age must be 18+");
                    }


                    else  {
                        // All checks passed. The values captured above are what the task posts.
                        new RegistrationTask().execute();
                    }
                } else {

                    Intent mainIntent = new Intent(getApplicationContext(), NoInternetConnectNew.class);
                    startActivity(mainIntent);
                    return;
                }
            }



        });
    }

    /**
     * Parses the dd-MM-yyyy text and returns true when that date is strictly before this moment
     * minus 18 years; a parse failure returns false. The parsed date sits at midnight, while the
     * limit keeps the current time of day. So someone whose eighteenth birthday is today gets
     * midnight of the limit's day, which lies before the limit, and passes.
     */
    public static boolean dobdateValidate(String inputDate) {

        boolean dateValidate=false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {

            Date userDOB = sdf.parse(inputDate);
            Calendar minAdultAge = Calendar.getInstance();
            minAdultAge.add(Calendar.YEAR, -18);
            Date currentDate = new Date(System.currentTimeMillis());

            if (userDOB.before(minAdultAge.getTime())) {
                dateValidate=true;
            }


        } catch (ParseException e) {
            dateValidate=false;
            e.printStackTrace();
        }
        return dateValidate;
    }

    /**
     * The whole input must match the pattern, so surrounding spaces make it fail.
     */
    private boolean checkEmail(String email) {
      return  EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }



    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(getApplicationContext(), lanrania.com.gamepay.Login.class);
        finish();
        startActivity(mainIntent);
    }

    /**
     * Takes no arguments: execute() is called with none, and doInBackground ignores urls and reads
     * the outer activity's fields instead.
     */
    public class RegistrationTask extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... urls) {

            HttpClient httpclient = new HttpClient();

            PostMethod post = null;
            try {
                // The target URL comes from Utility.apiRegister().
                post = new PostMethod(Utility.apiRegister());

                Log.i("mGender??????????",mGender);

                // Multipart text fields. username is sent as the mobile number, and dob is the
                // unpadded day-month-year text from the picker.
                Part[] parts={

                        new StringPart("firstname",namef),
                        new StringPart("lastname",namel),
                        new StringPart("email_id",email),
                        new StringPart("mobile_no",mobile),
                        new StringPart("dob",age),
                        new StringPart("referal_code",refCODE),
                        new StringPart("gender",mGender),
                        new StringPart("username",mobile),

                };

                System.out.println("parts :"+parts.toString());
                Log.i("Parts",parts.toString());

                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                // If executeMethod throws, null is returned and no body is read. The null then ends
                // at the null check in onPostExecute.
                int response = 0;
                try {
                    response = httpclient.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                System.out.println("Response : " + response);

                // The body is read whatever HTTP status executeMethod returned. The status is only
                // printed, so a non-success reply still reaches onPostExecute and goes through its
                // JSON parsing.
                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp " + post.getResponseBodyAsString());
                return respRegData;
            } catch (HttpException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an HttpException or IOException. onPostExecute treats null as no
            // response and shows the error message.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            // no response body, e.g. when the request failed
            if (result == null) {
                Toast.makeText(Registration.this, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
                return;
            }
            try {

                // A body that is not a JSON object throws JSONException, which ends in the generic
                // error toast below.
                JSONObject jsonObj = new JSONObject(result);
                String status = jsonObj.optString("status");
                String statusMsg = jsonObj.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);

                // optString returns an empty string when status is absent. That value, like any
                // code other than 0 to 7, matches no case, so the screen then gives no feedback.
                switch (status) {

                    case "0":
                        Toast.makeText(Registration.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(Registration.this, statusMsg, Toast.LENGTH_SHORT).show();

                        // Success path: finish() only marks the activity to close, so the
                        // following lines still run. The submitted mobile number is saved, then
                        // the OTP screen opens.
                        finish();
                        pref.setMobileNo(mobile);
                        startActivity(new Intent(Registration.this, VerifyOtp.class));
                        break;
                    case "2":
                        Toast.makeText(Registration.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "3":
                        // Codes 3, 6 and 7 attach the server message to the email or referral
                        // field. The other listed codes show it as a toast.
                        e_email.setError(statusMsg);
                        break;
                    case "4":
                        Toast.makeText(Registration.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "5":
                        Toast.makeText(Registration.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case "6":
                        e_refNo.setError(statusMsg);

                        break;

                    case "7":
                        e_refNo.setError(statusMsg);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(Registration.this, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }

        }
    }
}

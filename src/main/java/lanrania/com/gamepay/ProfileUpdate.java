/*
 * Lets a user view and edit their profile. On start it fetches the profile with a multipart POST
 * keyed by the stored mobile number, then fills the form, the static gender and birth date, and a
 * circular avatar. Picking a gallery image uploads that file at once and shows it rotated by its
 * EXIF orientation. The upload's response body is kept and sent as the picture name when the user
 * presses update. All three network calls are AsyncTasks whose results return on the UI thread and
 * are handled by their "status" code.
 */
package lanrania.com.gamepay;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

public class ProfileUpdate extends BaseActivity {
    /**
     * Log tag, also used by the static getOutputMediaFile, which cannot reach instance state.
     */
    private static final String TAG =ProfileUpdate.class.getSimpleName() ;
    EditText e_fname,e_lname,email_id;
    TextView mobile_no,txt_profileimage_upload;
    Button button_update;
    ImageView back,image_profile;
    /**
     * respRegData is shared by all three tasks and holds whichever response body was read last.
     * uploadFilePath_profile and getProfilePicResult start as "" so that an update sent without a
     * new picture posts an empty picname rather than null.
     */
    String dob,namef,namel,email,respRegData,uploadFilePath_profile="",getProfilePicResult="";
    File profilePicture;
    PreferenceUtils pref;
    /**
     * Parallel lists filled by ProfileMethod, one entry per loop pass. The form fields are set
     * from index i of each list.
     */
    ArrayList<String> pid;
    ArrayList<String> puser;
    ArrayList<String> pfname;
    ArrayList<String> plname;
    ArrayList<String> pmobile;
    ArrayList<String> pemail;
    ArrayList<String> prdate;
    ArrayList<String> pgendar;
    ArrayList<String> ppicture;
    /**
     * Static, so they outlive this instance. ProfileMethod sets them from the fetched profile, and
     * ProfileUpdateTask sends them back unchanged, because the form has no gender or birth-date
     * inputs.
     */
    public static String mGender="",mdob="";
    String livepath_profilepic;;
    /**
     * Request codes: 100 selects the camera branch of onActivityResult, 111 tags the camera
     * permission request and 112 the storage request. The gallery pick uses the literal 2.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_IMAGE1 = 2;
    private static final int REQUEST_WRITE_STORAGE = 112 ;
    private static final int MY_REQUEST_CODE = 111;
    String imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);

        pref = new PreferenceUtils(this);
        pid=new ArrayList<>();
        puser=new ArrayList<>();
        pfname=new ArrayList<>();
        plname=new ArrayList<>();
        pmobile=new ArrayList<>();
        pemail=new ArrayList<>();
        prdate=new ArrayList<>();
        pgendar=new ArrayList<>();
        ppicture=new ArrayList<>();

        image_profile=(ImageView)findViewById(R.id.profileimage_view);
        e_fname=(EditText)findViewById(R.id.e_fname);
        e_lname=(EditText)findViewById(R.id.e_lname);
        txt_profileimage_upload=(TextView)findViewById(R.id.profileimage_upload);
        txt_profileimage_upload.setOnClickListener(this);
        mobile_no=(TextView)findViewById(R.id.mobile_no);
        email_id=(EditText)findViewById(R.id.email_id);


        // The profile fetch starts only when a connection is found. Otherwise the no-connection
        // screen opens, and the form stays empty until the activity is created again.
        if(checkInternetConnection()){
            new GetProfileTask().execute();
        }else{
            startActivity(new Intent(getApplicationContext(),NoInternetConn.class));
        }

        back=(ImageView)findViewById(R.id.back);
        // Starts MyProfile without finishing this activity, so this screen stays on the back
        // stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),MyProfile.class);
                startActivity(i);

            }
        });

        button_update=(Button)findViewById(R.id.button_update);
        // Values are captured into fields before validation because ProfileUpdateTask reads namef,
        // namel and email from the background thread, not from the views.
        button_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkInternetConnection()){
                    namef=e_fname.getText().toString();
                    namel=e_lname.getText().toString();
                    email=email_id.getText().toString();
                    
                    // Checks run in order: first name, last name, empty email, email format. Only
                    // the first failing field gets an error, and the update is sent only when all
                    // four pass.
                    if(e_fname.getText().toString().isEmpty()){
                        e_fname.setError("Please Enter First Name");
                    }else if(e_lname.getText().toString().isEmpty()){
                        e_lname.setError("Please Enter Last Name");
                    }else if(email_id.getText().toString().isEmpty()){
                        email_id.setError("Please Enter Email Id");
                    }else if (!checkEmail(email_id.getText().toString())) {
                        email_id.setError("Invalid Email");
                    }else{
                        new ProfileUpdateTask().execute();
                    }
                }
                else
                {
                    Intent i=new Intent(getApplicationContext(),NoInternetConn.class);
                    startActivity(i);
                }
            }
        });

        // Asks for storage access. When the system says a rationale should be shown, an
        // explanation dialog comes first and its OK button makes the request. Otherwise the
        // request is made directly.
        int permissionCheck = ContextCompat.checkSelfPermission(ProfileUpdate.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Permission to record denied");

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Permission to access the SD-CARD is required for this app to Download PDF.")
                        .setTitle("Permission required");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i(TAG, "Clicked");
                        makeRequest();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            } else {
                makeRequest();
            }
        }

        int cameraCheck = ContextCompat.checkSelfPermission(ProfileUpdate.this,
                Manifest.permission.CAMERA);

        // The camera permission is requested only on API 23 and later, through the framework
        // method rather than ActivityCompat. Its result (code 111) reaches
        // onRequestPermissionsResult, which does not handle it.
        if (cameraCheck != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= 23) {
            this.requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    MY_REQUEST_CODE);
        }

    }

    @Override
    public void onClick( View view) {
        switch (view.getId()){
            case R.id.profileimage_upload:
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                break;
        }
    }

    /**
     * Fetches the profile as a one-part multipart POST whose only field is the username, taken
     * from the stored mobile number.
     */
    public class GetProfileTask extends AsyncTask<String,Void,String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            HttpClient client = new HttpClient();
            int response = 0;
            PostMethod post;
            try {
                post = new PostMethod(Utility.getProfile());
                org.apache.commons.httpclient.methods.multipart.Part[] parts = new org.apache.commons.httpclient.methods.multipart.Part[1];

                parts[0] = new StringPart("username",pref.getMobileNo());
                System.out.println("parts :"+parts.toString());
                Log.i("Parts",parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts,post.getParams()));
                try {

                    // A network failure returns null at once. The HTTP status code is only
                    // printed, so any body the server sends is passed on, whatever the status.
                    response = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + response);

                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after alex"+post.getResponseBodyAsString());
                return respRegData;

            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e("Response", "" + response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");
                String statusMsg = jsonObject.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                switch(status){
                    case "0":
                        Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent intent = new Intent(getApplicationContext(),Blocked.class);
                        startActivity(intent);
                        break;
                    case "3":
                        ProfileMethod(response);

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses the profile again from the raw response. jObj.length() counts top-level keys; for
     * example "status" and "status_message" give two passes. Each pass appends the fields of the
     * same nested status_message object, so the last pass decides what the views show. getString
     * for reg_date and reg_gender throws when a key is missing, and the catch then stops filling
     * the form.
     */
    private void ProfileMethod(String result){
        try {
            JSONObject jObj = new JSONObject(result);
            String status = jObj.optString("status");
            String statusMsg = jObj.optString("status_message");
            System.out.println("status : " + status);
            System.out.println("statusMsg : " + statusMsg);
            if(jObj.length()>0) {

                for (int i = 0; i < jObj.length(); i++) {
                    JSONObject mData = jObj.getJSONObject("status_message");
                    pid.add(mData.optString("reg_id"));
                    puser.add(mData.optString("reg_username"));
                    pfname.add(mData.optString("reg_first_name"));
                    plname.add(mData.optString("reg_last_name"));
                    pmobile.add(mData.optString("reg_mobile"));
                    pemail.add(mData.optString("reg_email_id"));
                    prdate.add(mData.optString("reg_date"));
                    mdob = mData.getString("reg_date");
                    pgendar.add(mData.getString("reg_gender"));
                    mGender = mData.getString("reg_gender");
                    ppicture.add(mData.optString("picture"));


                    e_fname.setText(pfname.get(i));
                    e_lname.setText(plname.get(i));
                    mobile_no.setText(pmobile.get(i));
                    email_id.setText(pemail.get(i));

                   String url =  ppicture.get(i);
                   // Spaces in the picture URL are percent-encoded, for example "a b.jpg" becomes
                   // "a%20b.jpg", so Picasso gets a valid URL. A failed load shows the gm_round
                   // drawable.
                   url = url.replace(" ", "%20");

                    Picasso.with(getApplicationContext()).load(url).error(R.drawable.gm_round).transform(new ImageTrans_CircleTransform()).into(image_profile);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends the edited profile as a seven-part multipart POST. getProfilePicResult is whatever the
     * last picture upload returned, or "" if none ran.
     */
    public class ProfileUpdateTask extends AsyncTask<String,Void,String> {
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            // AsyncTask.execute runs tasks one after another on a shared serial executor, so an
            // update started after a picture upload reads getProfilePicResult only once that
            // upload has finished.
            Log.d("mdob=1111============", mdob + "======="+ mGender +"==" + getProfilePicResult);
            HttpClient client = new HttpClient();
            int response = 0;
            PostMethod post;
            try {
                post = new PostMethod(Utility.apiUpdateProfile());
                org.apache.commons.httpclient.methods.multipart.Part[] parts = new org.apache.commons.httpclient.methods.multipart.Part[7];

                parts[0] = new StringPart("firstname",namef);
                parts[1] = new StringPart("lastname",namel);
                parts[2] = new StringPart("gender",mGender);
                parts[3] = new StringPart("picname",getProfilePicResult);
                parts[4] = new StringPart("dob",mdob);
                parts[5] = new StringPart("email_id",email);
                parts[6] = new StringPart("username",pref.getMobileNo());

                System.out.println("parts :"+parts.toString());
                Log.i("Parts",parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts,post.getParams()));
                try {

                    response = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + response);

                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp "+post.getResponseBodyAsString());
                return respRegData;

            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e("Response", "" + response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");
                String statusMsg = jsonObject.optString("status_message");
                System.out.println("status : " + status);
                System.out.println("statusMsg : " + statusMsg);
                switch(status){
                    case "0":
                        Toast.makeText(ProfileUpdate.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "1":
                        Toast.makeText(ProfileUpdate.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case "2":
                        Intent intent = new Intent(getApplicationContext(),Blocked.class);
                        startActivity(intent);
                        break;
                    case "3":
                        Toast.makeText(ProfileUpdate.this, statusMsg, Toast.LENGTH_SHORT).show();
                        finish();
                        startActivity(new Intent(ProfileUpdate.this, MyProfile.class));
                        break;
                    case "4":
                        Toast.makeText(ProfileUpdate.this, statusMsg, Toast.LENGTH_SHORT).show();
                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ProfileUpdate.this, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when date_str parses as dd-MM-yyyy and that midnight falls before the
     * current instant minus 18 years. A birthday exactly 18 years ago today passes, because its
     * midnight is earlier than the current time of day. The default lenient parsing lets
     * out-of-range days roll over; for example "32-01-2000" reads as the first of February. Any
     * unparseable text returns false.
     */
    public static boolean dobdateValidate(String date_str)
    {
        boolean date_flag = false;
        String datefromat = "dd-MM-yyyy";
        SimpleDateFormat dateformat = new SimpleDateFormat(datefromat);
        try
        {
            Date date = dateformat.parse(date_str);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -18);
            Date currentDate = new Date(System.currentTimeMillis());

            date_flag = date.before(calendar.getTime());
        }
        catch (ParseException e)
        {
            date_flag = false;
            e.printStackTrace();
        }
        return date_flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Treats the "data" extra as a file path, maps its EXIF orientation to degrees and
            // shows the rotated bitmap. Any exception is only printed, and the preview stays as it
            // was.
            if (requestCode == 1) {
                try {
                    ExifInterface ei;
                    int orientation = ExifInterface.ORIENTATION_NORMAL;
                    // matrix object
                    Matrix matrix = new Matrix();

                    ei = new ExifInterface((String)data.getExtras().get("data"));

                    String attribute = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
                    if (attribute != null) {
                        orientation = Integer.parseInt(attribute);
                    }

                    // map the EXIF orientation to rotation degrees
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                        {
                            orientation = 270;
                            break;
                        }
                        case ExifInterface.ORIENTATION_ROTATE_180:
                        {
                            orientation = 180;
                            break;
                        }
                        case ExifInterface.ORIENTATION_ROTATE_90:
                        {
                            orientation = 90;
                            break;
                        }
                        default:
                        {
                            orientation = 0;
                            break;
                        }
                    }
                    File  file = new File((String)data.getExtras().get("data"));
                    Bitmap bitmap1 = BitmapFactory.decodeStream(new FileInputStream(file), null, null);

                    matrix.setRotate(orientation,(float)bitmap1.getWidth()/2,(float)bitmap1.getHeight()/2);

                    Bitmap bitmap_orient = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
                    Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                    image_profile.setImageBitmap(bitmap_orient);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 2) {
                Log.d("CrickElite","in request code 2");
                // Gallery result: the content Uri is resolved to a file path, which becomes the
                // file to upload and the source of the preview.
                Uri selectedImage = data.getData();

                System.out.println("selected profile image =="+selectedImage);
                String tempPath = getPath(selectedImage);
                System.out.println("profile picture path :"+tempPath);

                uploadFilePath_profile=tempPath;

                profilePicture = new File(uploadFilePath_profile);
                // The substring keeps the leading slash; for example "/sdcard/DCIM/pic.jpg" gives
                // "/pic.jpg". A path with no slash would give the whole string, because
                // lastIndexOf returns -1 and the substring starts at 0.
                imageName = uploadFilePath_profile.substring( uploadFilePath_profile.lastIndexOf("/"));
                System.out.println("image name profile pic ::"+imageName);
                livepath_profilepic = imageName;
                System.out.println("livepath of profile pic: "+livepath_profilepic);

                // The upload starts before the preview is decoded, so it runs even if decoding
                // below fails and the method returns early.
                new ProfilePicUploadTask().execute();

                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(uploadFilePath_profile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When the EXIF data cannot be read or has no orientation tag, the orientation is
                // treated as normal, which leaves rotation at 0.
                int orientation1 = ei != null && ei.getAttribute(ExifInterface.TAG_ORIENTATION) != null ? Integer
                        .parseInt(ei.getAttribute(ExifInterface.TAG_ORIENTATION))
                        : ExifInterface.ORIENTATION_NORMAL;
                Matrix matrix = new Matrix();

                // map the EXIF orientation to rotation degrees
                int rotation = 0;
                switch (orientation1) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }

                //get the path of the image from the data
                File  file = new File(uploadFilePath_profile);
                Bitmap photo = null;
                // try-with-resources closes the stream even when decoding fails. A null bitmap
                // (unreadable or non-image file) ends the method before the rotation, which would
                // dereference it.
                try (FileInputStream in = new FileInputStream(file)) {
                    photo = BitmapFactory.decodeStream(in, null, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photo == null) {
                    return;
                }
                // Rotates about the bitmap's centre. With filtering on, createBitmap returns a
                // bitmap whose width and height are swapped for 90 or 270 degrees; for example
                // 400x300 becomes 300x400.
                matrix.setRotate(rotation,(float)photo.getWidth()/2,(float)photo.getHeight()/2);

                Bitmap bitmap_orient = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                Bitmap myBitmap = BitmapFactory.decodeFile(tempPath);
                Log.w("path of profile image ", "" + tempPath);


                image_profile.setImageBitmap(bitmap_orient);
            }else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                // Camera result: reads the file at uploadFilePath_profile, which the gallery
                // branch sets in this class, and shows it rotated by its EXIF orientation. Any
                // failure, such as an empty path, is printed and leaves the preview as it was.
                try {
                    Log.d("Sample Dev","in request code 100");
                    Matrix matrix = new Matrix();

                    //Rotate the bitmap
                    ExifInterface exif = new ExifInterface(uploadFilePath_profile);
                    int orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
                                != null ? Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION))
                                : ExifInterface.ORIENTATION_NORMAL;

                    switch (orientation) {

                        case ExifInterface.ORIENTATION_ROTATE_270: {
                            orientation = 270;
                            break;
                        }

                        case ExifInterface.ORIENTATION_ROTATE_180: {
                            orientation = 180;
                            break;
                        }
                        case ExifInterface.ORIENTATION_ROTATE_90: {
                            orientation = 90;
                            break;
                        }
                        default: {
                            orientation = 0;
                            break;
                        }
                    }

                    //get the path of the image from the data
                    File  file = new File(uploadFilePath_profile);
                    Bitmap photo = BitmapFactory.decodeStream(new FileInputStream(file), null, null);
                    matrix.setRotate(orientation,(float)photo.getWidth()/2,(float)photo.getHeight()/2);

                    Bitmap bitmap_orient = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    image_profile.setImageBitmap(bitmap_orient);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Maps a MediaStore content Uri to a file path by querying its DATA column and reading the
     * first row. If the cursor holds no row, getString throws.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Wraps getOutputMediaFile in a file Uri. Uri.fromFile throws on null, so a failed directory
     * or an unknown type ends in an exception here.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns a timestamped .jpg under the public Pictures folder, in the subfolder
     * IMAGE_DIRECTORY_NAME, creating that folder when needed. It returns null if the folder cannot
     * be made or the type is neither 1 nor 2.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ProfileUpdate.IMAGE_DIRECTORY_NAME);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(ProfileUpdate.TAG, "Oops! Failed create "+ProfileUpdate.IMAGE_DIRECTORY_NAME+" directory");
                return null;
            }
        }
        // The name is "IMG_" plus the date and time to the second, so two calls in the same second
        // yield the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }else if(type == MEDIA_TYPE_IMAGE1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    public static final String IMAGE_DIRECTORY_NAME = "Gamepay Image Upload";

    /**
     * Requests storage access with code 112, so the answer is handled by the REQUEST_WRITE_STORAGE
     * case below.
     */
    protected void makeRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request is handled, and the result is only logged: nothing in this
        // class is gated on it.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {

                    Log.i(TAG, "Permission has been denied by user");
                } else {
                    Log.i(TAG, "Permission has been granted by user");
                }
                return;
            }
        }
    }

    /**
     * Uploads profilePicture as a single multipart file field named "userfile". The response body
     * becomes the picture name that ProfileUpdateTask sends.
     */
    public class ProfilePicUploadTask extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
            int response = 0;
            PostMethod post;
            try {

                post = new PostMethod(Utility.apiUploadProfilepic());
                org.apache.commons.httpclient.methods.multipart.Part[] parts = new org.apache.commons.httpclient.methods.multipart.Part[1];
                // FilePart throws FileNotFoundException when the file is missing. That is an
                // IOException, so the outer catch returns null and onPostExecute shows the error
                // toast.
                parts[0] = new FilePart("userfile", profilePicture);


                System.out.println("parts :" + parts.toString());
                Log.i("Parts", parts.toString());
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                try {

                    response = client.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                System.out.println("Response : " + response);

                respRegData = post.getResponseBodyAsString();
                System.out.println("response data after otp " + post.getResponseBodyAsString());
                if (respRegData != null) {
                    // Kept here, before an update queued behind this upload starts sending picname.
                    getProfilePicResult = respRegData;
                }
                return respRegData;

            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(String getProfilePicResult1) {
            super.onPostExecute(getProfilePicResult1);
            Log.e("Response", "" + getProfilePicResult1);
            if (getProfilePicResult1 == null) {
                Toast.makeText(ProfileUpdate.this, Utility.str_error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * matches() needs the whole string to fit the pattern, so surrounding spaces make the email
     * invalid.
     */
    private boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9+._%-+]{1,256}" + "@"
                    + "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" + "(" + "\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9-]{0,25}" + ")+");

    /**
     * Picasso transformation that crops the image to a circle with a thin white outline. The
     * constant key lets Picasso cache results under "circle".
     */
    public class ImageTrans_CircleTransform implements Transformation {


        int borderwidth=1;

        @Override
        public Bitmap transform(Bitmap source) {
            // A missing or recycled source yields null instead of drawing from a bitmap that can
            // no longer be read.
            if (source == null || source.isRecycled()) {
                return null;
            }
            // The canvas is one border width larger than the source. For example a 100x80 source
            // gives a 101x81 bitmap, radius 40.5 and centre (50, 40), because the centre uses
            // integer division.
            int width = source.getWidth() + borderwidth;
            int height = source.getHeight() + borderwidth;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            BitmapShader shader = new BitmapShader(source,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas canvas = new Canvas(bitmap);
            // The radius is half the smaller side, so wide or tall images are cropped to the
            // centred circle. The CLAMP shader repeats edge pixels into the extra border column
            // and row.
            float r = (width > height ? (float) height : width) / 2.0F;
            float cx = width / 2;
            float cy = height / 2;
            canvas.drawCircle(cx, cy, r, paint);

            // draw border
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.white));
            paint.setStrokeWidth(borderwidth);
            // borderwidth/2 is integer division, which gives 0 for width 1, so the outline is
            // drawn on the edge of the filled circle.
            canvas.drawCircle(cx, cy, r - borderwidth/2, paint);

            // Picasso requires the source to be recycled when a new bitmap is returned. The new
            // bitmap is always a different object here, so the source is always recycled.
            if (bitmap != source) {
                source.recycle();
            }

            return bitmap;
        }

        @Override
        public String key() {
            return "circle";
        }
    }



}

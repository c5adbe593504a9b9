/*
 * Supplies a RecyclerView with one custom_results_participants row per ResultParticipantPojo,
 * showing a position-based serial and the participant name as plain text. Views are created in
 * onCreateViewHolder, looked up once by MyviewHolder and filled in onBindViewHolder. The class
 * also holds private age, date and comma-split helpers. Its inner transformation turns Picasso
 * bitmaps into outlined circles using the adapter's context.
 */
package lanrania.com.adapters;

import lanrania.com.gamepay.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveInfoDetailsAdapter extends RecyclerView.Adapter<LiveInfoDetailsAdapter.MyviewHolder> {

    public String addString="";
    private static final String TAG = "LiveInfoDetailsAdapter";
    private Context context;
    private List<ResultParticipantPojo> earningList;

    public static String ProcedureLocation;
    public int row_index =0;
    private ArrayList<String> item_disabilities;

    /**
     * Stores the list reference as given, so it must be non-null and is read directly on each
     * count and bind. The context is used only by the circle transformation.
     */
    public LiveInfoDetailsAdapter(Context context, List<ResultParticipantPojo> earningList) {

        this.context = context;
        this.earningList = earningList;

    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view must stay unattached, because RecyclerView attaches rows on its own.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_results_participants,null);
        MyviewHolder rcv = new MyviewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        final ResultParticipantPojo er = earningList.get(position);
        // Row numbers start at 1 and follow the adapter position: the third row shows "3".
        holder.t_serialm.setText(String.valueOf(position+1));
        // The name is set as-is, without HTML parsing, so any markup in it shows as literal
        // characters.
        holder.t_namem.setText(er.getT_namem());
    }

    @Override
    public int getItemCount() {

        // An empty list yields zero rows.
        return earningList.size();

    }


    /**
     * Takes a zero-based month as Calendar expects and returns the age as text. If the year
     * difference is 25 and the birthday falls later this month, the result is "24".
     */
    private String getAge(int year, int month, int day){
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // A year is subtracted while this year's birthday (month, then day of month) is still ahead.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){
            age--;
        }

        Integer ageInt = new Integer(age);
        return ageInt.toString();
    }

    private Drawable getImage(String title) {

        Drawable drawable = null;
        return drawable;
    }

    /**
     * Converts year-first text into MM-dd-yyyy. An unparseable input prints its stack trace and
     * returns null.
     */
    private String dateFormat(String dt){

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd-yyyy");
        String outputText = null;

        try {
            Date date = inputFormat.parse(dt);
            outputText = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputText;
    }

    /**
     * Splits on commas with String.split, which discards trailing empty strings: "x,y,,," gives
     * [x, y].
     */
    private String[] stringSplit(String param){
        String[] tagresult = param.split(",");
        return tagresult;
    }

    /**
     * Holds the four text views found in the inflated row so that binds avoid repeated
     * findViewById calls.
     */
    public  class MyviewHolder extends RecyclerView.ViewHolder{

        TextView t_serialm,t_namem,t_killm,t_winningm;

        public MyviewHolder(View v) {
            super(v);

            t_serialm = (TextView) v.findViewById(R.id.t_serialm);
            t_namem = (TextView) v.findViewById(R.id.t_namem);
            t_killm = (TextView) v.findViewById(R.id.t_killm);
            t_winningm = (TextView) v.findViewById(R.id.t_winningm);


        }
    }



    /**
     * Circle-cropping Picasso transformation that reaches the outer adapter's context for its
     * white colour, so it cannot be built without an adapter.
     */
    public class ImageTrans_CircleTransform implements Transformation {

        int borderwidth = 1;

        @Override
        public Bitmap transform(Bitmap source) {
            if (source == null || source.isRecycled()) {
                return null;
            }

            // Adding borderwidth grows each side by one pixel. CLAMP tiling repeats the source's
            // last row and column into that space.
            int width = source.getWidth()+borderwidth;
            int height = source.getHeight()+borderwidth;

            Bitmap result = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);

            BitmapShader shader = new BitmapShader(source,BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas c = new Canvas(result);
            // For a 60x90 source the result is 61x91, the radius is 30.5 from the smaller side,
            // and the integer-divided centre is (30, 45).
            float radius = width > height ? height / 2f : width / 2f;
            float dx = width/2;
            float dy = height/2;
            c.drawCircle(dx,dy,radius,paint);
            // white circular border
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(context.getResources().getColor(R.color.white));
            paint.setStrokeWidth(borderwidth);
            // borderwidth/2 evaluates to 0 for a width of 1, so the outline sits on the fill's own
            // edge radius.
            c.drawCircle(dx,dy,radius - borderwidth/2,paint);
            // Returning a new bitmap obliges a Picasso transformation to recycle its input. result
            // is always new here, so recycling always happens.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso uses this string as part of its cache key for transformed images.
            return "circle";
        }
    }
}

/*
 * Shows winners in a RecyclerView. Each holder inflates custom_results_winner, and each bind
 * writes a 1-based serial, name, kills and winnings from the matching ResultWinnerPojo. The
 * constructor's list drives both getItemCount and onBindViewHolder, while MyviewHolder caches the
 * text views it finds in the row. Private helpers handle age, date format and comma splitting. An
 * inner Picasso transformation makes outlined circular bitmaps using the adapter's context.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ResultWinnerAdapter extends RecyclerView.Adapter<ResultWinnerAdapter.MyviewHolder> {

    public String addString="";
    private static final String TAG = "ResultWinnerAdapter";
    private Context context;
    private List<ResultWinnerPojo> earningList;

    public static String ProcedureLocation;
    public int row_index =0;
    private ArrayList<String> item_disabilities;

    /**
     * Keeps the given list itself rather than a copy, so it must be non-null. Additions to it
     * appear on the next count or bind.
     */
    public ResultWinnerAdapter(Context context, List<ResultWinnerPojo> earningList) {

        this.context = context;
        this.earningList = earningList;

    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from the winner layout, left unattached so RecyclerView can add it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_results_winner,null);
        MyviewHolder rcv = new MyviewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        final ResultWinnerPojo er = earningList.get(position);
        // Serial text is the position plus one, so the top row reads "1" whatever the pojo's
        // t_serial holds.
        holder.t_serial.setText(String.valueOf(position+1));
        holder.t_name.setText(er.getT_name());
        holder.t_kill.setText(er.getT_kill());
        holder.t_winning.setText(er.getT_winning());



    }

    @Override
    public int getItemCount() {

        // Uses the list size directly; an empty list gives no rows.
        return earningList.size();

    }


    /**
     * The month is zero-based, as Calendar.set expects. A 20-year difference with the birthday
     * still two months away gives "19".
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
     * Turns yyyy-MM-dd text into MM-dd-yyyy. A parse failure prints the stack trace and returns
     * null.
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
     * String.split on "," drops trailing empty elements, so "a,b," yields two parts.
     */
    private String[] stringSplit(String param){
        String[] tagresult = param.split(",");
        return tagresult;
    }

    /**
     * Looks up the four text views by id once, so each bind only sets text.
     */
    public  class MyviewHolder extends RecyclerView.ViewHolder{

        TextView t_serial,t_name,t_kill,t_winning;
        ImageView clientPhoto;
        LinearLayout viewLayout;

        public MyviewHolder(View v) {
            super(v);

            t_serial = (TextView) v.findViewById(R.id.t_serial);
            t_name = (TextView) v.findViewById(R.id.t_name);
            t_kill = (TextView) v.findViewById(R.id.t_kill);
            t_winning = (TextView) v.findViewById(R.id.t_winning);


        }
    }



    /**
     * An inner class that relies on the outer adapter's context for the white outline, so an
     * adapter instance is needed to create and use it.
     */
    public class ImageTrans_CircleTransform implements Transformation {

        int borderwidth = 1;

        @Override
        public Bitmap transform(Bitmap source) {
            if (source == null || source.isRecycled()) {
                return null;
            }

            // The result gains one pixel per axis, which the CLAMP shader fills by stretching the
            // edge pixels.
            int width = source.getWidth()+borderwidth;
            int height = source.getHeight()+borderwidth;

            Bitmap result = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);

            BitmapShader shader = new BitmapShader(source,BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas c = new Canvas(result);
            // A 120x100 source yields 121x101, radius 50.5 from the shorter side, and an
            // integer-divided centre of (60, 50).
            float radius = width > height ? height / 2f : width / 2f;
            float dx = width/2;
            float dy = height/2;
            c.drawCircle(dx,dy,radius,paint);
            // white circular border
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(context.getResources().getColor(R.color.white));
            paint.setStrokeWidth(borderwidth);
            // borderwidth/2 is 0 in integer arithmetic, so the outline traces the fill's edge
            // exactly.
            c.drawCircle(dx,dy,radius - borderwidth/2,paint);
            // Because result is always newly allocated, the source is always recycled, as Picasso
            // requires when a transformation returns a different bitmap.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so outputs are cached under "circle".
            return "circle";
        }
    }
}

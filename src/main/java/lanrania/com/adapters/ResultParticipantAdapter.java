/*
 * Lists participant results in a RecyclerView, inflating custom_results_participants per holder
 * and binding a 1-based serial, name, kills and winnings from each ResultParticipantPojo. Data
 * flows from the constructor's list through getItemCount and onBindViewHolder into the text views
 * that MyviewHolder caches. Private helpers compute an age, reformat a date and split comma lists.
 * The inner Picasso transformation draws a circular image with a white outline taken from the
 * adapter's context.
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

public class ResultParticipantAdapter extends RecyclerView.Adapter<ResultParticipantAdapter.MyviewHolder> {

    public String addString="";
    private static final String TAG = "ResultParticipantAdapter";
    private Context context;
    private List<ResultParticipantPojo> earningList;

    public static String ProcedureLocation;
    public int row_index =0;
    private ArrayList<String> item_disabilities;

    /**
     * The list is held by reference, not copied, and must be non-null for size() and get() to
     * work. The context feeds only the transformation's colour lookup.
     */
    public ResultParticipantAdapter(Context context, List<ResultParticipantPojo> earningList) {

        this.context = context;
        this.earningList = earningList;

    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated unattached, leaving RecyclerView to add it to the list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_results_participants,null);
        MyviewHolder rcv = new MyviewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        final ResultParticipantPojo er = earningList.get(position);
        // Position 0 displays "1"; the serial text depends only on position, never on the pojo's
        // serial field.
        holder.t_serialm.setText(String.valueOf(position+1));
        holder.t_namem.setText(er.getT_namem());
        // setText with a null kills or winnings value leaves that view empty.
        holder.t_killm.setText(er.getT_killm());
        holder.t_winningm.setText(er.getT_winningm());
    }

    @Override
    public int getItemCount() {

        // The row count tracks the list size; zero entries show an empty list.
        return earningList.size();

    }


    /**
     * The month argument is zero-based, as Calendar.set requires. Example: a 40-year gap with the
     * birthday a few days ahead returns "39".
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
     * Parses yyyy-MM-dd and emits MM-dd-yyyy in the default locale. On a ParseException the trace
     * is printed and null comes back.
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
     * Uses regex split on ",", so trailing empty fields vanish: "1,2,," becomes [1, 2]. A null
     * param throws NullPointerException.
     */
    private String[] stringSplit(String param){
        String[] tagresult = param.split(",");
        return tagresult;
    }

    /**
     * Finds the serial, name, kill and winning views once per holder, and each bind reuses them.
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
     * A non-static inner class that reads the enclosing adapter's context for the outline colour,
     * so creating it requires an adapter instance.
     */
    public class ImageTrans_CircleTransform implements Transformation {

        int borderwidth = 1;

        @Override
        public Bitmap transform(Bitmap source) {
            if (source == null || source.isRecycled()) {
                return null;
            }

            // The canvas is one pixel wider and taller than the source; CLAMP extends the edge
            // pixels into the extra row and column.
            int width = source.getWidth()+borderwidth;
            int height = source.getHeight()+borderwidth;

            Bitmap result = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);

            BitmapShader shader = new BitmapShader(source,BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas c = new Canvas(result);
            // The radius is the smaller half-side. A 50x50 source gives 51x51, radius 25.5, and an
            // integer centre of (25, 25).
            float radius = width > height ? height / 2f : width / 2f;
            float dx = width/2;
            float dy = height/2;
            c.drawCircle(dx,dy,radius,paint);
            // white circular border
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(context.getResources().getColor(R.color.white));
            paint.setStrokeWidth(borderwidth);
            // With borderwidth 1, borderwidth/2 is 0, so the stroke is drawn at the fill radius
            // itself.
            c.drawCircle(dx,dy,radius - borderwidth/2,paint);
            // Picasso's contract is to recycle the input when returning another bitmap. result is
            // always a fresh bitmap, so this branch always runs.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // This value becomes part of Picasso's cache key for images using this transformation.
            return "circle";
        }
    }
}

/*
 * Feeds a RecyclerView one row per ResultParticipantPojo in the list given to the constructor.
 * Each new holder inflates the custom_results_participants layout, and each bind fills it with a
 * 1-based serial and the participant name parsed as HTML. MyviewHolder looks up the row's text
 * views once, so binding only sets text. Private helpers cover age, date reformatting and comma
 * splitting. An inner Picasso transformation crops bitmaps to a circle and reads the adapter's
 * context for its outline colour.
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
import android.text.Html;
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

public class GameInfoDetailsAdapter extends RecyclerView.Adapter<GameInfoDetailsAdapter.MyviewHolder> {

    public String addString="";
    private static final String TAG = "GameInfoDetailsAdapter";
    private Context context;
    private List<ResultParticipantPojo> earningList;

    public static String ProcedureLocation;
    public int row_index =0;
    private ArrayList<String> item_disabilities;

    /**
     * The caller's list is kept by reference, not copied, so later edits to it appear on the next
     * count or bind. It must not be null, because getItemCount calls size() on it.
     */
    public GameInfoDetailsAdapter(Context context, List<ResultParticipantPojo> earningList) {

        this.context = context;
        this.earningList = earningList;

    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to a parent; RecyclerView adds the view
        // itself and rejects one that already has a parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_results_participants,null);
        MyviewHolder rcv = new MyviewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        final ResultParticipantPojo er = earningList.get(position);
        // The serial comes from the adapter position plus one, so position 0 shows "1"; the pojo's
        // own serial field plays no part.
        holder.t_serialm.setText(String.valueOf(position+1));
        // Html.fromHtml turns markup in the name into styled text, so a tag such as <b> renders as
        // bold rather than appearing literally.
        holder.t_namem.setText(Html.fromHtml (er.getT_namem()));
    }

    @Override
    public int getItemCount() {

        // The row count is the list size, so an empty list shows no rows.
        return earningList.size();

    }


    /**
     * Calendar.set takes a zero-based month (0 is January), and the plain year difference is then
     * corrected by the check below. For example, a 30-year difference with the birthday a month
     * ahead gives "29".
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
     * Reorders text in yyyy-MM-dd form into MM-dd-yyyy, using the default locale and time zone.
     * When parsing fails, the stack trace is printed and null is returned.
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
     * String.split treats "," as a regex and drops trailing empty pieces, so "a,,b," yields [a,
     * "", b].
     */
    private String[] stringSplit(String param){
        String[] tagresult = param.split(",");
        return tagresult;
    }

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
     * An inner, non-static class, so creating it needs an adapter instance; transform reads that
     * adapter's context, which must be non-null.
     */
    public class ImageTrans_CircleTransform implements Transformation {

        int borderwidth = 1;

        @Override
        public Bitmap transform(Bitmap source) {
            if (source == null || source.isRecycled()) {
                return null;
            }

            // The output is one border width larger on each axis than the source; the CLAMP shader
            // fills the extra pixel by repeating the source's edge pixels.
            int width = source.getWidth()+borderwidth;
            int height = source.getHeight()+borderwidth;

            Bitmap result = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);

            BitmapShader shader = new BitmapShader(source,BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas c = new Canvas(result);
            // The radius is half the smaller side, while the centre uses integer division. A
            // 100x80 source gives a 101x81 result, radius 40.5 and centre (50, 40).
            float radius = width > height ? height / 2f : width / 2f;
            float dx = width/2;
            float dy = height/2;
            c.drawCircle(dx,dy,radius,paint);
            // white circular border
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(context.getResources().getColor(R.color.white));
            paint.setStrokeWidth(borderwidth);
            // borderwidth/2 is integer division, so with a width of 1 the outline is stroked on
            // the same radius as the fill.
            c.drawCircle(dx,dy,radius - borderwidth/2,paint);
            // Picasso expects the input to be recycled when a different bitmap is returned. result
            // is always newly created, so the source is always recycled here.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key, so every transformation that returns
            // "circle" shares cached results.
            return "circle";
        }
    }
}

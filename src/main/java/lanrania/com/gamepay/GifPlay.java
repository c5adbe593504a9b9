/*
 * Splash screen that plays an animated GIF from app resources while a background thread waits,
 * then opens MyWallet without a transition and finishes itself. onDestroy interrupts that thread,
 * which then finishes without opening MyWallet.
 */
package lanrania.com.gamepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

public class GifPlay extends Activity {
    Thread splashTread;

    ImageView img_mainlogo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_play);

        img_mainlogo = findViewById(R.id.logo);

        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    int splashTime = 1000;
                    // Each pass sleeps 500 ms but adds only 100 to waited, so reaching splashTime
                    // of 1000 takes 10 passes, about 5 seconds.
                    while(waited < splashTime) {
                        sleep(500);
                        waited += 100;
                    }
                    Intent intent = new Intent(GifPlay.this, MyWallet.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    GifPlay.this.finish();
                } catch(InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs on every exit path, so an interrupt during the wait still closes the
                    // splash.
                    GifPlay.this.finish();
                }
            }
        };
        splashTread.start();

        startAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashTread.interrupt();
    }

    public void startAnim(){

        // The resource id is appended to an android.resource URI for this package; if loading
        // fails, gm_round is shown instead.
        Ion.with(img_mainlogo)
                .error(R.drawable.gm_round)
                .animateGif(AnimateGifMode.ANIMATE)
                .load("android.resource://lanrania.com.gamepay/" + R.drawable.payment_done)
                .withBitmapInfo();

    }
}

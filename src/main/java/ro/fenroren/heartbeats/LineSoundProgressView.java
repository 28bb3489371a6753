/*
 * A View that reveals a heartbeat graph image from left to right over ten seconds while a
 * SoundPlayer plays a sound. startAnimation drives a 0–100 ValueAnimator whose updates set
 * percentage and redraw. The animator's lifecycle callbacks start or stop the sound and notify the
 * LineSoundProgressListener. pauseAnimation saves the elapsed play time and cancels the animator.
 * The next startAnimation restarts the animator and seeks back to that time.
 */
package ro.fenroren.heartbeats;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import ro.fenroren.heartbeats.utils.BitmapUtils;
import ro.fenroren.heartbeats.utils.SoundPlayer;

public class LineSoundProgressView extends View {
  private Bitmap soundGraphBitmap;
  /**
   * Range 0–100, set only by the animator or setPercentage; it fixes how much of the graph onDraw
   * shows.
   */
  private Integer percentage = 0;
  Paint fillPaint;
  Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  ValueAnimator progressAnimator;
  /**
   * Elapsed animator time saved by pauseAnimation; it is null when there is nothing to resume.
   */
  private Long pausedPlayTime = null;
  private SoundPlayer soundPlayer = null;
  /**
   * Read by the animator callbacks, so a later startAnimation call changes which sound they play.
   */
  private int currentSoundPosition;
  private LineSoundProgressListener lineSoundProgressListener;

  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Setter si Getter
  public LineSoundProgressListener getLineSoundProgressListener() {
    return lineSoundProgressListener;
  }

  public void setLineSoundProgressListener(LineSoundProgressListener lineSoundProgressListener) {
    this.lineSoundProgressListener = lineSoundProgressListener;
  }

  public Integer getPercentage() {
    return percentage;
  }

  public void setPercentage(Integer percentage) {
    this.percentage = percentage;
    invalidate();
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Functii
  public LineSoundProgressView(Context context) {
    super(context);
    setWillNotDraw(false);
    init();
  }

  public LineSoundProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    init();
  }

  private void init() {
    fillPaint = new Paint();
    fillPaint.setColor(Color.parseColor("#ff6600"));
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setStrokeWidth(10);
    soundGraphBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.heartbeat_soundgraph_orange);
    // A hardware layer gives the view its own buffer, so the DST_IN mask in onDraw composites
    // against this view only and not the window behind it.
    setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
  }

  private void haltPlayback() {
    if (soundPlayer != null) {
      soundPlayer.stop();
    }
    if (lineSoundProgressListener != null) {
      lineSoundProgressListener.onAnimationStop();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Integer math truncates before rounding: percentage 33 on a 250 px view gives 8250 / 100 = 82
    // px revealed. At 0 nothing is drawn.
    Integer offsetXMax = Math.round(percentage * getWidth() / 100);
    if (offsetXMax > 0) {
      // The graph is scaled to the full view size and drawn at full width. The mask below then
      // hides everything to the right of offsetXMax.
      Bitmap heartBeatLineBitmap = BitmapUtils.resize(soundGraphBitmap, getWidth(), getHeight());
      Bitmap beatMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
      (new Canvas(beatMask)).drawRect(0, 0, offsetXMax, getHeight(), fillPaint);
      Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // DST_IN keeps the already drawn graph pixels only where the mask rectangle is opaque.
      maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      canvas.drawBitmap(heartBeatLineBitmap, 0, 0, null);
      canvas.drawBitmap(beatMask, 0, 0, maskPaint);
      maskPaint.setXfermode(null);
    }
    super.onDraw(canvas);
  }

  /**
   * The listener is created only once, on the first call, and plays the soundPosition of the
   * latest call.
   */
  public void startAnimation(final int soundPosition) {
    // Stored before any check so the callbacks always play the most recent position.
    currentSoundPosition = soundPosition;
    if (soundPlayer == null) {
      soundPlayer = new SoundPlayer(this.getContext());
    }
    if (progressAnimator == null) {
      progressAnimator = ObjectAnimator.ofInt(0, 100);
      // 10000 ms for 0–100, so each percent is 100 ms. A pause at 4000 ms resumes at 40%.
      progressAnimator.setDuration(10000);
      progressAnimator.addUpdateListener(animation -> {
        // Each animation frame sets the revealed percentage and invalidates the view.
        setPercentage((Integer) animation.getAnimatedValue());
      });
      progressAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationPause(Animator animation) {
          super.onAnimationPause(animation);
          LineSoundProgressView.this.haltPlayback();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          super.onAnimationCancel(animation);
          // ValueAnimator.cancel also fires onAnimationEnd, so a pause calls haltPlayback both
          // here and there.
          LineSoundProgressView.this.haltPlayback();
        }

        @Override
        public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
          // start() fires this callback, so each startAnimation call begins playback with the
          // latest sound position.
          LineSoundProgressView.this.startPlayback(currentSoundPosition);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
          super.onAnimationRepeat(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          LineSoundProgressView.this.haltPlayback();
        }

        @Override
        public void onAnimationResume(Animator animation) {
          super.onAnimationResume(animation);
          LineSoundProgressView.this.startPlayback(currentSoundPosition);
        }
      });
    }

    // The seek must come after start(). Setting the play time on a started animator moves it on
    // from the saved point instead of from 0%.
    progressAnimator.start();
    if (pausedPlayTime != null) {
      progressAnimator.setCurrentPlayTime(pausedPlayTime);
      pausedPlayTime = null;
    }
  }

  public void pauseAnimation() {
    if (progressAnimator != null) {
      // The time is captured before cancel(), because cancelling stops the animator and fires the
      // halt callbacks.
      pausedPlayTime = progressAnimator.getCurrentPlayTime();
      progressAnimator.cancel();
    }
  }

  private void startPlayback(int soundPosition) {
    if (soundPlayer != null) {
      soundPlayer.play(soundPosition);
    }
    if (lineSoundProgressListener != null) {
      lineSoundProgressListener.onAnimationPlay();
    }
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------------
  // Listeners si interfete

  public interface LineSoundProgressListener {
    /**
     * Called when the animator starts or resumes, right after the sound player is told to play.
     */
    void onAnimationPlay();

    /**
     * Called when the animator pauses, is cancelled or ends, after the sound is stopped.
     */
    void onAnimationStop();
  }

}

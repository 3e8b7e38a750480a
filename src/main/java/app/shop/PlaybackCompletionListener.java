/*
 * MediaPlayer completion callback that frees the player as soon as a track ends, so that player
 * object cannot be started again.
 */
package app.shop;

import android.media.MediaPlayer;

import com.brirora.shop.SupportActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
   @Override
   public final void onCompletion(MediaPlayer mp) {
      // Releases the player once playback finishes.
      int i = SupportActivity.defaultValue;
      mp.release();
   }
}

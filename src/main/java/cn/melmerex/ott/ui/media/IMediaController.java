/*
 * Declares what a media controller view exposes: showing and hiding it, checking whether it is
 * visible, anchoring and enabling it, binding a MediaController.MediaPlayerControl, and showOnce
 * with a view.
 */
package cn.melmerex.ott.ui.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
	public abstract void hide();

	public abstract boolean isShowing();

	public abstract void setAnchorView(View view);

	public abstract void setEnabled(boolean enabled);

	public abstract void show();

	public abstract void show(int timeout);

	public void setMediaPlayer(MediaController.MediaPlayerControl player);

	public void showOnce(View view) ;
}
